/*
 * Base type that ties every wrapper to an AdParam and a bracketed class-name tag.
 */
package com.welsatec.mitofun.ad

abstract class AdWrapper {
    abstract val adParam: AdParam
    val wrapper_name = "[${javaClass.simpleName}]"

}

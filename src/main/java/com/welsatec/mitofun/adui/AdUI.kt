/*
 * Gives each ad UI a name, by default its runtime class's simple name.
 */
package com.welsatec.mitofun.adui

interface AdUI {
    fun uiName(): String {
        return this::class.java.simpleName
    }
}

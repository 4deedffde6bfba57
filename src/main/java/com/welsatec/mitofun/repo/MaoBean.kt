/*
 * Mutable status code and text, defaulting to zero and empty.
 */
package com.welsatec.mitofun.repo

class MaoBean(
    var status: Int = 0,
    var statusText: String = ""
)

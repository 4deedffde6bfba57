package com.welsatec.mitofun.base

class DefinedEvents {
    val map = hashMapOf<String, ClickEvent>()
    fun add(a: String, b: String, c: String, d: String) {
        // Keyed by the code d, so adding the same code again replaces the earlier event.
        map[d] = ClickEvent(a, b, c, d)
    }
    operator fun invoke(block: DefinedEvents.() -> Unit) = block()
}

package com.welsatec.mitofun.base

class DefinedEvents {
    val map = hashMapOf<String, ClickEvent>()
    fun add(category: String, region: String, eventDesc: String, code: String) {
        // Keyed by the code, so adding the same code again replaces the earlier event.
        map[code] = ClickEvent(category, region, eventDesc, code)
    }
    operator fun invoke(block: DefinedEvents.() -> Unit) = block()
}

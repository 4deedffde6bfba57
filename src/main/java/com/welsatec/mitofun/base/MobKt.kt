package com.welsatec.mitofun.base

/**
 * Top-level registry used by Mob to look up event codes; its invoke block adds no entries.
 */
val events = DefinedEvents().apply {
    invoke {

    }
}

package com.welsatec.mitofun.config

/**
 * The default values allow construction with no arguments; an id of 0 belongs to no option block.
 */
data class OptItem(
    val id: Int = 0,                   //选项 ID
    val name: String = "",             //选项 描述
)

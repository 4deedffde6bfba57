package com.welsatec.mitofun.base

/**
 * One tracked click event; DefinedEvents stores it under its code.
 */
class ClickEvent(
    val category: String,//事件分组
    val region: String,//页面位置
    val eventDesc: String,//事件描述
    val code: String//事件代码
)

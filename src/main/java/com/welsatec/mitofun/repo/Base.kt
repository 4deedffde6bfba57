/*
 * Generic response envelope holding a status code, typed payload and message.
 */
package com.welsatec.mitofun.repo

/**
 * 标准接口规范
 */
class Base<T> {
    val code = -1

    val data: T? = null

    val message = ""
}

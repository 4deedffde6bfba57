/*
 * Wraps one nested detail holding a string dt and an integer status.
 */
package com.welsatec.mitofun.repo.bean

data class ServerTimeResult(val detail: ServerTimeDetail) {
    data class ServerTimeDetail(val dt: String, val status: Int)
}

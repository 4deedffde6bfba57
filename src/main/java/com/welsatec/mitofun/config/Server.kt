package com.welsatec.mitofun.config

/**
 * The address as written, or, when the JVM system property "mitofun.server" is set (for example
 * "http://127.0.0.1:8089"), the same address with its scheme and host replaced by that server.
 */
fun serverUrl(url: String): String =
    System.getProperty("mitofun.server")?.let { url.replaceFirst(Regex("^([a-z]+://)?[^/]*"), it.trimEnd('/')) } ?: url

package com.welsatec.mitofun.util

import java.security.MessageDigest

/**
 * Request signing: MD5 of the parameters sorted by name, joined as name=value with "&",
 * followed by the secret of the app key.
 */
object SignUtils {

    /**
     * Placeholder secret for the placeholder app key "YOUR_APP_KEY" that Api sends.
     */
    private val secrets = mapOf("YOUR_APP_KEY" to "YOUR_APP_SECRET")

    /**
     * An unknown app key gets an empty secret, so the sign then covers the parameters alone.
     */
    fun getSecretByKey(appKey: String): String = secrets[appKey] ?: ""

    /**
     * Lowercase hex MD5 (UTF-8) of "a=1&b=2" + secret.
     */
    fun getSignature(params: Map<String, String>, secret: String): String {
        // Keys sort by String order, uppercase before lowercase. Values are not encoded. Example:
        // {b=2, a=1} with secret s hashes "a=1&b=2s".
        val text = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" } + secret
        val md5 = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        // The 16 digest bytes become 32 hex characters. The mask keeps negative bytes at two
        // digits.
        return md5.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }
}

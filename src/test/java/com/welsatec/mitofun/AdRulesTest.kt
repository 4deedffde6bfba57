/*
 * Robolectric tests of the ad rules. toAdConfig and commonSwitch cache an answer for one second in
 * sp_mao and hand null to their callback for a bad answer. toAdParam turns an AdConfig into the
 * fields an ad request needs. The app's requests to the test server carry the fixed and device
 * fields plus a verified sign. Callback-based calls are made synchronous through await, which
 * waits until the callback has run.
 */
package com.welsatec.mitofun

import android.os.Looper
import com.google.gson.Gson
import com.welsatec.mitofun.ad.commonSwitch
import com.welsatec.mitofun.ad.toAdConfig
import com.welsatec.mitofun.ad.toAdParam
import com.welsatec.mitofun.repo.AdConfig
import com.welsatec.mitofun.repo.repo
import com.welsatec.mitofun.repo.sp_mao
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ad-config and switch rules (toAdConfig, commonSwitch, toAdParam) and the backend's signing interceptor. */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() { server }
    }

    @Test
    fun adConfigCachesOneSecondAndRejectsInvalidAnswers() {
        // Clearing sp_mao removes request times and cached data left by earlier tests.
        sp_mao.edit().clear().commit()
        val code = "tp_unlock_mx_jlsp_code"
        // before is the number of requests for code so far, so the counts below are relative to
        // it.
        val before = askedFor(code)
        assertEquals("9000000109", adConfig(code)!!.detail!!.adsId)
        // A request time 900 ms back is still within the second, so the next call is served from
        // cache and the request count rises only by the first call's one.
        sp_mao.edit().putLong("${code}_request_time", System.currentTimeMillis() - 900).commit()
        assertEquals("9000000109", adConfig(code)!!.detail!!.adsId)
        assertEquals(before + 1, askedFor(code))
        // At 1100 ms the cache has expired, so this call asks again and the count reaches before +
        // 2.
        sp_mao.edit().putLong("${code}_request_time", System.currentTimeMillis() - 1100).commit()
        adConfig(code)
        assertEquals(before + 2, askedFor(code))

        // One valid detail; each answer below breaks one rule. "t4_switch" runs it through the
        // regex, which turns the commonSwitch array into [] and leaves it empty.
        val detail = """{"id":1,"classCode":"10","adsId":"A","adsCode":"x","adType":9,"AdCount":1,"commonSwitch":[{"appId":"APP","status":1}]}"""
        answering(mapOf(
                "t4_ok" to """{"status":200,"detail":$detail}""",
                "t4_status" to """{"status":500,"detail":$detail}""",
                "t4_detail" to """{"status":200}""",
                "t4_switch" to """{"status":200,"detail":${detail.replace(Regex("\\[.*]"), "[]")}}""",
                "t4_garbage" to "<html>")) {
            // Only the well-formed answer with status 200, a detail and a non-empty commonSwitch
            // yields a config.
            assertEquals("A", adConfig("t4_ok")!!.detail!!.adsId)
            // "t4_none" is unknown to the stand-in: status 404 without a detail
            for (bad in listOf("t4_status", "t4_detail", "t4_switch", "t4_garbage", "t4_none")) {
                // Each bad answer yields null and leaves nothing stored under the name's
                // _cache_data key.
                assertNull(bad, adConfig(bad))
                assertFalse(bad, sp_mao.contains("${bad}_cache_data"))
            }
        }
        // good, cached and bad answers alike reach the callback on the main thread
        assertEquals(setOf(Looper.getMainLooper().thread), callbackThreads.toSet())
    }

    @Test
    fun commonSwitchCachesOneSecondAndIsNullWithoutAnAnswer() {
        // Starts from an empty sp_mao so no earlier request time can make an answer look cached.
        sp_mao.edit().clear().commit()
        answering(mapOf("t4_off" to """{"apkList":[{"status":0},{"status":1}]}""", "t4_on" to """{"apkList":[{"status":1}]}""", "t4_garbage" to "<html>")) {
            assertEquals(true, switch("t4_on"))
            // Only the first apkList entry counts: status 0 gives false even though the second
            // entry has status 1.
            assertEquals(false, switch("t4_off"))
            // A body that is not JSON gives null rather than false.
            assertNull(switch("t4_garbage"))
        }
        // the stand-in now answers an empty list for these names: within a second the cache still answers
        assertEquals(true, switch("t4_on"))
        assertEquals(false, switch("t4_off"))
        // Once the request time is 1100 ms old, t4_on is asked again; the empty answer now gives
        // null instead of the cached true.
        sp_mao.edit().putLong("t4_on_request_time", System.currentTimeMillis() - 1100).commit()
        assertNull(switch("t4_on"))
    }

    @Test
    fun adParamFromConfig() {
        // classCode is written as a quoted string, or as the JSON literal null when the argument
        // is null.
        fun param(classCode: String?) = Gson().fromJson("""{"status":200,"detail":{"id":104,"classCode":${classCode?.let { "\"$it\"" }},"remark":"r",
            "adsId":"887","adsCode":"c","AdCount":2,"adType":9,"track_id":1004,"commonSwitch":[{"appId":"5000001"},{"appId":"other"}]}}""", AdConfig::class.java).toAdParam()
        val p = param("10")
        // source comes from classCode "10", and appId from the first commonSwitch entry only; the
        // second entry, "other", is ignored.
        assertEquals(listOf(104, 10, "5000001", "887", "c", 2, 9, "r", 1004L), listOf(p.id, p.source, p.appId, p.adsId, p.adsCode, p.adCount, p.adType, p.adRemark, p.track_id))
        // The numeric string "2" gives source 2, while the non-numeric "gdt" and a missing
        // classCode both give 0.
        assertEquals(listOf(2, 0, 0), listOf("2", "gdt", null).map { param(it).source })
    }

    @Test
    fun interceptorSignsTheAppsRequests() {
        // the stand-in answers code 0 only when the sign verifies (1001 otherwise)
        assertEquals(0, runBlocking { repo.getLabel(1) }.code)
        val f = server.recorded("/app/meme/getLabel").last()
        val app = RuntimeEnvironment.getApplication()
        // Fixed fields of the getLabel(1) request; token is empty and appKey is the one Api sends.
        assertEquals(listOf("1", app.getString(R.string.channel_id), "", "13", "4", "1", "YOUR_APP_KEY", "35"),
                listOf(f["page"], f["channel"], f["token"], f["coid"], f["ncoid"], f["ncode"], f["appKey"], f["sdkVersion"]))
        // The device, time and sign fields vary per run, so only their presence is checked.
        for (key in listOf("oaid", "verCode", "verName", "manufacture", "deviceModel", "versionRelease", "imei", "androidId",
                "network", "macAddress", "resolution", "density", "firstLinkTime", "timestamp", "imsi", "sign")) assertTrue(key, key in f)
    }

    /**
     * Records the thread of every adConfig callback, whether the answer came from the network, the
     * cache or a failure.
     */
    private val callbackThreads = CopyOnWriteArrayList<Thread>()

    private fun adConfig(code: String) = await<AdConfig>(code) { done -> code.toAdConfig { callbackThreads += Thread.currentThread(); done(it) } }

    private fun switch(name: String) = await<Boolean>(name) { done -> name.commonSwitch { done(it) } }

    /** What [ask] hands its callback, once it has. */
    private fun <T> await(what: String, ask: ((T?) -> Unit) -> Unit): T? {
        // Unit is the marker for "not called yet", because the callback may hand null, and the
        // wait must end on null as well.
        val got = AtomicReference<Any?>(Unit)
        ask { got.set(it) }
        waitUntil(what = what) { got.get() != Unit }
        @Suppress("UNCHECKED_CAST")
        return got.get() as T?
    }
}

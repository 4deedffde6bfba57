/*
 * Robolectric tests of the ad-statistics requests the app sends to the shared test server, which
 * records each request with its path and fields. The first test opens the meme detail screen for
 * meme 1001. It then checks the show log, exposure report and click log of the source 10 feed ad,
 * and the show of the source 2 rewarded video that a download plays. The second test sends one
 * report that the server answers with a non-JSON body and checks that no uncaught exception
 * follows.
 */
package com.welsatec.mitofun

import android.Manifest
import com.welsatec.mitofun.repo.reportAd
import com.welsatec.mitofun.util.UserProperty
import com.welsatec.mitofun.util.UserSwitch
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shown and clicked ads of the meme detail screen reach the ad-statistics server and the exposure report. */
@RunWith(RobolectricTestRunner::class)
class AdReportTest {
    companion object {
        /**
         * Reads server once before any test, so its setup happens ahead of the activities and
         * reports below.
         */
        @BeforeClass @JvmStatic fun start() { server }
    }

    @Test
    fun shownAndClickedAdsAreReported() {
        // The download step later in this test runs with storage write permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        UserSwitch.adEnabled = true
        // With the count at 3, the download click below is the one expected to play the rewarded
        // video first.
        UserProperty.downloadEmoCount = 3
        // mark is the number of requests recorded so far, and sent looks only past it, so requests
        // from earlier tests are ignored.
        val mark = server.recorded.size
        fun sent(path: String) = server.recorded.drop(mark).filter { it.path == path }.map { it.fields }
        // As the checks below use it, type "0" marks a show log and "1" a click log.
        fun adLog(type: String) = sent("/Stat/AdverLog").filter { it["type"] == type }

        val activity = memeDetail("1001")
        // Pangle (source 10) express feed ad: reported once it is on screen
        waitUntil(what = "express show report") { adLog("0").isNotEmpty() && sent("/app/statistical/adExposureReport").isNotEmpty() }
        // single() also fails if the show was logged more than once.
        val shown = adLog("0").single()
        assertEquals(listOf("tp_look_page_xxl_code", "10", "104", "887000104", "pangle-standin-1.0"),
                listOf(shown["positionID"], shown["sourceID"], shown["placeID"], shown["adverID"], shown["adSdkVer"]))
        // The exposure report names the same ad with adType 2, platform 10 and the same position
        // code.
        val exposure = sent("/app/statistical/adExposureReport").single()
        assertEquals(listOf("2", "10", "tp_look_page_xxl_code"), listOf(exposure["adType"], exposure["adPlatform"], exposure["adCode"]))

        // A click on the first child of adContainer stands for a tap on the feed ad.
        activity.binding.adContainer.getChildAt(0).performClick()
        waitUntil(what = "express click report") { adLog("1").isNotEmpty() }
        assertEquals(listOf("tp_look_page_xxl_code", "10"), adLog("1").single().let { listOf(it["positionID"], it["sourceID"]) })

        // the third download plays a GDT (source 2) rewarded video first, whose show is reported too
        activity.binding.btnDownload.performClick()
        // The video's show is found by its position code, since the feed ad's show log is also of
        // type "0".
        waitUntil(what = "video show report") { adLog("0").any { it["positionID"] == "tp_look_down_qpsp_code" } }
        val video = adLog("0").first { it["positionID"] == "tp_look_down_qpsp_code" }
        assertEquals(listOf("2", "gdt-standin-1.0"), listOf(video["sourceID"], video["adSdkVer"]))
        waitUntil(what = "video exposure report") { sent("/app/statistical/adExposureReport").any { it["adCode"] == "tp_look_down_qpsp_code" && it["adPlatform"] == "2" } }
    }

    @Test
    fun aReportTheServerFailsIsDroppedWithoutACrash() {
        val crashes = CopyOnWriteArrayList<Throwable>()
        // The default handler is swapped so that an exception on any background thread is
        // collected instead of ending the run; finally restores the old one.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // The count taken before the call lets the wait below see exactly this new report.
            val sent = server.recorded("/Stat/AdverLog").size
            // While this block runs, /Stat/AdverLog is answered with "<html>", which does not
            // parse as JSON.
            answering(mapOf("/Stat/AdverLog" to "<html>")) {
                reportAd("tp_look_page_xxl_code", 104, "887000104", 10, 0, "", "", "pangle-standin-1.0")
                waitUntil(what = "the report") { server.recorded("/Stat/AdverLog").size > sent }
                // The sleep leaves time for the failed answer to be handled on its own thread, so
                // a crash would reach crashes before the check.
                Thread.sleep(1000)
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }
}

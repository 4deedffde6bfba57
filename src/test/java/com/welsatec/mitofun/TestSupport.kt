package com.welsatec.mitofun

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welsatec.mitofun.stub.StandInServer
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The stand-in server every test shares; `mitofun.server` points at it before the app starts. */
val server: StandInServer get() = StandInServer.shared

/** Runs the main looper and lets background threads work until [done] holds, or fails after [ms]. */
fun waitUntil(ms: Long = 10_000, what: String = "condition", done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!done()) {
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** Runs the main looper for [ms] of app time, letting background threads work meanwhile. */
fun idle(ms: Long = 500) {
    var left = ms
    while (left > 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
        left -= 50
    }
}

inline fun <reified T : Activity> launch(intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(T::class.java, intent ?: Intent(RuntimeEnvironment.getApplication(), T::class.java)).setup()

/** The intent of the next activity [activity] started, or null. */
fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

/** Every visible text under [view], in layout order. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

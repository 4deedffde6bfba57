package com.welsatec.mitofun

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.welsatec.mitofun.base.FzHolder
import com.welsatec.mitofun.repo.Emo
import com.welsatec.mitofun.stub.StandInServer
import com.welsatec.mitofun.ui.studio.MemeDetailActivity
import com.welsatec.mitofun.ui.studio.StudioActivity
import com.welsatec.mitofun.util.UserLock
import java.io.File
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The stand-in server every test shares; `mitofun.server` points at it before the app starts. */
val server: StandInServer get() = StandInServer.shared

/** Runs the main looper and lets background threads work until [done] holds, or fails after [ms]. */
fun waitUntil(ms: Long = 10_000, what: String = "condition", done: () -> Boolean) {
    // Wall clock, not looper time, so background threads get real time to finish.
    val end = System.currentTimeMillis() + ms
    while (!done()) {
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        // Each round advances app time 50 ms and sleeps 10 ms of real time for background threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** Runs the main looper for [ms] of app time, letting background threads work meanwhile. */
fun idle(ms: Long = 500) {
    // Runs whole 50 ms steps: idle(120) advances 150 ms of app time but sleeps only 15 ms of real
    // time.
    var left = ms
    while (left > 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
        left -= 50
    }
}

/**
 * setup() drives the activity through create, start and resume.
 */
inline fun <reified T : Activity> launch(intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(T::class.java, intent ?: Intent(RuntimeEnvironment.getApplication(), T::class.java)).setup()

/** The intent of the next activity [activity] started, or null. */
fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

/** The studio as home opens it: function [function] on the picture at [path]. */
fun studio(function: Int, path: String) = launch<StudioActivity>(Intent(RuntimeEnvironment.getApplication(), StudioActivity::class.java)
        .putExtra("function_id", function).putExtra("photo", Photo(path))).get()

/** The meme detail as the meme browser opens it, for the stand-in's meme [id]. */
fun memeDetail(id: String, type: String = "png") = launch<MemeDetailActivity>(Intent(RuntimeEnvironment.getApplication(), MemeDetailActivity::class.java)
        .putExtra("emo", Emo(id, "${server.baseUrl}/files/meme_$id.$type", "1"))).get()

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

/** Every visible text under [view], in layout order. */
fun texts(view: View): List<String> = when {
    // An invisible or gone view hides all its children as well.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** While [block] runs, the stand-in answers the ad configs, switches and paths named in [bodies] (by adsCode, name or path) with the given text. */
fun <T> answering(bodies: Map<String, String>, block: () -> T): T {
    // Answers for the same keys replace earlier ones, and finally removes them even when block
    // throws.
    server.answers += bodies
    try {
        return block()
    } finally {
        server.answers -= bodies.keys
    }
}

/** How often the ad config of [code] was asked for. */
fun askedFor(code: String) = server.recorded("/AdsSwitch/GetSwitch").count { it["adsCode"] == code }

/** Writes a real PNG of [color] (the stand-in server decodes uploads) into the public Pictures folder. */
fun writePicture(name: String, color: Int = 0xFF4080C0.toInt()): File {
    // mkdirs because the folder need not exist yet.
    val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }, name)
    file.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/**
 * listFiles gives null when the folder is missing; that yields an empty list.
 */
fun dcim(): List<File> = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles().orEmpty().toList()

/** Chooses the picture [name] in the album dialog (the EasyPhotos stand-in) the last tap opened. */
fun choose(name: String) {
    val album = ShadowAlertDialog.getLatestAlertDialog()!!
    val items = album.listView.adapter
    // first throws if no item ends with the name.
    shadowOf(album).clickOnItem((0 until items.count).first { items.getItem(it).toString().endsWith("/$name") })
    idle(100)
}

/** Locks every function again: UserLock keeps the preferences of the first Application of the JVM and has no re-lock. */
fun relockAll() {
    // sp$delegate is the Lazy behind a by-lazy property; value forces it if it was never read.
    val field = UserLock::class.java.getDeclaredField("sp\$delegate").apply { isAccessible = true }
    ((field.get(null) as Lazy<*>).value as SharedPreferences).edit().clear().commit()
}

/** The holder at [position] of [rv], scrolled into view and laid out. */
fun holder(rv: RecyclerView, position: Int): FzHolder {
    // Scrolls and lays out first, or the holder is null for an off-screen position and the cast
    // fails.
    rv.scrollToPosition(position)
    idle(200)
    return rv.findViewHolderForAdapterPosition(position) as FzHolder
}

/** Taps (or long-presses) the item at [position] of [rv] with a touch down and up at its centre. */
fun tapItem(rv: RecyclerView, position: Int, long: Boolean = false) = tapView(rv, holder(rv, position).itemView, long)

fun tapView(rv: RecyclerView, child: View, long: Boolean = false) {
    // left and top are relative to rv, so the event lands at the child's centre in rv's
    // coordinates.
    val x = child.left + child.width / 2f
    val y = child.top + child.height / 2f
    val down = SystemClock.uptimeMillis()
    rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    // Holding 800 ms of app time passes the long-press timeout before the up.
    if (long) idle(800)
    // The up reuses the down's downTime so both belong to one gesture.
    rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    idle(400) // past the double-tap timeout, so the next tap counts as a new single tap
}

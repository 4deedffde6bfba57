/*
 * Runs the app from its launcher entry under Robolectric and prints what appears, as a
 * command-line check with no assertions. The loop alternates between stepping the main looper by
 * 100 ms of virtual time and short real sleeps, which give background threads time to move on.
 * Whenever the followed activity has started another, that new activity becomes the followed
 * controller. screen() and texts() flatten the activity window and any showing dialog fragments
 * into one line. A change in that line restarts the settle timer. The closing bitmap is drawn from
 * whichever window is on top.
 */
package com.welsatec.mitofun

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.welsatec.mitofun.stub.StandInServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's host (`mvn -B -q test -Dtest=Launch`): starts the stand-in server, points
 * the app at it, launches the manifest's MAIN/LAUNCHER activity the way Android does, and follows
 * each activity the app starts until the flow settles, printing each screen's visible texts and
 * saving a PNG of the last one. It creates none of the app's classes itself.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class Launch {
    companion object {
        /**
         * Runs once when Launch is first loaded, before launch() executes.
         */
        init {
            StandInServer.shared
        }
    }

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Takes the first activity in this package that answers MAIN with LAUNCHER; first() throws
        // if the manifest declares none.
        val launcher = app.packageManager.queryIntentActivities(main, 0).first().activityInfo.name
        // setClassName gives the intent an explicit component, which start() needs to load the
        // class.
        var controller = start(main.setClassName(app, launcher))
        var last = ""
        val begin = System.currentTimeMillis()
        var settled = begin
        // Ends after 8 s with no change in screen text, or after 120 s in total. For example, a
        // screen whose text changes every 5 s keeps resetting the 8 s window until the 120 s cap.
        while (System.currentTimeMillis() - settled < 8_000 && System.currentTimeMillis() - begin < 120_000) {
            // Advances the main looper's virtual clock, so posted and delayed UI work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Real time passes too, so work on other threads can finish between looper steps.
            Thread.sleep(20)
            val activity = controller.get()
            // nextStartedActivity removes the recorded intent, so each started activity is
            // followed only once.
            val next = shadowOf(activity).nextStartedActivity
            if (next != null) {
                // A finishing activity is taken through pause, stop and destroy before the next
                // one is set up. One that stays open is left as it is.
                if (activity.isFinishing) controller.pause().stop().destroy()
                controller = start(next)
                // The new screen is compared on the next pass, after its looper has had a step.
                continue
            }
            val screen = screen(activity)
            // Only changes are printed, and each change restarts the 8 s settle window.
            if (screen != last) {
                println(screen)
                last = screen
                settled = System.currentTimeMillis()
            }
        }
        // Uses the last showing dialog fragment's window if there is one, otherwise the activity's
        // own window.
        val root = (dialogs(controller.get()).lastOrNull()?.dialog?.window ?: controller.get().window).decorView
        // Sized from the decor view's laid-out size. The @Config qualifiers of 360 by 640 dp at
        // xxhdpi (3 px per dp) give 1080 by 1920 px for a full-screen window.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        val file = File("target/launch.png").absoluteFile
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }

    private fun start(intent: Intent): ActivityController<Activity> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the first screen read.
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * Returns only dialog fragments whose dialog is currently showing. A plain Activity that is
     * not a FragmentActivity gives an empty list.
     */
    private fun dialogs(activity: Activity) = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<DialogFragment>()?.filter { it.dialog?.isShowing == true }.orEmpty()

    private fun screen(activity: Activity): String {
        val texts = mutableListOf<String>()
        texts(activity.window.decorView, texts)
        val shown = dialogs(activity)
        shown.forEach { texts(it.dialog!!.window!!.decorView, texts) }
        // Produces a line such as "screen: HomeActivity + PermissionNotice  texts: a | b".
        val name = (listOf(activity) + shown).joinToString(" + ") { it.javaClass.simpleName }
        return "screen: $name  texts: ${texts.joinToString(" | ")}"
    }

    private fun texts(view: View, into: MutableList<String>) {
        // isShown is false when this view or any ancestor is not visible, so a hidden branch is
        // skipped as a whole.
        if (!view.isShown) return
        // Keeps a TextView only when its text is non-blank and some part of it lies within the
        // visible area.
        if (view is TextView && view.text.isNotBlank() && view.getGlobalVisibleRect(Rect())) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
    }
}

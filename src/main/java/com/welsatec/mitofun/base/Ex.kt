/*
 * Kotlin extension helpers shared across screens for toggling view visibility, throttling clicks,
 * loading images through Glide with a shared placeholder and optional crop, starting activities by
 * type, and creating ViewBinding instances by reflection. The binding helpers use reified type
 * parameters so the generated binding class can be looked up at runtime, which is why they are
 * inline. Activity.inflate and Dialog.inflate build on inflateBinding and also install the
 * binding's root as the content view.
 */
package com.welsatec.mitofun.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.welsatec.mitofun.R

fun View.gone() {
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

// Ignores a click that comes within 500 ms of the previous one
fun View.onSingleClick(block: (() -> Unit)?) {
    // A null block removes any listener; otherwise each call installs a fresh listener whose
    // timestamp belongs to that listener alone.
    if (block == null) setOnClickListener(null)
    else setOnClickListener(object : View.OnClickListener {
        // Starting at 0 lets the first click pass, since the current time is far more than 500 ms
        // past zero.
        var lastClickTime = 0L
        override fun onClick(v: View?) {
            val curTimeMills = System.currentTimeMillis()
            if (curTimeMills - lastClickTime > 500L) {
                lastClickTime = curTimeMills
                block()
            } else {
                // The timestamp is refreshed on ignored clicks too, so steady tapping keeps being
                // ignored: taps at 0, 300 and 600 ms fire only the first, because 600 is measured
                // against 300.
                lastClickTime = curTimeMills
            }
        }
    })
}

fun ImageView?.loadRoundRect(url: String?) {
    if (this == null || context == null) return
    // The same drawable serves as placeholder and error image; the corner radius is 10 dp
    // converted with the system display density, e.g. 20 px at density 2.0, independent of the
    // view's own resources.
    Glide.with(context)
        .load(url)
        .placeholder(R.drawable.shape_default_bg)
        .error(R.drawable.shape_default_bg)
        .transform(
            MultiTransformation(
                CenterCrop(),
                RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
            )
        )
        .into(this)
}

fun ImageView?.loadRound(url: String?) {
    if (this == null || context == null) return
    // Transformations apply in the listed order, CenterCrop first and then CircleCrop.
    Glide.with(context)
        .load(url)
        .placeholder(R.drawable.shape_default_bg)
        .error(R.drawable.shape_default_bg)
        .transform(
            MultiTransformation(
                CenterCrop(),
                CircleCrop()
            )
        )
        .into(this)
}

fun ImageView?.loadRound(resId: Int) {
    if (this == null || context == null) return
    Glide.with(context)
        .load(resId)
        .placeholder(R.drawable.shape_default_bg)
        .error(R.drawable.shape_default_bg)
        .transform(MultiTransformation(CenterCrop(), CircleCrop()))
        .into(this)
}

fun ImageView?.loadRoundRect(resId: Int) {
    if (this == null || context == null) return
    Glide.with(context)
        .load(resId)
        .placeholder(R.drawable.shape_default_bg)
        .error(R.drawable.shape_default_bg)
        .transform(
            MultiTransformation(
                CenterCrop(),
                RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
            )
        )
        .into(this)
}

fun ImageView?.loadRect(url: String) {
    if (this == null || context == null) return
    Glide.with(context)
        .load(url)
        .placeholder(R.drawable.shape_default_bg)
        .error(R.drawable.shape_default_bg)
        .into(this)
}

fun ImageView?.loadRect(resId: Int?) {
    if (this == null || context == null) return
    Glide.with(context)
        .load(resId)
        .placeholder(R.drawable.shape_default_bg)
        .error(R.drawable.shape_default_bg)
        .into(this)
}

inline fun <reified T : Activity> Context.startActivity(noinline block: (Intent.() -> Unit)? = null) {
    val intent = Intent(this, T::class.java)
    // The optional block configures the Intent, for example adding extras, before it is handed to
    // Context.startActivity.
    block?.invoke(intent)
    startActivity(intent)
}

inline fun <reified VB : ViewBinding> Activity.inflate(): Lazy<VB> {
    // Nothing is inflated until the returned Lazy is first read, and that read is what sets the
    // content view, so the binding must be accessed before the screen shows anything.
    return lazy {
        inflateBinding<VB>(layoutInflater)
            .apply {
                setContentView(root)
            }
    }
}

inline fun <reified VB : ViewBinding> Dialog.inflate(): Lazy<VB> {
    // Works like the Activity version: the dialog gets its content view on first access of the
    // binding.
    return lazy {
        inflateBinding<VB>(layoutInflater)
            .apply {
                setContentView(root)
            }
    }
}

// Calls the static inflate method of the generated binding class
inline fun <reified VB : ViewBinding> inflateBinding(layoutInflater: LayoutInflater): VB {
    // getMethod throws if the binding class has no public static inflate(LayoutInflater); the null
    // receiver marks a static call.
    return VB::class.java
        .getMethod(
            "inflate",
            LayoutInflater::class.java
        )
        .invoke(
            null,
            layoutInflater
        ) as VB
}

inline fun <reified VB : ViewBinding> inflateBindingWithParent(
    layoutInflater: LayoutInflater,
    parent: ViewGroup
): VB {
    // Passing false keeps the new view unattached, so the parent only supplies layout parameters
    // and the caller attaches it later.
    return VB::class.java
        .getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        .invoke(
            null,
            layoutInflater,
            parent,
            false
        ) as VB
}

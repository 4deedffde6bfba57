/*
 * Reports Umeng events through MobclickAgent, with or without a parameter map. When debugToast is
 * on, each report also shows a toast with the event and its parameters. Event names in that toast
 * are looked up in the file-level events value.
 */
package com.welsatec.mitofun.base

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.umeng.analytics.MobclickAgent

object Mob {
    /**
     * Off by default; when true, each reported event is also shown as a toast.
     */
    var debugToast = false

    /**
     * 点击事件统计
     */
    fun click(context: Context?, msg: String) {
        // With a null context nothing is reported and no toast is shown.
        if (context != null) {
            MobclickAgent.onEvent(context, msg)
            if (debugToast) {
                showToast(context, msg)
            }
        }
    }

    /**
     * 带参数的点击事件统计
     */
    fun clickMap(context: Context?, msg: String, map: Map<String, String>) {
        if (context != null) {
            MobclickAgent.onEvent(context, msg, map)
            if (debugToast) {
                showToast(context, msg, map)
            }
        }
    }


    private fun showToast(context: Context, msg: String, map: Map<String, String>? = null) {
        //根布局
        val rootLayout = LinearLayout(context)
        val layoutRootParam = WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        rootLayout.layoutParams = layoutRootParam

        // Padding of 16dp horizontally and 8dp vertically, converted with the system density; at
        // density 3.0 that is 48px and 24px.
        rootLayout.setPadding(
                (Resources.getSystem().displayMetrics.density * 16).toInt(),
                (Resources.getSystem().displayMetrics.density * 8).toInt(),
                (Resources.getSystem().displayMetrics.density * 16).toInt(),
                (Resources.getSystem().displayMetrics.density * 8).toInt())
        rootLayout.orientation = LinearLayout.VERTICAL
        rootLayout.setBackgroundColor(0x4C000000)

        //布局属性
        val layoutParam = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        //标题
        val schemeNameText = TextView(context)
        schemeNameText.layoutParams = layoutParam
        schemeNameText.text = "【友盟点击事件统计】"
        schemeNameText.setTextColor(Color.RED)
        rootLayout.addView(schemeNameText)

        //事件名
        val typeNameText = TextView(context)
        typeNameText.layoutParams = layoutParam
        // Shows the code of the matching entry in events.map when that entry and its code are
        // non-null, otherwise the raw msg.
        typeNameText.text = "[事件名]：${events.map[msg]?.code ?: msg}"
        typeNameText.setTextColor(Color.WHITE)
        rootLayout.addView(typeNameText)

        // Adds one "key --> value" line per parameter in the map's iteration order; click passes
        // no map, so nothing is added.
        if (map != null) {
            val iterator = map.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                //参数
                val sizeNameText = TextView(context)
                sizeNameText.layoutParams = layoutParam
                sizeNameText.text = "${entry.key} --> ${entry.value}"
                sizeNameText.setTextColor(Color.WHITE)
                rootLayout.addView(sizeNameText)
            }
        }

        // No duration is set, so the toast uses the default short duration.
        val toast = Toast(context)
        toast.view = rootLayout
        toast.show()
    }
}

/**
 * Top-level value, created once, that showToast reads to turn an event name into its display code.
 */
val events = DefinedEvents().apply {
    invoke {

    }
}

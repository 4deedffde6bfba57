package com.welsatec.mitofun.widget

import android.content.Context
import android.util.AttributeSet
import com.qq.e.ads.nativ.widget.NativeAdContainer

/**
 * The GDT native ad container, usable from XML.
 */
class GdtAdContainer(context: Context, attrs: AttributeSet?) : NativeAdContainer(context, attrs)

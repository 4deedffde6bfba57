package com.welsatec.mitofun.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.util.LinkedList

/**
 * Holds the pasted stickers; other children are left out of the sticker list.
 */
class StickerViewLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * The StickerView children in drawing order, so later ones cover earlier ones.
     */
    fun getStickerViewList(): LinkedList<StickerView> {
        val list = LinkedList<StickerView>()
        // Index order is drawing order: child 0 is drawn first, under the rest.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is StickerView) {
                list.add(child)
            }
        }
        // A new list on each call. Changing it does not move or remove children.
        return list
    }
}

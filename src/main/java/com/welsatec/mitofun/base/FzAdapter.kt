/*
 * Base RecyclerView adapter that keeps items in its own list and builds holders from ViewBinding
 * classes by reflection. The context used for inflation is captured when the adapter attaches to a
 * RecyclerView, so inflate must only run after attachment, as happens when holders are created.
 */
package com.welsatec.mitofun.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class FzAdapter<T> : RecyclerView.Adapter<FzHolder>() {

    val data = arrayListOf<T>()
    lateinit var mContext: Context

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // inflate reads mContext; calling it before this runs throws because the lateinit is still
        // unset.
        mContext = recyclerView.context
    }

    override fun getItemCount() = data.size

    /**
     * Uses the three-argument inflate with attachToParent false, wrapping the binding in an
     * FzHolder.
     */
    inline fun <reified VB : ViewBinding> inflate(parent: ViewGroup): FzHolder {
        return FzHolder(
            VB::class.java
                .getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                )
                .invoke(
                    null,
                    LayoutInflater.from(mContext),
                    parent,
                    false
                ) as VB
        )
    }

    override fun onBindViewHolder(holder: FzHolder, position: Int) {

    }

}

package com.welsatec.mitofun.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The ViewHolder of [FzAdapter]: keeps the item's binding, whose root is the item view.
 */
class FzHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

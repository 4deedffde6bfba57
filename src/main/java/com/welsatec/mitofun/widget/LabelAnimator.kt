package com.welsatec.mitofun.widget

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Item animator of the meme tag and meme lists.
 */
class LabelAnimator : DefaultItemAnimator()

package com.welsatec.mitofun.ui.welcome

import androidx.fragment.app.Fragment
import com.welsatec.mitofun.R

/**
 * Second welcome page: a picture block and one line of text.
 */
class PageB : Fragment(R.layout.welcome_page_b)

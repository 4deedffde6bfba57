package com.welsatec.mitofun.ui.welcome

import androidx.fragment.app.Fragment
import com.welsatec.mitofun.R

/**
 * First welcome page: a picture block and one line of text.
 */
class PageA : Fragment(R.layout.welcome_page_a)

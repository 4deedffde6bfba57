package com.welsatec.mitofun.ui.welcome

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.welsatec.mitofun.R

/**
 * Last welcome page; its button leaves the welcome pages for good through
 * [WelcomeActivity.enterHome].
 */
class PageC : Fragment(R.layout.welcome_page_c) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if this page is hosted by any activity but WelcomeActivity.
        view.findViewById<View>(R.id.btnEnter).setOnClickListener {
            (activity as WelcomeActivity).enterHome()
        }
    }
}

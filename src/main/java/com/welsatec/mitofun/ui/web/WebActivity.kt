package com.welsatec.mitofun.ui.web

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.viewbinding.ViewBinding
import com.welsatec.mitofun.R
import com.welsatec.mitofun.base.BaseActivity

/**
 * Shows the page of the "url" extra in a WebView; the back icon closes the screen.
 */
class WebActivity : BaseActivity() {
    /**
     * Inflated once with no parent, so layout_ attributes on the layout's root are ignored.
     * binding and onCreate share this one instance.
     */
    private val root by lazy { layoutInflater.inflate(R.layout.web_activity, null) }
    override val binding = ViewBinding { root }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        root.findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        root.findViewById<WebView>(R.id.webView).apply {
            // Links and redirects stay in this WebView instead of opening a browser.
            webViewClient = WebViewClient()
            // A missing "url" extra loads an empty url instead of throwing.
            loadUrl(intent.getStringExtra("url") ?: "")
        }
    }
}

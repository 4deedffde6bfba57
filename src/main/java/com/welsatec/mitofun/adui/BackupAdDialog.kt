/*
 * Full-screen dialog that looks up an ad config from a fixed key and loads a native ad through
 * NativeAdWrapper. It fills the title, description and image views when the ad binds. Once the ad
 * reports being shown, a countdown runs and closes the dialog at zero. A missing config or a
 * failed ad closes it at once.
 */
package com.welsatec.mitofun.adui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.lifecycleScope
import com.welsatec.mitofun.ad.NativeAdWrapper
import com.welsatec.mitofun.ad.toAdConfig
import com.welsatec.mitofun.ad.toAdParam
import com.welsatec.mitofun.base.loadRect
import com.welsatec.mitofun.base.visible
import com.welsatec.mitofun.databinding.DialogBackupAdBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BackupAdDialog : AdBaseDialog(), AdUI {
    lateinit var binding: DialogBackupAdBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Window features must be requested before content is added, so this runs ahead of
        // inflating and returning the binding root.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        binding = DialogBackupAdBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no config, or when the ad fails, the dialog closes itself, because it cannot be
        // cancelled.
        "code_code_code_code_code_".toAdConfig {
            if (it != null) {
                it.toAdParam().let {
                    NativeAdWrapper(it).apply {
                        onBindToView = { data ->
                            binding.tvAdTitle.text = data.title
                            binding.tvAdDesc.text = data.desc
                            binding.ivAdPic.loadRect(data.imgUrl)
                            data.bindAdToView(mContext, binding.adContainer, null, listOf(binding.rootClick))
                        }
                        onAdShow = {
                            customTick()
                        }
                        onAdFailed = {
                            dismissAllowingStateLoss()
                        }
                        loadAskCacheAndShowAd()
                    }
                }
            } else dismissAllowingStateLoss()
        }
    }


    // Countdown from 5 to 0, one step per second, then close the dialog
    private fun customTick() {
        // The lifecycle scope cancels the countdown if the dialog is destroyed before it finishes.
        lifecycleScope.launch {
            // The delay runs before each value is emitted, so "5" first appears after one second
            // and 0 arrives after six seconds, when the dialog dismisses.
            listOf(5, 4, 3, 2, 1, 0).asFlow().onEach {
                delay(1000)
            }.onCompletion {

            }.collect {
                binding.tvLeftTime.visible()
                binding.tvLeftTime.text = "剩余${it}s"
                // Only the final value, 0, passes this check, so the label counts down through 1
                // before closing.
                if (it <= 0) dismissAllowingStateLoss()

            }
        }
    }
}

/*
 * Runs a dialog that plays up to four ads in a chain: a splash ad for codeA, a native fallback for
 * codeABackup, then a splash ad for codeB and a native fallback for codeBBackup. Each later stage
 * starts when the stage before it has no config, fails or finishes. onViewCreated reads the
 * arguments packed by newInstance and starts the chain only when the network is up. It also arms a
 * 7 s timeout job, which every show callback cancels. Native fallbacks are timed by a Handler
 * countdown over the shared time field, paused and resumed by lifecycle observers.
 */
package com.welsatec.mitofun.adui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.welsatec.mitofun.R
import com.welsatec.mitofun.ad.AdParam
import com.welsatec.mitofun.ad.NativeAdWrapper
import com.welsatec.mitofun.ad.SplashAdWrapper
import com.welsatec.mitofun.ad.toAdConfig
import com.welsatec.mitofun.ad.toAdParam
import com.welsatec.mitofun.base.gone
import com.welsatec.mitofun.base.loadRect
import com.welsatec.mitofun.base.onSingleClick
import com.welsatec.mitofun.base.visible
import com.welsatec.mitofun.databinding.DialogSplashAllBinding
import com.welsatec.mitofun.repo.AdSource
import com.welsatec.mitofun.util.NetworkUtils
import com.qq.e.ads.nativ.widget.NativeAdContainer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashAllDialog : AdBaseDialog(),AdUI{
    companion object {
        /**
         * Packs the four ad codes, showCouple and scene into the arguments Bundle, so they come
         * back with the fragment when it is recreated.
         */
        fun newInstance(
            codeA: String,
            codeABackup: String,
            codeB: String,
            codeBBackup: String,
            showCouple: Boolean = true,
            scene: String? = null,
        ): SplashAllDialog {
            val args = Bundle()
            args.putString("codeA", codeA)
            args.putString("codeABackup", codeABackup)
            args.putString("codeB", codeB)
            args.putString("codeBBackup", codeBBackup)
            args.putBoolean("showCouple", showCouple)
            args.putString("scene", scene)
            val fragment = SplashAllDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView. The handler, the tickers and every show method read it, so none of
     * them may run before the view exists.
     */
    lateinit var binding: DialogSplashAllBinding

    private var codeA: String? = null
    private var codeABackup: String? = null
    private var codeB: String? = null
    private var codeBBackup: String? = null
    /**
     * When false, the chain ends after the A stage and never tries codeB.
     */
    private var showCouple = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Drops the title bar before the content view is returned.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSplashAllBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        codeA = arguments?.getString("codeA")
        codeABackup = arguments?.getString("codeABackup")
        codeB = arguments?.getString("codeB")
        codeBBackup = arguments?.getString("codeBBackup")
        // Falls back to true only when arguments is null; a Bundle without the key gives false.
        showCouple = arguments?.getBoolean("showCouple") ?: true
        /**
         * 弹窗展示前检测网络
         * - 有网络: 加载展示
         * - 无网络: 直接结束开屏
         */
        val isNetworkConnected = NetworkUtils.isNetworkConnected(mContext)
        Log.d("SplashAllDialog", "isNetworkConnected: $isNetworkConnected")
        if (isNetworkConnected) {
            showA()
            // Cancels any earlier timeout job, so only one can be pending.
            dismissOnTimeOut?.cancel()
            // This is a safety net. If nothing shows within 7 s, the dialog closes. The show
            // callbacks of every stage cancel it, through cancelTimeout().
            dismissOnTimeOut = lifecycleScope.launchWhenStarted {
                delay(7000)
                Log.w("告广ui", "splash dialog --> 超时关闭")
                dismissAllowingStateLoss()
            }
        } else {
            // invoke() returns Unit when a callback is set, so the result is null only when
            // onSplashCompleted is unset. In that case the dialog dismisses itself; otherwise
            // closing is left to the callback.
            if (onSplashCompleted?.invoke() == null) {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Message codes that tell the two native countdowns apart inside the shared handler.
     */
    val MSG_TICK_BACKUP_A: Int = 89757
    val MSG_TICK_BACKUP_B = 89758
    /**
     * Countdown length for a native fallback: 5100 ms, counted down in 50 ms ticks.
     */
    val TIME_MAX = 5000L + 100//ms
    val TIME_TICK = 50L//ms
    /**
     * Remaining countdown in ms, shared by both native fallbacks. timeTick resets it, and the skip
     * handlers set it to 0 so the next tick ends the stage.
     */
    var time = 0L

    // 原生替补广告的倒计时，倒计时结束后进入下一轮
    val handler: Handler = object : Handler() {
        // Each message takes 50 ms off time and posts the next one, refreshing the label on whole
        // seconds. From 5100 it goes to 5050, then 5000, which shows "5s", and so on down to 0,
        // which shows "0s". The following message sees time <= 0 and ends the stage: 103 messages,
        // the first sent at once and 102 at 50 ms each, about 5.1 s.
        override fun handleMessage(msg: Message?) {
            if (msg?.what == MSG_TICK_BACKUP_A) {
                val skip_view = binding.vNa1.root.findViewById<TextView>(R.id.skip_view)
                // Ending A removes pending ticks and its observer, so a later resume cannot
                // restart the countdown, then moves on to the B stage.
                if (time <= 0) {
                    removeMessages(MSG_TICK_BACKUP_A)
                    lifecycle.removeObserver(tickerA)
                    showB("替补A完成")
                    return
                }

                time -= TIME_TICK

                // The whole-second check works because 5100 and every step are multiples of 50, so
                // time lands exactly on each multiple of 1000.
                if (time % 1000 == 0L) {
                    skip_view?.let {
                        it.text = "${(time / 1000).toInt()}s | 跳过"
                    }
                }
                sendEmptyMessageDelayed(MSG_TICK_BACKUP_A, TIME_TICK)
            } else if (msg?.what == MSG_TICK_BACKUP_B) {
                val skip_view = binding.vNa2.root.findViewById<TextView>(R.id.skip_view)
                // For B the end of the countdown closes the dialog, as there is no later stage.
                if (time <= 0) {
                    removeMessages(MSG_TICK_BACKUP_B)
                    lifecycle.removeObserver(tickerB)
                    dismissAllowingStateLoss()
                    return
                }

                time -= TIME_TICK

                if (time % 1000 == 0L) {
                    skip_view?.let {
                        it.text = "${(time / 1000).toInt()}s | 跳过"
                    }
                }
                sendEmptyMessageDelayed(MSG_TICK_BACKUP_B, TIME_TICK)
            }
        }
    }

    /**
     * Pause drops the pending tick, so time freezes; resume posts a tick at once, so counting
     * continues from the remaining time. An observer added to an already resumed lifecycle is sent
     * the events up to ON_RESUME, and that is what posts the first tick.
     */
    val tickerA = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    handler.removeMessages(MSG_TICK_BACKUP_A)
                }

                Lifecycle.Event.ON_RESUME -> {
                    handler.sendEmptyMessage(MSG_TICK_BACKUP_A)
                }

                Lifecycle.Event.ON_DESTROY -> handler.removeMessages(MSG_TICK_BACKUP_A)
                else -> {}
            }

        }
    }
    /**
     * Same as tickerA, for the B countdown.
     */
    val tickerB = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    handler.removeMessages(MSG_TICK_BACKUP_B)
                }

                Lifecycle.Event.ON_RESUME -> {
                    handler.sendEmptyMessage(MSG_TICK_BACKUP_B)
                }

                Lifecycle.Event.ON_DESTROY -> handler.removeMessages(MSG_TICK_BACKUP_B)
                else -> {}
            }

        }
    }

    /**
     * 取消超时关闭挂起任务(广告展示回调调用)
     */
    private fun cancelTimeout() {
        dismissOnTimeOut?.cancel()
    }

    /**
     * Called when the chain ends early, on no network or after A when showCouple is false. When it
     * is set, dismissing is left to it.
     */
    var onSplashCompleted: (() -> Unit)? = null

    /**
     * 延时关闭挂起任务
     */
    private var dismissOnTimeOut: Job? = null

    private fun showA() {
        // Copied to a local so the nullable var property can be smart-cast inside the check.
        val codeA = codeA
        if (codeA != null) {
            // The config arrives in this lambda. A config that yields no AdParam falls through to
            // the native backup.
            codeA.toAdConfig { adConfig ->
                val adParam = adConfig?.toAdParam()
                if (adParam == null) {
                    showABackup()
                    return@toAdConfig
                }
                binding.vSp.visible()
                binding.vNa1.root.gone()
                binding.vNa2.root.gone()

                // Failure goes to the A backup and the end of the ad goes to the B stage. Show
                // cancels the timeout and makes picSplash visible.
                val spWrapper = SplashAdWrapper(adParam, this, "splash A")
                spWrapper.setOnAdFailed {
                    showABackup()
                }
                spWrapper.setOnAdEnd {
                    cancelCheatSp(adParam)
                    showB("开屏A完成")
                }
                spWrapper.setOnAdShow {
                    cancelTimeout()
                    binding.picSplash.visibility = View.VISIBLE
                    // Show and click both set up the skip view; its skip action sets the wrapper's
                    // time to 0.
                    cheatIsGoodSp(adParam) {
                        spWrapper.setTime(0)
                    }
                }
                spWrapper.setOnAdClick {
                    cancelCheatSp(adParam) {
                        spWrapper.setTime(0)
                    }
                }
                spWrapper.setOnAdTickTime {
                    // The value from each tick is written into the seconds label.
                    binding.skipView.text = "$it" + "s" + " | 跳过"
                }
                spWrapper.loadAndShowAd(activity!!, binding.skipView, binding.adContainer)
            }
        } else {
            showABackup()
        }
    }

    private fun showABackup() {
        // Views are looked up in vNa1 before the config arrives. The safe calls below allow any of
        // them to be missing.
        val tv_ads_title = binding.vNa1.root.findViewById<TextView>(R.id.tv_ads_title)
        val tv_ads_desc = binding.vNa1.root.findViewById<TextView>(R.id.tv_ads_desc)
        val image_ads_cover = binding.vNa1.root.findViewById<ImageView>(R.id.image_ads_cover)
        val ads_parent_layout = binding.vNa1.root.findViewById<View>(R.id.ads_parent_layout)
        val gdt_container = binding.vNa1.root.findViewById<NativeAdContainer>(R.id.gdt_container)
        val codeABackup = codeABackup
        if (codeABackup != null) {
            codeABackup.toAdConfig { adConfig ->
                val adParam = adConfig?.toAdParam()
                if (adParam == null) {
                    showB("替补A失败")
                    return@toAdConfig
                }
                binding.vSp.gone()
                binding.vNa1.root.visible()
                binding.vNa2.root.gone()
                // A missing config, a failed load or the end of the countdown all lead to showB.
                val naWrapper = NativeAdWrapper(adParam)
                naWrapper.onAdFailed = {
                    showB("替补A失败")
                }
                naWrapper.onBindToView = { bean ->
                    tv_ads_title?.let { it.text = bean.title }
                    tv_ads_desc?.let { it.text = bean.desc }
                    lifecycleScope.launch {
                        image_ads_cover?.loadRect(bean.imgUrl)
                    }
                    bean.bindAdToView(
                        mContext,
                        gdt_container,
                        null,
                        listOf(ads_parent_layout)
                    )
                }
                // On show, the timeout is cancelled and the 5100 ms countdown starts. A skip sets
                // time to 0, so the next tick ends the stage.
                naWrapper.onAdShow = {
                    cancelTimeout()
                    binding.picSplash.visibility = View.VISIBLE
                    timeTick(MSG_TICK_BACKUP_A)
                    cheatIsGoodNa {
                        time = 0
                    }
                }
                // A click sets up the skip view again with the same action.
                naWrapper.onAdClick = {
                    cancelCheatNa {
                        time = 0
                    }
                }
                naWrapper.loadAskCacheAndShowAd()
            }
        } else {
            showB("替补A失败")
        }
    }

    private fun showB(reason: String) {
        // With showCouple false, no B ad is tried; the same callback-or-dismiss rule as for no
        // network applies.
        if (!showCouple) {
            if (onSplashCompleted?.invoke() == null) {
                dismissAllowingStateLoss()
            }
            return
        }
        // If codeB is null, the safe call skips the block, so no B stage starts and the dialog
        // stays as it is.
        codeB?.toAdConfig { adConfig ->
            val adParam = adConfig?.toAdParam()
            if (adParam == null) {
                showBBackup()
                return@toAdConfig
            }
            binding.vSp.visible()
            binding.vNa1.root.gone()
            binding.vNa2.root.gone()
            // Mirrors showA, but failure goes to showBBackup and the end of the ad closes the
            // dialog.
            val spWrapper = SplashAdWrapper(adParam, this, "splash B")
            spWrapper.setOnAdFailed {
                showBBackup()
            }
            spWrapper.setOnAdEnd {
                cancelCheatSp(adParam)
                dismissAllowingStateLoss()
            }
            spWrapper.setOnAdShow {
                cancelTimeout()
                cheatIsGoodSp(adParam) {
                    spWrapper.setTime(0)
                }
            }
            spWrapper.setOnAdClick {
                cancelCheatSp(adParam) {
                    spWrapper.setTime(0)
                }
            }
            spWrapper.setOnAdTickTime {
                binding.skipView.text = "$it" + "s" + " | 跳过"
            }
            spWrapper.loadAndShowAd(activity!!, binding.skipView, binding.adContainer)
        }
    }

    private fun showBBackup() {
        val tv_ads_title = binding.vNa2.root.findViewById<TextView>(R.id.tv_ads_title)
        val tv_ads_desc = binding.vNa2.root.findViewById<TextView>(R.id.tv_ads_desc)
        val image_ads_cover = binding.vNa2.root.findViewById<ImageView>(R.id.image_ads_cover)
        val ads_parent_layout = binding.vNa2.root.findViewById<View>(R.id.ads_parent_layout)
        val gdt_container = binding.vNa2.root.findViewById<NativeAdContainer>(R.id.gdt_container)
        // Last stage: a missing config, a failed load or the end of the countdown all dismiss the
        // dialog.
        codeBBackup?.toAdConfig { adConfig ->
            val adParam = adConfig?.toAdParam()
            if (adParam == null) {
                dismissAllowingStateLoss()
                return@toAdConfig
            }
            binding.vSp.gone()
            binding.vNa1.root.gone()
            binding.vNa2.root.visible()
            val naWrapper = NativeAdWrapper(adParam)
            naWrapper.onAdFailed = {
                dismissAllowingStateLoss()
            }
            naWrapper.onBindToView = { bean ->
                tv_ads_title?.let { it.text = bean.title }
                tv_ads_desc?.let { it.text = bean.desc }
                lifecycleScope.launch {
                    image_ads_cover?.loadRect(bean.imgUrl)
                }
                bean.bindAdToView(
                    mContext,
                    gdt_container,
                    null,
                    listOf(ads_parent_layout)
                )
            }
            // Cancels the timeout and starts the B countdown; unlike the A backup, picSplash is
            // not touched here.
            naWrapper.onAdShow = {
                cancelTimeout()
                timeTick(MSG_TICK_BACKUP_B)
                cheatIsGoodNa {
                    time = 0
                }
            }
            naWrapper.onAdClick = {
                cancelCheatNa {
                    time = 0
                }
            }
            naWrapper.loadAskCacheAndShowAd()
        }

    }


    private fun timeTick(what: Int) {
        // Resets time to 5100 ms. Ticks begin when the observer added here receives ON_RESUME.
        time = TIME_MAX
        if (what == MSG_TICK_BACKUP_A) {
            lifecycle.addObserver(tickerA)
        } else if (what == MSG_TICK_BACKUP_B) {
            lifecycle.addObserver(tickerB)
        }
    }

    /**
     * Only delegates to cancelCheatSp, so showing and clicking set up the skip view the same way.
     */
    private fun cheatIsGoodSp(adParam: AdParam, onSkip: (() -> Unit)? = null) {
        cancelCheatSp(adParam, onSkip)
    }

    private fun cancelCheatSp(adParam: AdParam, onSkip: (() -> Unit)? = null) {
        // Looked up inside vSp; if it is absent, both branches below do nothing.
        val skip_view = binding.vSp.findViewById<View>(R.id.skip_view)
        // Per source: for AD_GDT only a running animation on the skip view is cleared. For
        // AD_TOUTIAO a click on it runs onSkip. Other sources are left untouched.
        when (adParam.source) {
            AdSource.AD_GDT -> {
                skip_view?.clearAnimation()
            }

            AdSource.AD_TOUTIAO -> {
                skip_view?.onSingleClick {
                    onSkip?.invoke()
                }
            }

        }
    }

    /**
     * Only delegates to cancelCheatNa.
     */
    private fun cheatIsGoodNa(onSkip: (() -> Unit)? = null) {
        cancelCheatNa(onSkip)
    }

    private fun cancelCheatNa(onSkip: (() -> Unit)? = null) {
        // The skip view of the native backup on show: vNa1 unless vNa2 is the one visible.
        var skip_view: View? = if (binding.vNa2.root.visibility != View.VISIBLE) {
            binding.vNa1.root.findViewById<View>(R.id.skip_view)
        } else {
            binding.vNa2.root.findViewById<View>(R.id.skip_view)
        }
        // Binds onSkip to a click on that view; with a null onSkip the click does nothing.
        skip_view?.onSingleClick {
            onSkip?.invoke()
        }
    }

}

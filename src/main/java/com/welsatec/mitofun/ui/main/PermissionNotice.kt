/*
 * Shows a full-screen consent dialog for a user notice and a privacy agreement that cannot be
 * cancelled. The host sets onDismiss and onDisagree before calling show. Accepting invokes
 * onDismiss and then closes the dialog, while rejecting only invokes onDisagree. onCreate sets the
 * frameless style, onCreateView inflates the binding, onViewCreated builds the styled title and
 * the linked content text and wires the buttons, and onActivityCreated sizes and styles the
 * window. A SparseIntArray holds the state of the single checkbox, which is shown by swapping an
 * image.
 */
package com.welsatec.mitofun.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welsatec.mitofun.R
import com.welsatec.mitofun.databinding.PermissionNoticeBinding
import com.welsatec.mitofun.ui.web.WebActivity

//权限协议对话框
class PermissionNotice : DialogFragment() {
    //通过一个SparseIntArray来记录check的状态
    var checks = SparseIntArray().apply {
        put(0, 1)
    }
    /**
     * Invoked just before the dialog dismisses itself after accept; when it is null nothing is
     * notified.
     */
    var onDismiss : (() -> Unit)? = null
    /**
     * Invoked on reject; the dialog itself stays shown, because this handler does not dismiss it.
     */
    var onDisagree : (() -> Unit)? = null
    /**
     * Assigned in onAttach and used to build the Intents when a link is tapped, so reading it
     * before attach throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var binding: PermissionNoticeBinding
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Adds the fragment with its own transaction and commits with state loss allowed, so showing
     * it after the host has saved its state does not throw.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        window?.apply {
            // Match-parent width and height, together with the frameless style set in onCreate,
            // make the dialog cover the whole screen.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            setBackgroundDrawable(ColorDrawable(Color.parseColor("#cc000000")))
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            setDimAmount(0.8f)
            val decorView : View = decorView
            val option : Int = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            navigationBarColor = Color.parseColor("#FF121212")

        }
        // Back presses and touches outside cannot close the dialog, so the accept button is the
        // only way it dismisses itself.
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.MitoDialogDark)//全屏
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PermissionNoticeBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleSpan()
        contentSpan()
        // Flips key 0 between 0 and 1 and then picks the image from the new value; for example,
        // starting at 1, a tap stores 0 and shows the unchecked drawable.
        binding.btnPermissionP1.setOnClickListener {
            if(checks.get(0) == 0){
                checks.put(0,1)
            }else{
                checks.put(0,0)
            }
            if(checks.get(0) == 0){
                binding.checkP1.setImageResource(R.drawable.permission_notice_check_n)
            }else{
                binding.checkP1.setImageResource(R.drawable.permission_notice_check_y)
                
            }
        }
        binding.btnAccept.setOnClickListener {
            //点击同意并继续,回调onDismiss并关闭dialog
            onDismiss?.invoke()
            // Also allows state loss, matching show, so accepting while the activity is saving its
            // state does not throw.
            dismissAllowingStateLoss()
        }
        binding.btnReject.setOnClickListener {
            //点击不同意,回调onDisagree
            onDisagree?.invoke()
        }
    }
    /**
     * 内容字符串
     */
    private fun contentSpan(){
        val ssb = SpannableStringBuilder()

        val span1 = SpannableString("为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读")
        ssb.append(span1)
        val span2 = SpannableString("《用户须知》")
        // Covers the whole bracketed title; a tap opens WebActivity and passes the page address in
        // the "url" extra.
        span2.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                startActivity(
                    Intent(mContext, WebActivity::class.java)
                        .putExtra("url","http://host.example/statics/mitofun/memberNotice.html")
                )

            }
        },0,span2.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        ssb.append(span2)

        val span3 = SpannableString("与")
        ssb.append(span3)

        val span4 = SpannableString("《隐私协议》")
        span4.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                startActivity(
                    Intent(mContext, WebActivity::class.java)
                        .putExtra("url","http://host.example/statics/mitofun/privacyExplain.html")
                )

            }
        },0,span4.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(span4)

        val span5 = SpannableString("内的所有条款。我们非常重视您的个人信息和隐私保护。\n" +
                "若您同意以上内容，请点击“同意并继续”，开始使用我们的产品服务。")
        ssb.append(span5)

        binding.tvContent.text = ssb
        // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }
    /**
     * 标题字符串
     */
    private fun titleSpan(){
        val ssb = SpannableStringBuilder()

        val span1 = SpannableString("想要解锁")
        span1.setSpan(ForegroundColorSpan(0xFF444D5B.toInt()),0,span1.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(span1)

        val span2 = SpannableString("全部功能")
        span2.setSpan(ForegroundColorSpan(0xFF916AFF.toInt()),0,span2.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Passing true makes 18 a dip value, so the highlighted words scale with screen density
        // instead of being raw pixels.
        span2.setSpan(AbsoluteSizeSpan(18, true),0,span2.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(span2)

        // Splits the title into two lines.
        ssb.append("\n")

        val span3 = SpannableString("以下选择可是必备姿势哦！")
        span3.setSpan(ForegroundColorSpan(0xFF444D5B.toInt()),0,span3.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(span3)

        binding.tvTitle.text = ssb
    }
}

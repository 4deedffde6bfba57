/*
 * Takes feedback text and contact details in two fields. Once both are non-empty, it shows a toast
 * and closes. The entered text is not sent or stored by this code.
 */
package com.welsatec.mitofun.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import com.welsatec.mitofun.base.BaseActivity
import com.welsatec.mitofun.databinding.FeedBackActivityBinding

class FeedBackActivity : BaseActivity() {
  override val binding by lazy { FeedBackActivityBinding.inflate(LayoutInflater.from(this)) }
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    with(binding) {
      btnBack.setOnClickListener { onBackPressed() }
      btnOk.setOnClickListener { cheat() }
    }
  }

  /**
   * The fields are checked in order, so an empty first field hides any error for the second. A
   * failing check shows its toast and returns without finishing.
   */
  private fun cheat() {
    with(binding) {
      if (et1.text.toString().isEmpty()) {
        toast("请输入您要反馈的内容")
        return
      }
      if (et2.text.toString().isEmpty()) {
        toast("请填写您的联系方式")
        return
      }
      toast("提交成功")
      finish()
    }
  }
}

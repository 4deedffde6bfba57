/*
 * The spinner dialog AbsDialog shows around fetch: it inflates its layout through view binding,
 * forwards cancellation to an optional callback and sets a half-strength dim over a transparent
 * background.
 */
package com.welsatec.mitofun.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welsatec.mitofun.databinding.DialogNetworkLoading2Binding

class Loading2 : AbsDialog() {

    /**
     * Assigned in onCreateView; accessing it earlier throws.
     */
    lateinit var binding: DialogNetworkLoading2Binding

    var onCancel: (() -> Unit)? = null
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancel fires only when the user cancels a cancelable dialog, as set by showLoading's
        // argument; dismissLoading does not trigger it.
        onCancel?.invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogNetworkLoading2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.5f)
        }
    }
}

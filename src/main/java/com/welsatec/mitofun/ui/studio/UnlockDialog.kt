/*
 * Dialog with unlock and cancel buttons. The host sets onAccept before showing it, and the unlock
 * button runs that callback before dismissing the dialog.
 */
package com.welsatec.mitofun.ui.studio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.welsatec.mitofun.databinding.UnlockDialogBinding
import com.welsatec.mitofun.dialog.AbsDialog

class UnlockDialog : AbsDialog() {
    lateinit var binding: UnlockDialogBinding

    /**
     * If this is left null, the unlock button only dismisses the dialog.
     */
    var onAccept: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding is lateinit, so it must not be read before this line runs.
        binding = UnlockDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            btnUnlock.setOnClickListener {
                onAccept?.invoke()
                dismiss()
            }
            btnCancel.setOnClickListener {
                dismiss()
            }
        }
    }

}

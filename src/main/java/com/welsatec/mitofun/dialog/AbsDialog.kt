/*
 * Base for the app's dialogs: it keeps the attached Context, relays dismissal to an optional
 * callback, adds itself with a state-loss-tolerant commit and clears the window background. fetch
 * runs a suspend request on a background dispatcher inside lifecycleScope and hands UI work back
 * to that scope. Success and failure both dismiss the lazily created Loading2 spinner, which
 * showLoading adds to the host activity.
 */
package com.welsatec.mitofun.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.welsatec.mitofun.BuildConfig
import com.welsatec.mitofun.repo.bean.NetworkError
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

abstract class AbsDialog : DialogFragment() {

    /**
     * Set in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context;

    var onDismiss: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the fragment's own dismiss handling; null means no callback.
        onDismiss?.invoke()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // commitAllowingStateLoss lets this run after the host saved its state without throwing,
        // at the risk of the dialog not being restored.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Runs [request] off the main thread; network failures post a [NetworkError],
     * other failures only show a toast in debug builds. [result] gets non-null data.
     */
    fun <T> fetch(request: suspend () -> T, result: (T) -> Unit): Job =
            lifecycleScope.launch {
                // Null here means either a caught failure or a request that returned null; in both
                // cases result is skipped.
                val data: T? = withContext(Dispatchers.Default) {
                    try {
                        request()
                    } catch (e: SocketTimeoutException) {
                        // The catch runs on Dispatchers.Default, so toast and dismiss are
                        // relaunched in lifecycleScope, which dispatches to the main thread.
                        lifecycleScope.launch {
                            dismissLoading()
                            Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show()
                            EventBus.getDefault().post(NetworkError())
                        }
                        null
                    } catch (e: ConnectException) {
                        lifecycleScope.launch {
                            dismissLoading()
                            Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show()
                            EventBus.getDefault().post(NetworkError())
                        }
                        null
                    } catch (e: Exception) {
                        lifecycleScope.launch {
                            dismissLoading()
                            // Other exceptions stay silent in release builds apart from dismissing
                            // the spinner.
                            if (BuildConfig.BUILD_TYPE == "debug") {
                                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                        null
                    }
                }
                if (data != null) {
                    dismissLoading()
                    result(data)
                } else {
                    dismissLoading()
                }
            }


    /**
     * One spinner per dialog, created on first showLoading or dismissLoading.
     */
    private val loading: Loading2 by lazy { Loading2() }

    fun showLoading(cancelable: Boolean = false) {
        // isAdded guards against adding the same fragment twice; without a host activity nothing
        // is shown.
        if (!loading.isAdded) {
            activity?.let {
                loading.isCancelable = cancelable
                loading.show(it.supportFragmentManager, "loading")
            }
        }
    }

    fun dismissLoading() {
        if (loading.isAdded) {
            loading.dismissAllowingStateLoss()
        }
    }

}

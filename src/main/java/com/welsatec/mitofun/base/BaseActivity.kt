package com.welsatec.mitofun.base

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.welsatec.mitofun.BuildConfig
import com.welsatec.mitofun.dialog.Loading2
import com.welsatec.mitofun.repo.bean.NetworkError
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Base of every screen: sets [binding]'s root as the content view, and offers toasts, a shared
 * loading dialog and [fetch], the same way AbsDialog does for dialogs.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * onCreate reads this right after super.onCreate, so it must be available by then.
     */
    abstract val binding: ViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs [request] off the main thread; network failures post a [NetworkError], other failures
     * only show a toast in debug builds. [success] gets non-null data, [error] runs otherwise.
     */
    fun <T> fetch(request: suspend () -> T, error: (() -> Unit)? = null, success: (T) -> Unit): Job =
            lifecycleScope.launch {
                val data: T? = withContext(Dispatchers.Default) {
                    try {
                        request()
                    } catch (e: Exception) {
                        // This catch runs on Dispatchers.Default. The toast and dialog work is
                        // launched again on lifecycleScope, which runs on the main thread.
                        lifecycleScope.launch {
                            dismissLoading()
                            if (e is SocketTimeoutException || e is ConnectException) {
                                toast("网络异常")
                                EventBus.getDefault().post(NetworkError())
                            } else if (BuildConfig.BUILD_TYPE == "debug") {
                                toast(e.toString())
                            }
                        }
                        // Returning null here sends the caller to error instead of success.
                        null
                    }
                }
                dismissLoading()
                // A request that returns null also takes the error path, not only one that throws.
                if (data != null) {
                    success(data)
                } else {
                    error?.invoke()
                }
            }

    /**
     * One dialog per activity, created on first use by either showLoading or dismissLoading.
     */
    private val loading: Loading2 by lazy { Loading2() }

    fun showLoading(cancelable: Boolean = false) {
        // A second showLoading while the dialog is added does nothing, so nested calls keep one
        // dialog.
        if (!loading.isAdded) {
            loading.isCancelable = cancelable
            // added at once, so that a dismissLoading straight after it finds the dialog
            loading.showNow(supportFragmentManager, "loading")
        }
    }

    fun dismissLoading() {
        if (loading.isAdded) {
            // Allowing state loss lets this dismiss after onSaveInstanceState without throwing.
            loading.dismissAllowingStateLoss()
        }
    }
}

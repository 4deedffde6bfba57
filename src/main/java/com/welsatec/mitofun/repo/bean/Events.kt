/*
 * Extension functions that screen a Base response by its code. Code 0 always passes through; in
 * the three token-aware checks, code 2 posts TokenInvalid on the default EventBus and returns
 * null.
 */
package com.welsatec.mitofun.repo.bean

import android.widget.Toast
import com.welsatec.mitofun.base.FzApp
import com.welsatec.mitofun.repo.Base
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

fun <T> Base<T>.checkToken(): Base<T>? {
    if (code == 2) {
        EventBus.getDefault().post(TokenInvalid())
        return null
    } else {
        return this
    }
}

fun <T> Base<T>.justError(): Base<T>? {
    if (code == 2) {
        EventBus.getDefault().post(TokenInvalid())
        return null
    } else if (code == 0){
        return this
    } else {
        // Other non-zero codes show message as a short toast on the main thread but still return
        // the response.
        GlobalScope.launch {
            launch(Dispatchers.Main) {
                Toast.makeText(FzApp.instance, message.toString(), Toast.LENGTH_SHORT).show()
            }
        }
        return this
    }
}

fun <T> Base<T>.checkError(): Base<T>? {
    if (code == 2) {
        EventBus.getDefault().post(TokenInvalid())
        return null
    } else when(code == 0){
        true -> return this
        false -> {
            GlobalScope.launch {
                launch(Dispatchers.Main) {
                    Toast.makeText(FzApp.instance, message.toString(), Toast.LENGTH_SHORT).show()
                }
            }
            // Here, other non-zero codes return null after the toast is scheduled.
            return null
        }
    }
}

fun <T> Base<T>.check(): Base<T>? {
    if (code == 0) {
        return this
    } else {
        // Code 2 also lands here, with no event posted.
        return null
    }
}

/*
 * Data-binding click helpers that wrap a view's click in a debounced handler, which can also
 * trigger a soft-keyboard call, plus a way to hide the keyboard from a view.
 */
package com.velverio.uniid.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.BindingAdapter
import com.velverio.uniid.extension.showSoftKeyboard

// Disables the view for 300 ms after each click to block repeated clicks
@BindingAdapter(value = ["singleClick", "hiddenKeyboard"], requireAll = false)
fun View.singleClickListener(singleClick: (() -> Unit)? = null, hiddenKeyboard: Boolean? = false) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(it: View) {
            // The callback runs before the view is disabled, and the re-enable is posted on the
            // view itself.
            singleClick?.invoke()
            isClickable = false
            if (hiddenKeyboard == true)
                context.showSoftKeyboard(false)
            postDelayed(object : Runnable {
                override fun run() {
                    isClickable = true
                }
            }, 300)
        }
    })
}

/**
 * Hides the keyboard using this view's window token, and does nothing when context is null.
 */
fun View.hideKeyboard(context: Context?) {
    context?.apply {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(windowToken, 0)
    }
}

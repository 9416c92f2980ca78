/*
 * Shows a lock notice dialog each time the observed source emits; the Unit payload carries
 * nothing, so only the emission matters.
 */
package com.velverio.uniid.view.ui.login

import androidx.lifecycle.Observer
import com.velverio.uniid.R
import com.velverio.uniid.extension.showDialogResult

class LockObserver(private val fragment: LoginFragment) : Observer<Unit> {
    override fun onChanged(it: Unit?) {
        fragment.showDialogResult(
                title = fragment.context?.getString(R.string.unisdk_lock_title),
                message = (fragment.context?.getString(R.string.unisdk_lock_desc) ?: "") to R.color.black,
                positiveText = fragment.context?.getString(R.string.unisdk_close)
        )
    }
}

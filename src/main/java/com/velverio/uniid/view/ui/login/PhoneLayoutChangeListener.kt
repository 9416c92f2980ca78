/*
 * Forces the phone field's suffix text view visible on each layout pass of whatever view it is
 * registered on, without checking any error state.
 */
package com.velverio.uniid.view.ui.login

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.local.TextViewObject

class PhoneLayoutChangeListener(private val fragment: LoginFragment, private val error: TextViewObject) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // requireView() throws once the fragment's view is gone.
        fragment.requireView().findViewById<TextInputLayout>(R.id.phoneLayout).suffixTextView.visibility =
            View.VISIBLE
    }
}

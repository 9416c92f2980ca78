/*
 * Mirrors an OTP error value onto the login screen. It writes the error into the OTP error text
 * view. When the error's tag is non-empty, it shows the OTP field's suffix with the error string
 * and gives the field an error border; otherwise it restores the normal border. A layout listener
 * shows the suffix again on later layout passes while the view model's invalidOTP tag stays
 * non-empty. Every change ends by calling the fragment's changeLanguage.
 */
package com.velverio.uniid.view.ui.login

import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.local.TextViewObject
import com.velverio.uniid.util.setViewForText

class OtpErrorObserver(private val fragment: LoginFragment) : Observer<TextViewObject> {
    // Keeps the error suffix shown whenever the layout is laid out again, while the error
    // stands. One listener, added on each error: a view keeps a listener once.
    private val showSuffix = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        if (fragment.viewDataBinding.viewModel?.invalidOTP?.value?.tag?.isNotEmpty() == true) fragment.requireView().findViewById<TextInputLayout>(R.id.OTPLayout).suffixTextView.visibility =
            View.VISIBLE
    }

    override fun onChanged(error: TextViewObject) {
        // The error text is written only while the fragment is attached to an activity.
        fragment.activity?.let {
            setViewForText(
                error,
                fragment.viewDataBinding.txtOtpError
            )
        }
        if (error.tag?.isNotEmpty() == true) {
            fragment.requireView().findViewById<TextInputLayout>(R.id.OTPLayout).suffixTextView.visibility =
                View.VISIBLE
            fragment.requireView().findViewById<TextInputLayout>(R.id.OTPLayout).addOnLayoutChangeListener(showSuffix)
            fragment.requireView().findViewById<TextInputLayout>(R.id.OTPLayout).suffixText =
                fragment.getString(R.string.unisdk_error)
            fragment.requireView().findViewById<TextInputLayout>(R.id.OTPLayout).background =
                fragment.resources.getDrawable(R.drawable.bg_border_edittext_error_10dp)

        } else {
            fragment.requireView().findViewById<TextInputLayout>(R.id.OTPLayout).background =
                fragment.resources.getDrawable(R.drawable.bg_border_edittext_10dp)
        }
        fragment.changeLanguage()
    }
}

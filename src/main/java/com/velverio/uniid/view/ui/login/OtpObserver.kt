package com.velverio.uniid.view.ui.login

import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.local.TextViewObject

class OtpObserver(private val fragment: LoginFragment) : Observer<String> {
    // Keeps the suffix hidden whenever the layout is laid out again, until a new error. One
    // listener, added on each change: a view keeps a listener once.
    private val hideSuffix = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        if (fragment.viewDataBinding.viewModel?.invalidOTP?.value?.tag.isNullOrEmpty()) fragment.requireView().findViewById<TextInputLayout>(R.id.OTPLayout).suffixTextView.visibility =
            View.GONE
    }

    override fun onChanged(otp: String) {
        // Only non-empty input resets the field. Clearing it leaves the error suffix and border as
        // they were.
        otp.takeIf { it.isNotEmpty() }?.let {
            fragment.requireView().findViewById<TextInputLayout>(R.id.OTPLayout).suffixTextView.visibility =
                View.GONE
            fragment.requireView().findViewById<TextInputLayout>(R.id.OTPLayout).addOnLayoutChangeListener(hideSuffix)
            // An empty tag sends OtpErrorObserver into its normal-border branch.
            fragment.viewDataBinding.viewModel?.invalidOTP?.value =
                TextViewObject("", "")
            fragment.requireView().findViewById<TextInputLayout>(R.id.OTPLayout).background =
                fragment.resources.getDrawable(R.drawable.bg_border_edittext_10dp)
        }
    }
}

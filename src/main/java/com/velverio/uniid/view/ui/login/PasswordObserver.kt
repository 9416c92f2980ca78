package com.velverio.uniid.view.ui.login

import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.local.TextViewObject

class PasswordObserver(private val fragment: LoginFragment) : Observer<String> {
    // Keeps the suffix hidden whenever the layout is laid out again, until a new error. One
    // listener, added on each change: a view keeps a listener once.
    private val hideSuffix = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        if (fragment.viewDataBinding.viewModel?.invalidPassword?.value?.tag.isNullOrEmpty()) fragment.requireView().findViewById<TextInputLayout>(R.id.layoutPassword).suffixTextView.visibility =
            View.GONE
    }

    override fun onChanged(password: String) {
        // Only non-empty input resets the field. Clearing it leaves any existing error text,
        // suffix and border as they were.
        password.takeIf { it.isNotEmpty() }?.let {
            fragment.viewDataBinding.viewModel?.invalidPassword?.value =
                TextViewObject("", "")
            // Restores the normal border in place of the error one.
            fragment.requireView().findViewById<TextInputLayout>(R.id.layoutPassword).background =
                fragment.resources.getDrawable(R.drawable.bg_border_edittext_10dp)
            fragment.requireView().findViewById<TextInputLayout>(R.id.layoutPassword).suffixTextView.visibility =
                View.GONE
            fragment.requireView().findViewById<TextInputLayout>(R.id.layoutPassword).addOnLayoutChangeListener(hideSuffix)
        }
    }
}

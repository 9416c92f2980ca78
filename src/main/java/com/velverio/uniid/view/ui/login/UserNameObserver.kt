package com.velverio.uniid.view.ui.login

import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.local.TextViewObject

class UserNameObserver(private val fragment: LoginFragment): Observer<String> {
    // Keeps the suffix hidden whenever the layout is laid out again, until a new error. One
    // listener, added on each change: a view keeps a listener once.
    private val hideSuffix = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        if (fragment.viewDataBinding.viewModel?.invalidUserName?.value?.tag.isNullOrEmpty()) fragment.requireView().findViewById<TextInputLayout>(R.id.layoutName).suffixTextView.visibility =
            View.GONE
    }

    override fun onChanged(account: String) {
        // Only non-empty input resets the field. Clearing it leaves any existing error text,
        // suffix and border as they were.
        account.takeIf { it.isNotEmpty() }?.let {
            fragment.viewDataBinding.viewModel?.invalidUserName?.value =
                TextViewObject("", "")
            fragment.requireView().findViewById<TextInputLayout>(R.id.layoutName).suffixTextView.visibility =
                View.GONE
            fragment.requireView().findViewById<TextInputLayout>(R.id.layoutName).addOnLayoutChangeListener(hideSuffix)
            // Restores the normal border in place of the error one.
            fragment.requireView().findViewById<TextInputLayout>(R.id.layoutName).background =
                fragment.resources.getDrawable(R.drawable.bg_border_edittext_10dp)
        }
    }

}

/*
 * Passes setErrorUI whether each new password value is non-empty, the password input layout, and
 * the view model's invalidPassWord.
 */
package com.velverio.uniid.view.ui.createUniIdAccount

import androidx.lifecycle.Observer

import com.google.android.material.textfield.TextInputLayout
import com.velverio.uniid.R

internal class PasswordObserver(
    private val viewModel: CreateUniIdAccountViewModel,
    private val fragment: CreateUniIdAccountFragment
) : Observer<String> {
    override fun onChanged(password: String) {
        // The fragment's view must exist when a value arrives, because fragment.view!! throws
        // otherwise.
        password.isNotEmpty().run {
            fragment.setErrorUI(
                this,
                fragment.view!!.findViewById<TextInputLayout>(R.id.layoutPassword),
                viewModel.invalidPassWord
            )
        }
    }
}

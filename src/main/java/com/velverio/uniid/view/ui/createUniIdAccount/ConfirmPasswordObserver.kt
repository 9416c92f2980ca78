/*
 * Passes setErrorUI whether each new confirm-password value is non-empty, the confirm-password
 * input layout, and the view model's invalidConfirmPassword.
 */
package com.velverio.uniid.view.ui.createUniIdAccount

import androidx.lifecycle.Observer

import com.google.android.material.textfield.TextInputLayout
import com.velverio.uniid.R

internal class ConfirmPasswordObserver(
    private val viewModel: CreateUniIdAccountViewModel,
    private val fragment: CreateUniIdAccountFragment
) : Observer<String> {
    override fun onChanged(confirmPassword: String) {
        // Inside run, this is that Boolean: an empty string gives false and any typed text gives
        // true.
        confirmPassword.isNotEmpty().run {
            fragment.setErrorUI(
                this,
                fragment.view!!.findViewById<TextInputLayout>(R.id.layout_confirm_password),
                viewModel.invalidConfirmPassword
            )
        }
    }
}

/*
 * Passes setErrorUI whether each new phone number is non-empty, the phone-number input layout, and
 * the view model's invalidPhoneNumber.
 */
package com.velverio.uniid.view.ui.createUniIdAccount

import androidx.lifecycle.Observer

import com.google.android.material.textfield.TextInputLayout
import com.velverio.uniid.R

internal class PhoneNumberObserver(
    private val viewModel: CreateUniIdAccountViewModel,
    private val fragment: CreateUniIdAccountFragment
) : Observer<String> {
    override fun onChanged(phoneNumber: String) {
        // For example, "" gives false and "5" gives true, and that Boolean, as run's receiver,
        // becomes setErrorUI's first argument.
        phoneNumber.isNotEmpty().run {
            fragment.setErrorUI(
                this,
                fragment.view!!.findViewById<TextInputLayout>(R.id.layoutPhoneNumber),
                viewModel.invalidPhoneNumber
            )
        }
    }
}

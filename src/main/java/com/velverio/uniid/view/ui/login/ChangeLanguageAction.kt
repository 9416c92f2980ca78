/*
 * Wraps the change-language dialog as a plain function value; saving calls the fragment's
 * changeLanguage.
 */
package com.velverio.uniid.view.ui.login

import com.velverio.uniid.R
import com.velverio.uniid.extension.showDialogChangeLanguage

class ChangeLanguageAction(private val fragment: LoginFragment) : () -> Unit {
    override fun invoke() {
        // Title and button texts are null when the fragment has no context.
        fragment.showDialogChangeLanguage(
                title = fragment.context?.getString(R.string.unisdk_change_language),
                positiveText = fragment.context?.getString(R.string.unisdk_save),
                positiveAction = {
                    fragment.changeLanguage()
                }
        )
    }
}

/*
 * Inflates the privacy-and-terms layout through its data binding and makes its action button
 * dismiss the dialog. This code sets no text, so tvTitle and tvContent show what the layout gives
 * them. The binding's root becomes the dialog's content view.
 */
package com.velverio.uniid.customview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.velverio.uniid.databinding.UnisdkDialogFragmentPrivaceAndTermsBinding
import com.velverio.uniid.util.singleClickListener

/**
 * The privacy and terms text of the create-account screen, with a button that closes it.
 */
class DialogPrivacyAndTerms : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = UnisdkDialogFragmentPrivaceAndTermsBinding.inflate(inflater, container, false)
        binding.tvAction1.singleClickListener({ dismiss() })
        return binding.root
    }
}

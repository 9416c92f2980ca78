/*
 * Collects a phone number, password and confirmation to open a new account. Clicks on Next go to
 * CreateUniIdAccountViewModel.register. The model's error LiveData come back through showErrors,
 * while the observer classes clear errors through setErrorUI as the user types. When the server
 * opens the registration, the OTP fragment is added on top with a back-stack entry.
 */
package com.velverio.uniid.view.ui.createUniIdAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.velverio.uniid.BaseFragment
import com.velverio.uniid.R
import com.velverio.uniid.customview.DialogPrivacyAndTerms
import com.velverio.uniid.data.remote.local.TextViewObject
import com.velverio.uniid.databinding.UnisdkLayoutCreateUniidAccountBinding
import com.velverio.uniid.extension.showDialogChangeLanguage
import com.velverio.uniid.util.refreshResource
import com.velverio.uniid.util.setViewForText
import com.velverio.uniid.util.singleClickListener

class CreateUniIdAccountFragment : BaseFragment() {
    private lateinit var viewDataBinding: UnisdkLayoutCreateUniidAccountBinding

    override fun updateLanguage() {
        // requireView throws if the view is gone, so this runs only while the screen is shown.
        activity?.let { refreshResource(requireView().findViewById(R.id.linearLayout), it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = UnisdkLayoutCreateUniidAccountBinding.inflate(inflater, container, false)
        // Scoped to the fragment, so typed values and errors survive a rebuilt view.
        viewDataBinding.viewModel = ViewModelProvider(this).get(CreateUniIdAccountViewModel::class.java)
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewDataBinding.viewModel!!
        view.findViewById<LinearLayout>(R.id.btnCancel).singleClickListener({ activity?.onBackPressed() })
        view.findViewById<LinearLayout>(R.id.btnChangeLanguage).singleClickListener({
            // The dialog's save action re-applies the texts in the new language.
            showDialogChangeLanguage(getString(R.string.unisdk_change_language), getString(R.string.unisdk_save)) { updateLanguage() }
        })
        view.findViewById<View>(R.id.txtPrivacyAndTerms).singleClickListener({
            DialogPrivacyAndTerms().show(childFragmentManager, DialogPrivacyAndTerms::class.java.simpleName)
        })
        view.findViewById<View>(R.id.btnNext).singleClickListener({
            // Either argument may be null; both go into the request as given.
            viewModel.register(arguments?.getString("clientId"), arguments?.getString("state"))
        })

        viewModel.phoneNumber.observe(viewLifecycleOwner, PhoneNumberObserver(viewModel, this))
        viewModel.passWord.observe(viewLifecycleOwner, PasswordObserver(viewModel, this))
        viewModel.confirmPassword.observe(viewLifecycleOwner, ConfirmPasswordObserver(viewModel, this))
        // Each error LiveData is paired with its text view and the input layout whose border shows
        // the error.
        showErrors(viewModel.invalidPhoneNumber, viewDataBinding.txtPhoneNumberError, R.id.layoutPhoneNumber)
        showErrors(viewModel.invalidPassWord, viewDataBinding.txtPasswordError, R.id.layoutPassword)
        showErrors(viewModel.invalidConfirmPassword, viewDataBinding.txtConfirmPasswordError, R.id.layout_confirm_password)
        viewModel.toastMessage.observe(viewLifecycleOwner, { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() })
        // registered is a SingleLiveData, so coming back to this view does not open the OTP screen
        // again.
        viewModel.registered.observe(viewLifecycleOwner, {
            val next = CreateUniIdAccountVerifyOtpFragment()
            next.arguments = bundleOf("register_data" to it)
            // add keeps this fragment underneath, so Back returns to the filled form.
            parentFragmentManager.beginTransaction().add(R.id.container, next)
                .addToBackStack("CreateUniIdAccountVerifyOtpFragment").commit()
        })
    }

    private fun showErrors(error: MutableLiveData<TextViewObject>, textView: TextView, layoutId: Int) {
        error.observe(viewLifecycleOwner, {
            setViewForText(it, textView)
            // Only a non-empty tag sets the error border; a cleared error leaves the border for
            // setErrorUI to reset.
            if (it.tag?.isNotEmpty() == true) {
                requireView().findViewById<TextInputLayout>(layoutId).background =
                    resources.getDrawable(R.drawable.bg_border_edittext_error_10dp)
            }
        })
    }

    /**
     * Typing in a field (isNotEmpty) clears its error and gives it back the normal border.
     */
    fun setErrorUI(isNotEmpty: Boolean, layout: TextInputLayout, error: MutableLiveData<TextViewObject>) {
        // An empty field keeps its error until the user types.
        if (!isNotEmpty) return
        // An empty tag is what register treats as valid.
        error.value = TextViewObject("", "")
        layout.background = resources.getDrawable(R.drawable.bg_border_edittext_10dp)
    }
}

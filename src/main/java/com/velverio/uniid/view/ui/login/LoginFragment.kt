/*
 * Runs the sign-in screen. It reads the host's request values from its arguments, wires the
 * buttons to LoginViewModel, and turns the model's LiveData into field errors, toasts and the code
 * sent to the host. Two layouts, password mode and OTP mode, share one Next button, and whichever
 * is visible picks the sign-in method. Forgot password, create account and social sign-in open
 * over this screen with the same client id and state. showError keeps each field's error border
 * and trailing error suffix in step with the model, and changeLanguage re-labels them after a
 * language change.
 */
package com.velverio.uniid.view.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.velverio.uniid.BaseFragment
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.local.TextViewObject
import com.velverio.uniid.databinding.UnisdkLayoutLoginUserUniidBinding
import com.velverio.uniid.extension.sendCodeToHost
import com.velverio.uniid.extension.setVisible
import com.velverio.uniid.model.api.ApiClient
import com.velverio.uniid.util.refreshResource
import com.velverio.uniid.util.setViewForText
import com.velverio.uniid.util.singleClickListener
import com.velverio.uniid.view.ui.createUniIdAccount.CreateUniIdAccountFragment
import com.velverio.uniid.view.ui.forgotpassword.ForgotPasswordFragment
import com.velverio.uniid.view.ui.social.SocialWebFragment

class LoginFragment : BaseFragment() {
    lateinit var viewDataBinding: UnisdkLayoutLoginUserUniidBinding
    /**
     * Empty until changeLanguage runs. After that, the unspecific-error toast shows this string
     * instead of the model's text.
     */
    private var errorSystem = ""
    private var clientId = ""
    private var state: String? = null
    private var redirectUri: String? = null
    private var scheme: String? = null
    private var lat = ""
    /**
     * Location values passed on to password sign-in and to the forgot-password and social screens.
     * An absent value becomes an empty string.
     */
    private var lon = ""
    // One suffix listener per field, added on each error: a view keeps a listener once.
    private val suffixListeners = HashMap<Int, View.OnLayoutChangeListener>()

    override fun updateLanguage() {
        changeLanguage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = UnisdkLayoutLoginUserUniidBinding.inflate(inflater, container, false)
        // The model is scoped to this fragment, not to its view, so its values such as a sent
        // OTP's checker code outlive a re-created view.
        viewDataBinding.viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // With the view's lifecycle owner set, the bound layout follows LiveData only while the
        // view exists.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments leave the defaults: empty strings, or null for state, redirect URI and
        // scheme.
        arguments?.let {
            clientId = it.getString("clientId") ?: ""
            state = it.getString("state")
            redirectUri = it.getString("redirectUri")
            scheme = it.getString("scheme")
            lat = it.getString("lat") ?: ""
            lon = it.getString("lon") ?: ""
        }
        // setupUI runs before subscribeUI, and both need the view that onCreateView has made.
        setupUI()
        subscribeUI()
    }

    private fun setupUI() {
        // onCreateView set the binding's model, so the non-null assertion holds from here on.
        val viewModel = viewDataBinding.viewModel!!
        val passwordMode = requireView().findViewById<LinearLayout>(R.id.layoutLoginWithPassword)
        val otpMode = requireView().findViewById<LinearLayout>(R.id.layoutLoginWithOTP)
        requireView().findViewById<LinearLayout>(R.id.btnChangeLanguage).singleClickListener(ChangeLanguageAction(this))
        requireView().findViewById<LinearLayout>(R.id.btnCancel).singleClickListener({ activity?.finish() })
        requireView().findViewById<View>(R.id.txtLoginWithOTP).singleClickListener({
            passwordMode.setVisible(false)
            otpMode.setVisible(true)
        })
        requireView().findViewById<View>(R.id.txtLoginWithPassword).singleClickListener({
            otpMode.setVisible(false)
            passwordMode.setVisible(true)
        })
        // Sending an OTP reads the phone number from the model. The result comes back through
        // toastMessage or invalidPhone.
        requireView().findViewById<View>(R.id.txtSendOTP).singleClickListener({ viewModel.sendOtp(clientId, state) })
        requireView().findViewById<View>(R.id.btnNext).singleClickListener({
            // The visibility of the OTP layout is the only state that picks the method, and the
            // two links above switch it.
            if (otpMode.visibility == View.VISIBLE) viewModel.loginWithOtp()
            else viewModel.loginWithPassword(lat, lon, clientId, state)
        })
        requireView().findViewById<View>(R.id.txtForgotPassword).singleClickListener({
            // state may be null, and bundleOf keeps the null under its key.
            open(ForgotPasswordFragment(), bundleOf("lat" to lat, "lon" to lon, "clientId" to clientId, "state" to state))
        })
        requireView().findViewById<View>(R.id.txtCreateAccount).singleClickListener({
            open(CreateUniIdAccountFragment(), bundleOf("clientId" to clientId, "state" to state))
        })
        requireView().findViewById<View>(R.id.txtLoginSocial).singleClickListener({
            // The social screen gets the social login address built from ApiClient.baseUrl, plus
            // the scheme and redirect URI the host passed in.
            open(SocialWebFragment(), bundleOf("httpUrl" to ApiClient.baseUrl + "social/login", "lat" to lat,
                "lon" to lon, "clientId" to clientId, "state" to state, "scheme" to scheme, "urlRedirect" to redirectUri))
        })
    }

    // Shows a screen over this one; Back comes back here.
    private fun open(fragment: Fragment, bundle: Bundle) {
        fragment.arguments = bundle
        // Added rather than replaced inside R.id.container, and recorded under the class's simple
        // name so Back pops it.
        parentFragmentManager.beginTransaction().add(R.id.container, fragment)
            .addToBackStack(fragment.javaClass.simpleName).commit()
    }

    private fun subscribeUI() {
        val viewModel = viewDataBinding.viewModel!!
        // The named observer classes take this fragment and react to the field values. The lambdas
        // below route each error LiveData to its text line and input layout.
        viewModel.userName.observe(viewLifecycleOwner, UserNameObserver(this))
        viewModel.password.observe(viewLifecycleOwner, PasswordObserver(this))
        viewModel.otp.observe(viewLifecycleOwner, OtpObserver(this))
        viewModel.invalidOTP.observe(viewLifecycleOwner, OtpErrorObserver(this))
        viewModel.lockPassword.observe(viewLifecycleOwner, LockObserver(this))
        viewModel.invalidUserName.observe(viewLifecycleOwner, { showError(it, viewDataBinding.txtNameError, R.id.layoutName) })
        viewModel.invalidPassword.observe(viewLifecycleOwner, { showError(it, viewDataBinding.txtPasswordError, R.id.layoutPassword) })
        viewModel.invalidPhone.observe(viewLifecycleOwner, { showError(it, viewDataBinding.txtPhoneError, R.id.phoneLayout) })
        viewModel.phone.observe(viewLifecycleOwner, {
            // Typing any phone number clears the phone error at once, without waiting for another
            // send.
            if (it.isNotEmpty()) viewModel.invalidPhone.value = TextViewObject("", "")
        })
        viewModel.unspecificError.observe(viewLifecycleOwner, {
            Toast.makeText(activity, if (errorSystem.isEmpty()) it.text else errorSystem, Toast.LENGTH_SHORT).show()
        })
        viewModel.toastMessage.observe(viewLifecycleOwner, {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
        })
        // Each sign-in code the model emits is handed to the host with the LOGIN type.
        viewModel.code.observe(viewLifecycleOwner, { sendCodeToHost("LOGIN", it) })
    }

    // The error text under a field, with the error border and suffix; an empty tag clears them.
    private fun showError(error: TextViewObject, textView: TextView, layoutId: Int) {
        setViewForText(error, textView)
        val layout = requireView().findViewById<TextInputLayout>(layoutId)
        // A null or empty tag counts as no error and takes the else branch.
        if (error.tag?.isNotEmpty() == true) {
            // The suffix text is read in the current language each time an error is shown.
            layout.suffixText = getString(R.string.unisdk_error)
            layout.suffixTextView.visibility = View.VISIBLE
            // Keeps the suffix shown through later layouts, while an error is set.
            layout.addOnLayoutChangeListener(suffixListeners.getOrPut(layoutId) {
                // The phone field gets a PhoneLayoutChangeListener, built with the error passed
                // the first time its listener is made. The other fields get a lambda that shows
                // the suffix view after each layout, but only while suffix text is present.
                // Setting the text to null in the else branch therefore turns it off without
                // removing the listener.
                if (layoutId == R.id.phoneLayout) PhoneLayoutChangeListener(this, error)
                else View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                    (v as TextInputLayout).run { if (!suffixText.isNullOrEmpty()) suffixTextView.visibility = View.VISIBLE }
                }
            })
            layout.background = resources.getDrawable(R.drawable.bg_border_edittext_error_10dp)
        } else {
            layout.suffixText = null
            // Clearing restores the normal border. The listener stays attached but does nothing
            // while the suffix is null.
            layout.background = resources.getDrawable(R.drawable.bg_border_edittext_10dp)
        }
    }

    fun changeLanguage() {
        activity?.let {
            // Re-reads the texts of every view under linearLayout for the chosen language.
            refreshResource(requireView().findViewById(R.id.linearLayout), it)
            errorSystem = getString(R.string.unisdk_unspecific_error)
            for (id in intArrayOf(R.id.layoutName, R.id.layoutPassword, R.id.phoneLayout, R.id.OTPLayout)) {
                val layout = requireView().findViewById<TextInputLayout>(id)
                // Only fields that currently show an error get the suffix again, now in the new
                // language. Cleared fields stay empty.
                if (!layout.suffixText.isNullOrEmpty()) layout.suffixText = getString(R.string.unisdk_error)
            }
        }
    }
}

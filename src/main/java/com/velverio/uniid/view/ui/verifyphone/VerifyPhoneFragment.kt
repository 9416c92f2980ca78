/*
 * Hosts the phone check that a social sign-in can require. Send OTP asks VerifyPhoneViewModel to
 * send a code to the typed phone, and Next verifies the typed code. The username and accuracy type
 * come from the data_url string, parsed into a map. Client id and state come from the arguments
 * first and from the map second. The model's LiveData drives the two error lines, the OTP layout,
 * the toasts and the code handed to the host.
 */
package com.velverio.uniid.view.ui.verifyphone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.velverio.uniid.BaseFragment
import com.velverio.uniid.R
import com.velverio.uniid.databinding.UnisdkVerifyPhoneLayoutBinding
import com.velverio.uniid.extension.sendCodeToHost
import com.velverio.uniid.extension.setVisible
import com.velverio.uniid.util.convertStringToMap
import com.velverio.uniid.util.refreshResource
import com.velverio.uniid.util.setViewForText
import com.velverio.uniid.util.singleClickListener

/**
 * Phone verification that a social sign-in asks for (type=ACCURACY): the phone gets an OTP, and
 * the checked OTP gives the sign-in code for the host app.
 */
class VerifyPhoneFragment : BaseFragment() {
    private lateinit var viewDataBinding: UnisdkVerifyPhoneLayoutBinding

    override fun updateLanguage() {
        activity?.let { refreshResource(viewDataBinding.viewLayout, it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = UnisdkVerifyPhoneLayoutBinding.inflate(inflater, container, false)
        viewDataBinding.viewModel = ViewModelProvider(this).get(VerifyPhoneViewModel::class.java)
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewDataBinding.viewModel!!
        // If convertStringToMap returns null, an empty map is used, so every lookup below yields
        // null.
        val data = convertStringToMap(arguments?.getString("data_url")) ?: emptyMap()
        val clientId = arguments?.getString("clientId") ?: data["clientId"]
        val state = arguments?.getString("state") ?: data["state"]
        val otpError = view.findViewById<TextView>(R.id.txtOtpError)

        // The username is sent as empty when the map lacks it.
        viewDataBinding.txtSendOTP.singleClickListener({ viewModel.getOtp(data["username"] ?: "") })
        viewDataBinding.btnNext.singleClickListener({
            // The OTP is read from the view and trimmed at click time. A missing accuracy type is
            // sent as empty.
            viewModel.verifyOtp(view.findViewById<EditText>(R.id.edtOTP).text.toString().trim(),
                data["accuracyType"] ?: "", clientId, state)
        })
        // Closes the whole activity rather than going back inside it.
        viewDataBinding.txtLoginWithPassword.singleClickListener({ activity?.finish() })

        viewModel.invalidPhone.observe(viewLifecycleOwner, { setViewForText(it, viewDataBinding.txtPhoneNumberError) })
        viewModel.invalidOTP.observe(viewLifecycleOwner, { setViewForText(it, otpError) })
        // The OTP layout appears once the model reports a sent OTP.
        viewModel.otpSent.observe(viewLifecycleOwner, { viewDataBinding.layoutLoginWithOTP.setVisible(it) })
        viewModel.toastMessage.observe(viewLifecycleOwner, { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() })
        // The verified code goes to the host with the SOCIAL type.
        viewModel.code.observe(viewLifecycleOwner, { sendCodeToHost("SOCIAL", it) })
    }
}

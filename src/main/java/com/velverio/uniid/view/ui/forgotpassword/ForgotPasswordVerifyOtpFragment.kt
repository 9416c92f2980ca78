/*
 * Takes the recovery OTP the user types and checks it with LoginRepository.checkOtp, using the
 * checker code in the arguments. The arguments also carry a description shown at the top and the
 * user info. After a successful check, the user info is passed on unchanged, along with the typed
 * OTP. A single error line under the field reports a blank entry, a wrong OTP (status 114) or any
 * other failure, and each press of Next clears it first.
 */
package com.velverio.uniid.view.ui.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.velverio.uniid.BaseFragment
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.local.TextViewObject
import com.velverio.uniid.data.remote.request.LoginOTPRequest
import com.velverio.uniid.data.remote.response.UserInfoResponse
import com.velverio.uniid.databinding.UnisdkLayoutForgotPasswordVerifyOtpBinding
import com.velverio.uniid.extension.setVisible
import com.velverio.uniid.model.api.errorStatus
import com.velverio.uniid.util.refreshResource
import com.velverio.uniid.util.setViewForText
import com.velverio.uniid.util.singleClickListener
import com.velverio.uniid.view.ui.changepassword.ChangePasswordFragment
import com.velverio.uniid.view.ui.login.LoginRepository

/**
 * The recovery OTP: checked by the server, then the change-password screen takes it.
 */
class ForgotPasswordVerifyOtpFragment : BaseFragment() {
    private lateinit var viewDataBinding: UnisdkLayoutForgotPasswordVerifyOtpBinding

    override fun updateLanguage() {
        activity?.let { refreshResource(viewDataBinding.root as ViewGroup, it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = UnisdkLayoutForgotPasswordVerifyOtpBinding.inflate(inflater, container, false)
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing checker code is sent as an empty string.
        val checkerCode = args.getString("checkerCode") ?: ""
        val des = args.getString("des") ?: ""
        viewDataBinding.tvDesc.text = des
        viewDataBinding.btnNext.singleClickListener({
            // Surrounding spaces are trimmed, so an entry of only spaces counts as blank and no
            // request is made.
            val otp = viewDataBinding.edtOTP.text.toString().trim()
            if (otp.isEmpty()) {
                showError("unisdk_otp_cannot_be_blank", R.string.unisdk_otp_cannot_be_blank)
                return@singleClickListener
            }
            // Clears the error line before the request, because a resource id of 0 makes showError
            // set an empty text.
            showError("", 0)
            viewDataBinding.loadingLayout.setVisible(true)
            // The checker code and the OTP go to the server together. The callback hides the
            // loading overlay first, whatever the outcome.
            LoginRepository.getInstance().checkOtp(LoginOTPRequest(checkerCode, otp)) { isSuccess, response ->
                viewDataBinding.loadingLayout.setVisible(false)
                when {
                    isSuccess -> {
                        val next = ChangePasswordFragment()
                        // The typed OTP travels on as otpCode, with the same user info and
                        // description, for the password-change step.
                        next.arguments = bundleOf("user_info" to args.getParcelable<UserInfoResponse>("user_info"),
                            "otpCode" to otp, "des" to des)
                        // The next screen is added over the whole activity content, not swapped
                        // in. It goes on the back stack, so Back returns to this OTP entry.
                        parentFragmentManager.beginTransaction().add(android.R.id.content, next)
                            .addToBackStack("ChangePasswordFragment").commit()
                    }
                    // Status 114 means the code was refused. Every other failure gets the general
                    // message.
                    response.errorStatus() == 114 -> showError("unisdk_wrong_otp", R.string.unisdk_wrong_otp)
                    else -> showError("unisdk_unspecific_error", R.string.unisdk_unspecific_error)
                }
            }
        })
    }

    private fun showError(tag: String, resId: Int) {
        // The tag and the text go to setViewForText together. With resId 0 both are empty, which
        // clears the line.
        setViewForText(TextViewObject(tag, if (resId == 0) "" else getString(resId)), viewDataBinding.txtOtpError)
    }
}

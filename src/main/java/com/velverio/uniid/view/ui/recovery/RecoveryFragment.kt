/*
 * Shows the account found in the previous step, with the phone number that will receive the code.
 * On Next it requests the recovery OTP for the account name. A successful send opens the OTP-check
 * screen over the activity content, passing the user info, the checker code the server returned,
 * and the phone number as its description. Any failure, or a success without a checker code, shows
 * a general error toast.
 */
package com.velverio.uniid.view.ui.recovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import com.velverio.uniid.BaseFragment
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.request.LoginRequest
import com.velverio.uniid.data.remote.response.UserInfoResponse
import com.velverio.uniid.databinding.UnisdkLayoutRecoveryBinding
import com.velverio.uniid.extension.setVisible
import com.velverio.uniid.util.refreshResource
import com.velverio.uniid.util.singleClickListener
import com.velverio.uniid.view.ui.forgotpassword.ForgotPasswordVerifyOtpFragment
import com.velverio.uniid.view.ui.login.LoginRepository

/**
 * Shows how the account found by the forgot-password screen is recovered (an OTP to its phone)
 * and asks the server to send that OTP.
 */
class RecoveryFragment : BaseFragment() {
    private lateinit var viewDataBinding: UnisdkLayoutRecoveryBinding

    override fun updateLanguage() {
        activity?.let { refreshResource(viewDataBinding.root as ViewGroup, it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = UnisdkLayoutRecoveryBinding.inflate(inflater, container, false)
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The user info may be absent. Every shown field then falls back to the account name or an
        // empty string.
        val info = requireArguments().getParcelable<UserInfoResponse>("user_info")
        val accountName = requireArguments().getString("accountName") ?: ""
        val phoneNo = info?.userInfoDTO?.endUserDTO?.phoneNo ?: ""
        // The server's username wins, and the typed account name is shown only when it is missing.
        viewDataBinding.tvUsername.text = info?.userInfoDTO?.endUserDTO?.username ?: accountName
        viewDataBinding.tvPhone.text = phoneNo
        viewDataBinding.btnNext.singleClickListener({
            viewDataBinding.loadingLayout.setVisible(true)
            // Only the account name is sent. Client id and state are null for this request.
            LoginRepository.getInstance().sendOtp(LoginRequest(accountName, null, null, null)) { isSuccess, response ->
                viewDataBinding.loadingLayout.setVisible(false)
                val checkerCode = response?.body()?.userInfoDTO?.checkerCode
                if (isSuccess && checkerCode != null) {
                    val next = ForgotPasswordVerifyOtpFragment()
                    // The phone number becomes the next screen's description text.
                    next.arguments = bundleOf("user_info" to info, "checkerCode" to checkerCode, "des" to phoneNo)
                    // Added on top of android.R.id.content with a back-stack entry, so Back
                    // returns here.
                    parentFragmentManager.beginTransaction().add(android.R.id.content, next)
                        .addToBackStack("ForgotPasswordVerifyOtpFragment").commit()
                } else {
                    Toast.makeText(activity, R.string.unisdk_unspecific_error, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}

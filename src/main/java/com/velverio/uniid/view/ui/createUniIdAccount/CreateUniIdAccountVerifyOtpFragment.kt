/*
 * Checks the OTP the server sent to the new phone during registration. The fragment reads the
 * checkerCode and phone from "register_data" and sends them with the typed code. On success it
 * passes the returned token to UpdateAccountInfoFragment, added on top with a back-stack entry. A
 * wrong code or any other failure is shown in the OTP error text.
 */
package com.velverio.uniid.view.ui.createUniIdAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.velverio.uniid.BaseFragment
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.local.TextViewObject
import com.velverio.uniid.data.remote.request.RegisterPhonesData
import com.velverio.uniid.data.remote.request.VerifyPhoneRegisterRequest
import com.velverio.uniid.databinding.UnisdkLayoutCreateUniidAccountVerifyOtpBinding
import com.velverio.uniid.extension.setVisible
import com.velverio.uniid.model.api.ApiClient
import com.velverio.uniid.model.api.enqueueResult
import com.velverio.uniid.model.api.errorStatus
import com.velverio.uniid.util.refreshResource
import com.velverio.uniid.util.setViewForText
import com.velverio.uniid.util.singleClickListener
import com.velverio.uniid.view.ui.updateAccountInfo.UpdateAccountInfoFragment

/**
 * The OTP sent to the new phone; once verified, the server's token opens the account-info screen.
 */
class CreateUniIdAccountVerifyOtpFragment : BaseFragment() {
    private lateinit var viewDataBinding: UnisdkLayoutCreateUniidAccountVerifyOtpBinding

    override fun updateLanguage() {
        activity?.let { refreshResource(viewDataBinding.root as ViewGroup, it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = UnisdkLayoutCreateUniidAccountVerifyOtpBinding.inflate(inflater, container, false)
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // "register_data" must be present or this throws.
        val data = requireArguments().getParcelable<RegisterPhonesData>("register_data")!!
        viewDataBinding.tvDesc.text = data.phoneNo
        viewDataBinding.btnNext.singleClickListener({
            val otp = viewDataBinding.edtOTP.text.toString().trim()
            // A blank code is caught here and no request is sent.
            if (otp.isEmpty()) {
                showError("unisdk_otp_cannot_be_blank", R.string.unisdk_otp_cannot_be_blank)
                return@singleClickListener
            }
            // Clears any earlier error before the new try; resId 0 gives empty text.
            showError("", 0)
            // The callback runs on the main thread, through ApiClient's executor, so it can touch
            // views directly.
            viewDataBinding.loadingLayout.setVisible(true)
            ApiClient.getInstance().verifyPhoneRegister(VerifyPhoneRegisterRequest(data.checkerCode, otp, data.phoneNo))
                .enqueueResult { isSuccess, response ->
                    viewDataBinding.loadingLayout.setVisible(false)
                    // A success without a token falls to the later branches; its errorStatus is
                    // null, so it shows the general error.
                    val token = response?.body()?.userInfoDTO?.token
                    when {
                        isSuccess && token != null -> {
                            val next = UpdateAccountInfoFragment()
                            next.arguments = bundleOf("token" to token)
                            parentFragmentManager.beginTransaction().add(R.id.container, next)
                                .addToBackStack("UpdateAccountInfoFragment").commit()
                        }
                        // A null response, after a network failure, also ends in the general
                        // error.
                        response.errorStatus() == 114 -> showError("unisdk_wrong_otp", R.string.unisdk_wrong_otp)
                        else -> showError("unisdk_unspecific_error", R.string.unisdk_unspecific_error)
                    }
                }
        })
    }

    private fun showError(tag: String, resId: Int) {
        setViewForText(TextViewObject(tag, if (resId == 0) "" else getString(resId)), viewDataBinding.txtOtpError)
    }
}

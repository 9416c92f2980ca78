/*
 * Runs the two requests of the social phone check directly on ApiClient. getOtpSocial sends an OTP
 * to the phone for the given username, and the checker code it returns is kept in checkerCode.
 * verifyOtpSocial later sends that code with the typed OTP and the accuracy type, and a success
 * yields the sign-in code. Errors go to the phone and OTP LiveData or, for other failures, to
 * toastMessage.
 */
package com.velverio.uniid.view.ui.verifyphone

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.local.TextViewObject
import com.velverio.uniid.data.remote.request.GetOTPSocialRequest
import com.velverio.uniid.data.remote.request.OTPRequest
import com.velverio.uniid.model.api.ApiClient
import com.velverio.uniid.model.api.enqueueResult
import com.velverio.uniid.model.api.errorStatus
import com.velverio.uniid.util.SingleLiveData
import com.velverio.uniid.util.isValidPhone
import com.velverio.uniid.view.base.BaseViewModel

class VerifyPhoneViewModel(app: Application) : BaseViewModel(app) {
    val context: Context = app.applicationContext
    val phone = MutableLiveData<String>()
    val invalidPhone = MutableLiveData<TextViewObject>()
    val invalidOTP = MutableLiveData<TextViewObject>()
    // True once the OTP is sent: the OTP field shows.
    val otpSent = MutableLiveData<Boolean>()
    // The verified sign-in code, to hand to the host app.
    val code = SingleLiveData<String>()
    /**
     * Empty until getOtp succeeds. A success without a code also leaves it empty.
     */
    private var checkerCode = ""

    fun getOtp(username: String) {
        val phoneNo = phone.value?.trim() ?: ""
        // An invalid phone sets the error and sends nothing. A valid one clears the error before
        // the request.
        if (!phoneNo.isValidPhone()) {
            invalidPhone.value = TextViewObject("unisdk_invalid_phone_number", context.getString(R.string.unisdk_invalid_phone_number))
            return
        }
        invalidPhone.value = TextViewObject("", "")
        loading.value = true
        ApiClient.getInstance().getOtpSocial(GetOTPSocialRequest(phoneNo, username)).enqueueResult { isSuccess, response ->
            loading.value = false
            if (isSuccess) {
                // Each successful send replaces the stored code, so only the latest OTP pairs with
                // it.
                checkerCode = response?.body()?.userInfoDTO?.checkerCode ?: ""
                otpSent.value = true
            } else {
                toastMessage.value = context.getString(R.string.unisdk_unspecific_error)
            }
        }
    }

    fun verifyOtp(otp: String, accuracyType: String, clientId: String?, state: String?) {
        // The fragment has already trimmed the OTP, so only emptiness is checked here.
        if (otp.isEmpty()) {
            invalidOTP.value = TextViewObject("unisdk_otp_cannot_be_blank", context.getString(R.string.unisdk_otp_cannot_be_blank))
            return
        }
        invalidOTP.value = TextViewObject("", "")
        loading.value = true
        ApiClient.getInstance().verifyOtpSocial(OTPRequest(accuracyType, checkerCode, otp, clientId, state)).enqueueResult { isSuccess, response ->
            loading.value = false
            val signInCode = response?.body()?.data?.code
            when {
                // A non-null code in the body is required. A success without one falls through to
                // the next cases.
                isSuccess && signInCode != null -> code.value = signInCode
                // Status 114 is a wrong OTP and is shown on the OTP line. Any other failure shows
                // a toast.
                response.errorStatus() == 114 ->
                    invalidOTP.value = TextViewObject("unisdk_wrong_otp", context.getString(R.string.unisdk_wrong_otp))
                else -> toastMessage.value = context.getString(R.string.unisdk_unspecific_error)
            }
        }
    }
}

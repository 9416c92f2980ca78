/*
 * Holds the sign-in form state and performs password and OTP sign-in. Password sign-in takes two
 * requests: findUsername turns the typed account into a checker code, then loginPassword checks
 * the password with it. OTP sign-in needs a successful sendOtp first, which stores the checker
 * code that loginWithOtp sends with the typed code. Results come back as LiveData the fragment
 * observes: a TextViewObject per field for errors, lockPassword for the lock dialog, toastMessage,
 * and code once sign-in succeeds.
 */
package com.velverio.uniid.view.ui.login

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.local.TextViewObject
import com.velverio.uniid.data.remote.request.LoginOTPRequest
import com.velverio.uniid.data.remote.request.LoginPasswordRequest
import com.velverio.uniid.data.remote.request.LoginRequest
import com.velverio.uniid.data.remote.response.AccuracySocialResponse
import com.velverio.uniid.model.api.errorStatus
import com.velverio.uniid.util.SingleLiveData
import com.velverio.uniid.util.isValidPassword
import com.velverio.uniid.util.isValidPhone
import com.velverio.uniid.util.isValidateAccountName
import com.velverio.uniid.util.isValidateAccountNameTag
import com.velverio.uniid.view.base.BaseViewModel
import com.velverio.uniid.view.ui.forgotpassword.ForgotPasswordRepository
import retrofit2.Response

class LoginViewModel(app: Application) : BaseViewModel(app) {

    val context: Context = app.applicationContext
    val userName = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val phone = MutableLiveData<String>()
    val otp = MutableLiveData<String>()
    /**
     * Each error starts as an empty TextViewObject, so the error lines are cleared when observers
     * first attach.
     */
    val invalidUserName = MutableLiveData<TextViewObject>().apply { value = TextViewObject("", "") }
    val invalidPassword = MutableLiveData<TextViewObject>().apply { value = TextViewObject("", "") }
    val invalidPhone = MutableLiveData<TextViewObject>().apply { value = TextViewObject("", "") }
    val invalidOTP = MutableLiveData<TextViewObject>().apply { value = TextViewObject("", "") }
    /**
     * Has no starting value. It is set only for failures that no field explains.
     */
    val unspecificError = MutableLiveData<TextViewObject>()
    val lockPassword = SingleLiveData<Unit>()
    // The sign-in code, to hand to the host app.
    val code = SingleLiveData<String>()

    // The server's session for the OTP sent last.
    private var otpCheckerCode = ""

    fun loginWithPassword(lat: String, lon: String, clientId: String, state: String?) {
        // Both errors are cleared and both fields are checked before returning, so one press can
        // show two errors.
        invalidUserName.value = TextViewObject("", "")
        invalidPassword.value = TextViewObject("", "")
        val account = userName.value?.trim() ?: ""
        val accountError = isValidateAccountName(context, account)
        if (accountError.isNotEmpty()) {
            // The tag comes from isValidateAccountNameTag and the text from isValidateAccountName.
            invalidUserName.value = TextViewObject(isValidateAccountNameTag(context, account), accountError)
        }
        val pass = password.value ?: ""
        if (pass.isEmpty()) {
            invalidPassword.value = text("unisdk_password_cannot_be_blank", R.string.unisdk_password_cannot_be_blank)
        } else if (!isValidPassword(pass)) {
            invalidPassword.value = text("unisdk_invalid_password_2", R.string.unisdk_invalid_password_2)
        }
        // Returns when either check set an error. The password result is read back through its
        // tag.
        if (accountError.isNotEmpty() || invalidPassword.value?.tag?.isNotEmpty() == true) return
        // loading stays true across both requests. onSignIn or the failure branch below turns it
        // off.
        loading.value = true
        // The lookup also sends the location and the device's Build.VERSION.INCREMENTAL and
        // Build.MODEL.
        ForgotPasswordRepository.getInstance().findUsername(LoginRequest(account, null, clientId, state),
            lat, lon, Build.VERSION.INCREMENTAL, Build.MODEL) { isSuccess, response ->
            val checkerCode = response?.body()?.userInfoDTO?.checkerCode
            // A success without a checker code is treated as a failure.
            if (isSuccess && checkerCode != null) {
                LoginRepository.getInstance().loginPassword(LoginPasswordRequest(checkerCode, pass, clientId)) { success, result ->
                    onSignIn(success, result, invalidPassword, "unisdk_wrong_password", R.string.unisdk_wrong_password)
                }
            } else {
                loading.value = false
                // Passing 0 as the wrong-text resource turns a status of 114 here into the general
                // error, not a field message.
                onError(response, invalidUserName, "", 0)
            }
        }
    }

    fun sendOtp(clientId: String, state: String?) {
        invalidPhone.value = TextViewObject("", "")
        val phoneNo = phone.value?.trim() ?: ""
        // The number is trimmed first. An invalid number stops here, and no request is made.
        if (!phoneNo.isValidPhone()) {
            invalidPhone.value = text("unisdk_invalid_phone_number", R.string.unisdk_invalid_phone_number)
            return
        }
        loading.value = true
        LoginRepository.getInstance().sendOtp(LoginRequest(phoneNo, null, clientId, state)) { isSuccess, response ->
            loading.value = false
            if (isSuccess) {
                // A success without a checker code stores an empty string, which loginWithOtp then
                // refuses.
                otpCheckerCode = response?.body()?.userInfoDTO?.checkerCode ?: ""
                toastMessage.value = context.getString(R.string.unisdk_otp_sent)
            } else {
                // A refused send is shown on the phone field. Status 114 falls to the general
                // error because the wrong-text resource is 0.
                onError(response, invalidPhone, "", 0)
            }
        }
    }

    fun loginWithOtp() {
        invalidOTP.value = TextViewObject("", "")
        val otpCode = otp.value?.trim() ?: ""
        // With no stored checker code, the blank-OTP message shows even when a code was typed.
        if (otpCode.isEmpty() || otpCheckerCode.isEmpty()) {
            invalidOTP.value = text("unisdk_otp_cannot_be_blank", R.string.unisdk_otp_cannot_be_blank)
            return
        }
        loading.value = true
        LoginRepository.getInstance().loginOtp(LoginOTPRequest(otpCheckerCode, otpCode)) { isSuccess, response ->
            onSignIn(isSuccess, response, invalidOTP, "unisdk_wrong_otp", R.string.unisdk_wrong_otp)
        }
    }

    private fun onSignIn(isSuccess: Boolean, response: Response<AccuracySocialResponse>?,
                         field: MutableLiveData<TextViewObject>, wrongTag: String, wrongText: Int) {
        loading.value = false
        // Sign-in succeeds only when the body carries a non-null code. A success flag alone is not
        // enough.
        val signInCode = response?.body()?.data?.code
        if (isSuccess && signInCode != null) code.value = signInCode
        else onError(response, field, wrongTag, wrongText)
    }

    // Shows a refusal: on the account field, as the lock dialog, or on the given field (114).
    private fun onError(response: Response<*>?, field: MutableLiveData<TextViewObject>, wrongTag: String, wrongText: Int) {
        // errorStatus is called on the possibly null response. For example, a wrong OTP in
        // loginWithOtp gives 114 with a wrong-text resource set, so invalidOTP shows
        // unisdk_wrong_otp. The same 114 from sendOtp, where the resource is 0, sets
        // unspecificError instead.
        when (response.errorStatus()) {
            113 -> field.value = text("unisdk_account_does_not_exist_2", R.string.unisdk_account_does_not_exist_2)
            114 -> if (wrongText != 0) field.value = text(wrongTag, wrongText)
            else unspecificError.value = text("unisdk_unspecific_error", R.string.unisdk_unspecific_error)
            // Both 129 and 153 open the lock dialog rather than a field message.
            129, 153 -> lockPassword.call()
            130 -> field.value = text("unisdk_lock_account", R.string.unisdk_lock_account)
            else -> unspecificError.value = text("unisdk_unspecific_error", R.string.unisdk_unspecific_error)
        }
    }

    /**
     * Pairs the tag with the string of resId, looked up through the application context.
     */
    private fun text(tag: String, resId: Int) = TextViewObject(tag, context.getString(resId))
}

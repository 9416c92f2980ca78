/*
 * Checks the registration form and asks the server to open an account. register validates all
 * three fields and publishes one error object for each. An empty tag means the field is valid, and
 * any non-empty tag stops the request. On success, the server's checkerCode and the phone go out
 * once through registered; otherwise the error appears under the phone field or as a toast.
 */
package com.velverio.uniid.view.ui.createUniIdAccount

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.local.TextViewObject
import com.velverio.uniid.data.remote.request.LoginRequest
import com.velverio.uniid.data.remote.request.RegisterPhonesData
import com.velverio.uniid.model.api.ApiClient
import com.velverio.uniid.model.api.enqueueResult
import com.velverio.uniid.model.api.errorStatus
import com.velverio.uniid.util.SingleLiveData
import com.velverio.uniid.util.isValidPassword
import com.velverio.uniid.util.isValidPhone
import com.velverio.uniid.view.base.BaseViewModel

class CreateUniIdAccountViewModel(app: Application) : BaseViewModel(app) {
    /**
     * The application context outlives activities, so the model can keep it across rotations.
     */
    val context: Context = app.applicationContext
    val phoneNumber = MutableLiveData<String>()
    val passWord = MutableLiveData<String>()
    val confirmPassword = MutableLiveData<String>()
    val invalidPhoneNumber = MutableLiveData<TextViewObject>()
    val invalidPassWord = MutableLiveData<TextViewObject>()
    val invalidConfirmPassword = MutableLiveData<TextViewObject>()
    // The registration the server opened: the OTP screen takes it.
    val registered = SingleLiveData<RegisterPhonesData>()

    fun register(clientId: String?, state: String?) {
        // The phone is trimmed but the password is not.
        val phone = phoneNumber.value?.trim() ?: ""
        val pass = passWord.value ?: ""
        // All three fields are checked on every call, so every error shows at once.
        invalidPhoneNumber.value = when {
            phone.isEmpty() -> text("unisdk_phone_number_cannot_be_blank", R.string.unisdk_phone_number_cannot_be_blank)
            !phone.isValidPhone() -> text("unisdk_invalid_phone_number", R.string.unisdk_invalid_phone_number)
            else -> TextViewObject("", "")
        }
        invalidPassWord.value = when {
            pass.isEmpty() -> text("unisdk_password_cannot_be_blank", R.string.unisdk_password_cannot_be_blank)
            !isValidPassword(pass) -> text("unisdk_invalid_password_2", R.string.unisdk_invalid_password_2)
            else -> TextViewObject("", "")
        }
        invalidConfirmPassword.value = when {
            confirmPassword.value.isNullOrEmpty() ->
                text("unisdk_confirm_password_cannot_be_blank", R.string.unisdk_confirm_password_cannot_be_blank)
            // The confirmation is compared with the untrimmed password, so "abc1" and "abc1 " do
            // not match.
            confirmPassword.value != pass -> text("unisdk_pass_conf_pass_not_same", R.string.unisdk_pass_conf_pass_not_same)
            else -> TextViewObject("", "")
        }
        // Reads back the values just set; any non-empty tag ends the call here.
        if (listOf(invalidPhoneNumber, invalidPassWord, invalidConfirmPassword).any { it.value?.tag?.isNotEmpty() == true }) return
        loading.value = true
        ApiClient.getInstance().register(LoginRequest(phone, pass, clientId, state)).enqueueResult { isSuccess, response ->
            loading.value = false
            val checkerCode = response?.body()?.userInfoDTO?.checkerCode
            when {
                // The trimmed phone is what the OTP screen shows and sends.
                isSuccess && checkerCode != null -> registered.value = RegisterPhonesData(checkerCode, phone)
                // Status 131 shows under the phone field that the number is taken.
                response.errorStatus() == 131 ->
                    invalidPhoneNumber.value = text("unisdk_phone_number_exists", R.string.unisdk_phone_number_exists)
                else -> toastMessage.value = context.getString(R.string.unisdk_unspecific_error)
            }
        }
    }

    /**
     * The tag is the name of the string resource whose text goes with it.
     */
    private fun text(tag: String, resId: Int) = TextViewObject(tag, context.getString(resId))
}

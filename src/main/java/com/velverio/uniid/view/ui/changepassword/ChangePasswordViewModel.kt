/*
 * Validates the new password and its confirmation, which the view holds in LiveData, then submits
 * the change through ChangePasswordRepository. Each error is a TextViewObject that pairs a
 * string-resource key with its localized text, and an empty pair clears that field's error.
 * focusPosition points the view at the first invalid field. On success the returned user info is
 * published to userInfo. On failure, status 160 goes to the password field and anything else goes
 * to unspecificError.
 */
package com.velverio.uniid.view.ui.changepassword

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.local.TextViewObject
import com.velverio.uniid.data.remote.request.ChangePasswordRequest
import com.velverio.uniid.data.remote.response.UserInfoResponse
import com.velverio.uniid.model.api.errorStatus
import com.velverio.uniid.view.base.BaseViewModel
import retrofit2.Response

class ChangePasswordViewModel(app: Application) : BaseViewModel(app) {
    val context: Context = app.applicationContext
    val password: MutableLiveData<String> = MutableLiveData()
    val confirmPassword: MutableLiveData<String> = MutableLiveData()
    val userInfo = MutableLiveData<UserInfoResponse>()

    val invalidPassword: MutableLiveData<TextViewObject> = MutableLiveData()
    val invalidCfPassword: MutableLiveData<TextViewObject> = MutableLiveData()
    val unspecificError: MutableLiveData<TextViewObject> = MutableLiveData()
    var focusPosition: MutableLiveData<Int> = MutableLiveData()

    /**
     * postValue lets the fields start with no errors and focus 0 even before an observer is
     * attached.
     */
    init {
        invalidPassword.postValue(TextViewObject("",""))
        invalidCfPassword.postValue(TextViewObject("",""))
        focusPosition.postValue(0)
    }

    /**
     * Rules: the password must be non-empty and at least 8 characters long, with no space,
     * backtick, double quote or single quote. For example, "abc defgh" has 9 characters but
     * contains a space, so it fails with unisdk_invalid_password_2. As a side effect this method
     * sets invalidPassword.
     */
    private fun isValidPassword(): Boolean {
        val pass = password.value
        if (pass.isNullOrEmpty()) {
            invalidPassword.value = TextViewObject("unisdk_password_cannot_be_blank", context.getString(R.string.unisdk_password_cannot_be_blank))
            return false
        } else if (pass.length < 8 || pass.contains(" ") || pass.contains("`") || pass.contains("\"") || pass.contains("\'")) {
            invalidPassword.value = TextViewObject("unisdk_invalid_password_2", context.getString(R.string.unisdk_invalid_password_2))
            return false
        }
        return true
    }

    fun changePassword(otpCode: String, info: UserInfoResponse, des: String) {
        // Errors from the previous attempt are cleared first, so only this attempt's messages
        // remain.
        invalidCfPassword.value = TextViewObject("","")
        invalidPassword.value = TextViewObject("","")

        // Every check runs even after one fails, so all fields show their errors at once. Focus
        // goes to the first failing field: 1 for the password, 2 for the confirmation.
        var isValid = true
        if (!isValidPassword()) {
            isValid = false
            focusPosition.value = 1
        }

        if (confirmPassword.value.isNullOrEmpty()){
            invalidCfPassword.value = TextViewObject("unisdk_confirm_password_cannot_be_blank", context.getString(R.string.unisdk_confirm_password_cannot_be_blank))
            if(isValid){
                focusPosition.value = 2
            }
            isValid = false
        }

        // This check also runs when the confirmation is blank. With password "secret123" and an
        // empty confirmation, the blank message is replaced by the not-same message, while focus
        // stays at 2.
        if (!password.value.equals(confirmPassword.value)){
            isValid = false
            invalidCfPassword.value = TextViewObject("unisdk_pass_conf_pass_not_same", context.getString(R.string.unisdk_pass_conf_pass_not_same))
        }

        if (!isValid) {
            return
        }

        loading.value = true
        // Without a username, no request is sent and loading ends.
        info.userInfoDTO?.endUserDTO?.username?.let { username ->
            ChangePasswordRepository.getInstance().changePassword(
                ChangePasswordRequest(des, otpCode, password.value ?: "", username.trim())) { isSuccess: Boolean, response: Response<UserInfoResponse>? ->
                loading.value = false
                if (isSuccess) {
                    // The body may still be null here, and in that case userInfo receives null.
                    this.userInfo.value = response?.body()
                } else {
                    // A 2xx reply with the wrong errorCode, or a null response, has no error body,
                    // and a body that is not JSON (a gateway's error page) has no status: these get
                    // the generic message. Otherwise status 160 is shown on the password field.
                    val errorCode = response.errorStatus()
                    if(errorCode == 160) {
                        invalidPassword.value = TextViewObject("unisdk_same_old_password", context.getString(R.string.unisdk_same_old_password))
                    } else {
                        unspecificError.value = TextViewObject("unisdk_unspecific_error", context.getString(R.string.unisdk_unspecific_error))
                    }
                }
            }
        } ?: run { loading.value = false }
    }

}

/*
 * Validates the entered username, asks the repository to look it up, and exposes the outcome as
 * LiveData for the screen to observe. findUserName clears the previous username error and returns
 * early if validation fails. Otherwise it sets loading around the request and publishes userInfo
 * on success. On failure it maps the server status to a username error, a lock event or a general
 * error.
 */
package com.velverio.uniid.view.ui.forgotpassword

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.local.TextViewObject
import com.velverio.uniid.data.remote.request.LoginRequest
import com.velverio.uniid.data.remote.response.UserInfoResponse
import com.velverio.uniid.model.api.errorStatus
import com.velverio.uniid.util.SingleLiveData
import com.velverio.uniid.util.isValidateAccountName
import com.velverio.uniid.util.isValidateAccountNameTag
import com.velverio.uniid.view.base.BaseViewModel

class ForgotPasswordViewModel(app: Application) : BaseViewModel(app) {

    val context: Context = app.applicationContext
    val userName = MutableLiveData<String>()
    val lockPassword = SingleLiveData<Unit>()
    /**
     * Starts with an empty key and text, so observers begin with no username error shown.
     */
    val invalidUserName = MutableLiveData<TextViewObject>().apply { this.postValue(TextViewObject("", "")) }
    val unspecificError = MutableLiveData<TextViewObject>()
    val userInfo = MutableLiveData<UserInfoResponse>()

    fun findUserName(lat: String, lon: String, clientId: String, state: String?) {
        // Clears the last error before validating, so an earlier message does not stay on screen
        // during a new attempt.
        invalidUserName.value = TextViewObject("", "")
        var isValid = true
        val account = userName.value?.trim()?:""
        val accountError = isValidateAccountName(context, account)
        val tagError = isValidateAccountNameTag(context, account)

        // Only the account error decides validity, and the tag error is stored with it as the key.
        if (accountError.isNotEmpty()) {
            invalidUserName.value = TextViewObject(tagError, accountError)
            isValid = false
        }
        if (!isValid) return
        loading.value = true
        // The request carries the trimmed account with no password, and sends the build's
        // incremental version and model as the OS and device.
        ForgotPasswordRepository.getInstance().findUsername(LoginRequest(account, null, clientId, state),lat,lon,Build.VERSION.INCREMENTAL,Build.MODEL) { isSuccess, response ->
            loading.value = false
            if (isSuccess) userInfo.value = response?.body()
            else {
                // Map the server status code to the matching error. A 2xx response whose errorCode
                // is not 100 has no error body, and a body that is not JSON has no status: both end
                // in the unspecific error branch.
                when (response.errorStatus()) {
                    113 -> invalidUserName.value = TextViewObject("unisdk_account_does_not_exist_2", context.getString(
                        R.string.unisdk_account_does_not_exist_2))
                    129, 153 -> lockPassword.call()
                    130 -> invalidUserName.value = TextViewObject("unisdk_lock_account", context.getString(R.string.unisdk_lock_account))
                    else -> unspecificError.value = TextViewObject("unisdk_unspecific_error", context.getString(R.string.unisdk_unspecific_error))
                }
            }
        }
    }
}

/*
 * Wraps the sign-in calls of ApiClient. Each method builds the call from its request and enqueues
 * it with enqueueResult, which hands the caller's callback a success flag and a response that may
 * be null. Fragments and view models share one instance, made on first use by getInstance.
 */
package com.velverio.uniid.view.ui.login

import com.velverio.uniid.data.remote.request.LoginOTPRequest
import com.velverio.uniid.data.remote.request.LoginPasswordRequest
import com.velverio.uniid.data.remote.request.LoginRequest
import com.velverio.uniid.data.remote.response.AccuracySocialResponse
import com.velverio.uniid.data.remote.response.BaseResponse
import com.velverio.uniid.data.remote.response.UserInfoResponse
import com.velverio.uniid.model.api.ApiClient
import com.velverio.uniid.model.api.enqueueResult
import retrofit2.Response

class LoginRepository {

    fun loginPassword(request: LoginPasswordRequest, onResult: (Boolean, Response<AccuracySocialResponse>?) -> Unit) {
        ApiClient.getInstance().loginPassword(request).enqueueResult(onResult)
    }

    // Also sends the recovery OTP of the forgot-password flow.
    fun sendOtp(request: LoginRequest, onResult: (Boolean, Response<UserInfoResponse>?) -> Unit) {
        ApiClient.getInstance().sendOtp(request).enqueueResult(onResult)
    }

    /**
     * Checks an OTP against its checker code without signing in. The forgot-password flow uses it
     * before the password change.
     */
    fun checkOtp(request: LoginOTPRequest, onResult: (Boolean, Response<BaseResponse>?) -> Unit) {
        ApiClient.getInstance().checkOtp(request).enqueueResult(onResult)
    }

    /**
     * Takes the same request type as checkOtp, but its response is the one the sign-in code is
     * read from.
     */
    fun loginOtp(request: LoginOTPRequest, onResult: (Boolean, Response<AccuracySocialResponse>?) -> Unit) {
        ApiClient.getInstance().loginOtp(request).enqueueResult(onResult)
    }

    companion object {
        private var instance: LoginRepository? = null

        /**
         * Creates the single instance on the first call and returns that same instance on every
         * later call.
         */
        fun getInstance(): LoginRepository {
            if (instance == null) {
                instance = LoginRepository()
            }
            return instance!!
        }
    }
}

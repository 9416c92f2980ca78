/*
 * Sends a change-password request through the shared ApiClient asynchronously and reduces the
 * outcome to a success flag plus the raw response. Success needs a non-null, 2xx response whose
 * body carries errorCode 100. Every other outcome, including a transport failure, reports false.
 * Callers reach a single, lazily created repository through the companion.
 */
package com.velverio.uniid.view.ui.changepassword

import com.velverio.uniid.data.remote.request.ChangePasswordRequest
import com.velverio.uniid.data.remote.response.UserInfoResponse
import com.velverio.uniid.model.api.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePasswordRepository {
    fun changePassword(request: ChangePasswordRequest, onResult: (isSuccess: Boolean, response: Response<UserInfoResponse>?) -> Unit) {
        ApiClient.getInstance().changePassword(request).enqueue(object : Callback<UserInfoResponse> {
            override fun onResponse(call: Call<UserInfoResponse>?, response: Response<UserInfoResponse>?) {
                // A 2xx reply with a null body or another errorCode counts as failure, but the
                // response is still handed over so the caller can read its error.
                if (response != null && response.isSuccessful && response.body()?.errorCode == 100) {
                    onResult(true, response)
                } else {
                    onResult(false, response)
                }
            }

            override fun onFailure(call: Call<UserInfoResponse>?, t: Throwable?) {
                // No response exists here, so callers must accept a null response on failure.
                onResult(false, null)
            }

        })
    }

    companion object {
        private var instance: ChangePasswordRepository? = null
        /**
         * Creates the repository on the first call and returns that same instance afterwards.
         */
        fun getInstance(): ChangePasswordRepository {
            if (instance == null) {
                instance = ChangePasswordRepository()
            }
            return instance!!
        }
    }
}

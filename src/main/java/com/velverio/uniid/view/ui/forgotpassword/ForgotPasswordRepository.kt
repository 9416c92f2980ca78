/*
 * Looks up a username asynchronously through ApiClient and reports the result to a callback as a
 * success flag plus the raw response. Callers get one shared instance from the companion object
 * and then call findUsername. The callback runs when Retrofit delivers either a response or a
 * failure.
 */
package com.velverio.uniid.view.ui.forgotpassword

import com.velverio.uniid.data.remote.request.LoginRequest
import com.velverio.uniid.data.remote.response.UserInfoResponse
import com.velverio.uniid.model.api.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordRepository {

    fun findUsername(
        request: LoginRequest,lat:String,lon:String,OS:String,device:String, onResult: (Boolean, Response<UserInfoResponse>?) -> Unit
    ) {
        ApiClient.getInstance()
            .findUserName(lat,lon,OS,device,"MOBILE",request)
            .enqueue(object : Callback<UserInfoResponse> {
                override fun onResponse(
                    call: Call<UserInfoResponse>,
                    response: Response<UserInfoResponse>?
                ) {
                    if (response != null) {
                        // Only error code 100 in the body counts as success
                        if (response.isSuccessful && response.body()?.errorCode == 100) onResult(true, response)
                        else onResult(false, response)
                    }
                    else {
                        onResult(false, null)
                    }
                }

                // A failed call reports false with no response, the same as a null response, so
                // callers cannot read a status code in either case.
                override fun onFailure(call: Call<UserInfoResponse>, t: Throwable?) {
                    onResult(false, null)
                }
            })
    }

    companion object {

        /**
         * Creates the repository on the first call and returns that same instance on later calls.
         */
        fun getInstance(): ForgotPasswordRepository {
            if (instance == null) {
                instance = ForgotPasswordRepository()
            }
            return instance!!
        }

        private var instance: ForgotPasswordRepository? = null
    }

}

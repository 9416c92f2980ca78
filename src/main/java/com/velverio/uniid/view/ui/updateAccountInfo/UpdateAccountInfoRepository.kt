/*
 * Sends a filler request through ApiClient and reports the outcome to a callback. The repository
 * is a lazily created single instance. filler stores the token on ApiClient before building the
 * call, then enqueues it asynchronously. The callback gets true only for a successful HTTP
 * response whose body has errorCode 100.
 */
package com.velverio.uniid.view.ui.updateAccountInfo

import com.velverio.uniid.data.remote.request.FillerRequest
import com.velverio.uniid.data.remote.response.BaseResponse
import com.velverio.uniid.model.api.ApiClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateAccountInfoRepository {
    companion object {
        private var INSTANCE: UpdateAccountInfoRepository? = null
        fun getInstance(): UpdateAccountInfoRepository {
            if (INSTANCE == null) {
                INSTANCE = UpdateAccountInfoRepository()
            }
            return INSTANCE!!
        }
    }

    fun filler(
        fillerRequest: FillerRequest, token: String,
        onResult: (success: Boolean, response: Response<BaseResponse>?) -> Unit
    ) {
        // The token is stored on the shared ApiClient before the call is created.
        ApiClient.setToken(token)
        ApiClient.getInstance().filler(
            fillerRequest
        ).enqueue(object :
            Callback<BaseResponse> {
            override fun onResponse(
                call: Call<BaseResponse>?,
                response: Response<BaseResponse>?
            ) {
                if (response != null) {
                    if (response.isSuccessful) {
                        // A 2xx response whose body is missing or has any other errorCode falls
                        // through to the failure result below.
                        if (response.body()?.errorCode == 100) {
                            onResult(true, response)
                            return
                        }
                    }
                    // The response is still passed along so the caller can read its status or
                    // body.
                    onResult(false, response)
                } else {
                    onResult(false, null)
                }
            }

            override fun onFailure(call: Call<BaseResponse>?, t: Throwable?) {
                // A transport failure gives no response, so the caller gets null.
                onResult(false, null)
            }
        })
    }
}

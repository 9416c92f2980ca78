/*
 * Builds one shared Retrofit service for the sign-in server and keeps the bearer token that calls
 * send. It also turns responses into a success flag and an error status. getInstance creates the
 * service on first use and reuses it until baseUrl changes. enqueueResult gives callers one
 * callback for every outcome. errorStatus reads the server's status code out of a refusal.
 */
package com.velverio.uniid.model.api

import android.os.Handler
import android.os.Looper
import com.velverio.uniid.data.remote.response.BaseResponse
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * Address of the sign-in server: a setting, by default on this machine. Changing it drops the
     * service built for the old one.
     */
    @JvmStatic
    var baseUrl: String = "http://localhost:8080/"
        set(value) {
            field = value
            // The next getInstance call builds a new service for the new address.
            service = null
        }

    /**
     * While null, requests go out without an Authorization header.
     */
    private var token: String? = null
    private var service: ApiService? = null

    // Sent as a bearer token with every later call.
    @JvmStatic
    fun setToken(token: String) {
        this.token = token
    }

    @JvmStatic
    fun getInstance(): ApiService {
        // Returns the cached service; the first call builds it.
        service?.let { return it }
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // The token is read on every request, so a setToken after the service was built still
            // applies.
            chain.proceed(token?.let { request.newBuilder().header("Authorization", "Bearer $it").build() } ?: request)
        }.build()
        val main = Handler(Looper.getMainLooper())
        // Callbacks run on the main thread, where the repositories set LiveData values.
        return Retrofit.Builder().baseUrl(baseUrl).client(client)
            .callbackExecutor { main.post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java).also { service = it }
    }
}

/**
 * Enqueues a call and reports success (HTTP 2xx with status 100) or failure with the response,
 * null when the server could not be reached.
 */
fun <T : BaseResponse> Call<T>.enqueueResult(onResult: (Boolean, Response<T>?) -> Unit) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // isSuccessful covers any 2xx code. A null body or any errorCode other than 100 counts
            // as a failure, but the response still comes back.
            onResult(response.isSuccessful && response.body()?.errorCode == 100, response)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Covers no connection as well as a body that could not be read; callers see a null
            // response.
            onResult(false, null)
        }
    })
}

// The "status" of a refusal, or null when there is no readable error body.
fun Response<*>?.errorStatus(): Int? = try {
    // An error body can be read only once. Text that is not JSON, or JSON without "status", throws
    // JSONException and gives null.
    this?.errorBody()?.string()?.let { JSONObject(it).getInt("status") }
} catch (e: JSONException) {
    null
}

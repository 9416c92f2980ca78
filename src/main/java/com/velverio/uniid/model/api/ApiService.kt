/*
 * Declares the sign-in server's endpoints as Retrofit calls. ApiClient.getInstance builds the
 * implementation, and the paths resolve against its baseUrl. A call does nothing until it is
 * enqueued; the screens do that through enqueueResult, which treats status 100 as success. Account
 * lookup, registration and OTP calls return a UserInfoResponse, and the three sign-in calls return
 * an AccuracySocialResponse.
 */
package com.velverio.uniid.model.api

import com.velverio.uniid.data.remote.request.ChangePasswordRequest
import com.velverio.uniid.data.remote.request.FillerRequest
import com.velverio.uniid.data.remote.request.GetOTPSocialRequest
import com.velverio.uniid.data.remote.request.LoginOTPRequest
import com.velverio.uniid.data.remote.request.LoginPasswordRequest
import com.velverio.uniid.data.remote.request.LoginRequest
import com.velverio.uniid.data.remote.request.OTPRequest
import com.velverio.uniid.data.remote.request.VerifyPhoneRegisterRequest
import com.velverio.uniid.data.remote.response.AccuracySocialResponse
import com.velverio.uniid.data.remote.response.BaseResponse
import com.velverio.uniid.data.remote.response.UserInfoResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The sign-in server's calls. Success is HTTP 200 with "status" 100; a refusal is an HTTP error
 * whose body holds "status" and "error".
 */
interface ApiService {
    // Finds an account and opens a session (checkerCode) for signing in to it.
    @POST("api/user/find")
    fun findUserName(
        @Header("lat") lat: String, @Header("lon") lon: String, @Header("OS") os: String,
        @Header("device") device: String, @Header("deviceType") deviceType: String,
        @Body request: LoginRequest
    ): Call<UserInfoResponse>

    /**
     * Returns the same response type as loginOtp and verifyOtpSocial.
     */
    @POST("api/login/password")
    fun loginPassword(@Body request: LoginPasswordRequest): Call<AccuracySocialResponse>

    // Sends an OTP to the account's phone and opens a session for it.
    @POST("api/otp/send")
    fun sendOtp(@Body request: LoginRequest): Call<UserInfoResponse>

    // Checks an OTP without using it up (the change-password call uses it).
    @POST("api/otp/check")
    fun checkOtp(@Body request: LoginOTPRequest): Call<BaseResponse>

    /**
     * Takes the same request type as checkOtp but answers with a sign-in result rather than a bare
     * status.
     */
    @POST("api/login/otp")
    fun loginOtp(@Body request: LoginOTPRequest): Call<AccuracySocialResponse>

    /**
     * Its result is a UserInfoResponse like the lookup calls, not a bare status.
     */
    @POST("api/password/change")
    fun changePassword(@Body request: ChangePasswordRequest): Call<UserInfoResponse>

    // username is the new phone number and password its password; an OTP goes to the phone.
    @POST("api/register")
    fun register(@Body request: LoginRequest): Call<UserInfoResponse>

    /**
     * The OTP screen sends register's checkerCode, the typed OTP and the phone. Success carries
     * userInfoDTO.token, and status 114 marks a wrong OTP.
     */
    @POST("api/register/verify")
    fun verifyPhoneRegister(@Body request: VerifyPhoneRegisterRequest): Call<UserInfoResponse>

    // Needs the token of a verified registration (ApiClient.setToken).
    @POST("api/user/filler")
    fun filler(@Body request: FillerRequest): Call<BaseResponse>

    /**
     * First half of the social OTP pair; verifyOtpSocial completes it.
     */
    @POST("api/social/otp/send")
    fun getOtpSocial(@Body request: GetOTPSocialRequest): Call<UserInfoResponse>

    /**
     * Ends in the same response type as the other sign-in calls.
     */
    @POST("api/social/otp/verify")
    fun verifyOtpSocial(@Body request: OTPRequest): Call<AccuracySocialResponse>
}

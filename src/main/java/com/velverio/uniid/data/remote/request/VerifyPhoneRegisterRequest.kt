/*
 * Carries the checker code, one-time password and phone number that Gson serializes under their
 * JSON keys for phone-registration verification.
 */
package com.velverio.uniid.data.remote.request

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VerifyPhoneRegisterRequest(
    @SerializedName("checkerCode") val checkerCode: String,
    @SerializedName("otp") val otp: String,
    @SerializedName("phoneNo") val phoneNo: String
) : RequestModel()

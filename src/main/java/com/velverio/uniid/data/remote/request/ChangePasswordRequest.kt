package com.velverio.uniid.data.remote.request

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * des is where the OTP was sent, as the recovery screen showed it.
 */
@Parcelize
data class ChangePasswordRequest(
    @SerializedName("des")
    val des: String,
    @SerializedName("otpCode")
    val otpCode: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("username")
    val username: String
) : RequestModel()

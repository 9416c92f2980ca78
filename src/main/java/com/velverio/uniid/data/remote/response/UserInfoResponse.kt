/*
 * Gson maps the response's data object to UserInfoDTO and its endUser object to EndUserDTO. Every
 * field is nullable, so a missing key or object comes back as null rather than failing. All three
 * classes are Parcelable through @Parcelize, so a response can be written to a Parcel whole.
 */
package com.velverio.uniid.data.remote.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * An account as the server tells it. checkerCode names the server's session for the next step
 * (password, OTP); token is given once a new phone is verified.
 */
@Parcelize
data class UserInfoResponse(
    @SerializedName("data")
    val userInfoDTO: UserInfoDTO?
) : BaseResponse()

@Parcelize
data class UserInfoDTO(
    @SerializedName("checkerCode")
    val checkerCode: String?,
    @SerializedName("token")
    val token: String?,
    @SerializedName("endUser")
    val endUserDTO: EndUserDTO?
) : Parcelable

@Parcelize
data class EndUserDTO(
    @SerializedName("username")
    val username: String?,
    @SerializedName("phoneNo")
    val phoneNo: String?,
    @SerializedName("fullName")
    val fullName: String?
) : Parcelable

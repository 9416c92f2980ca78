/*
 * Carries the checker code, password and client id, which Gson serializes under the same JSON key
 * names.
 */
package com.velverio.uniid.data.remote.request

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LoginPasswordRequest(
    @SerializedName("checkerCode")
    val checkerCode: String,

    @SerializedName("password")
    val password : String,

    @SerializedName("clientId")
    val clientId : String
) : RequestModel()

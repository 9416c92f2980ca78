/*
 * Login request body where only username is required; password, client id and state may be null.
 */
package com.velverio.uniid.data.remote.request

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LoginRequest(
    @SerializedName("username")
    val username: String,

    @SerializedName("password")
    val password : String?,

    @SerializedName("clientId")
    val clientId : String?,

    @SerializedName("state")
    val state: String?
) : RequestModel()

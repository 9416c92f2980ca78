/*
 * Holds the client ID, social type, token, redirect URL and code read from JSON; every field is
 * nullable, so an absent key is typed as null.
 */
package com.velverio.uniid.data.remote.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
open class AccuracySocial(
    @SerializedName("clientId")
    val clientId: String?,
    @SerializedName("socialType")
    val socialType: String?,
    @SerializedName("token")
    val token: String?,
    @SerializedName("urlRedirect")
    val urlRedirect: String?,
    @SerializedName("code")
    val code: String?
) : Parcelable

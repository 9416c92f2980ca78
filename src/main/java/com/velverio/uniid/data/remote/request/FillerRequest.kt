package com.velverio.uniid.data.remote.request

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The update-account-info screen: gender is the row picked in CustomGenderAdapter (1 and up),
 * birthday is yyyy-MM-dd.
 */
@Parcelize
data class FillerRequest(
    @SerializedName("fullName")
    val fullName: String,
    @SerializedName("gender")
    val gender: Int,
    @SerializedName("birthday")
    val birthday: String
) : RequestModel()

/*
 * Pairs a checker code with a phone number, with the same JSON key names under Gson.
 */
package com.velverio.uniid.data.remote.request

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Being Parcelable, instances can be put into an Android Bundle or Intent.
 */
@Parcelize
data class RegisterPhonesData(
    @SerializedName("checkerCode")
    val checkerCode: String,
    @SerializedName("phoneNo")
    val phoneNo : String
) : Parcelable

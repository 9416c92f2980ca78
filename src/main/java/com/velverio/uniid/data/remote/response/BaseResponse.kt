/*
 * Gson maps the JSON key status to errorCode and error to message, with defaults of zero and null.
 */
package com.velverio.uniid.data.remote.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The class is open so response types such as AccuracySocialResponse inherit both fields.
 */
@Parcelize
open class BaseResponse (

    @SerializedName("status")
    val errorCode: Int = 0,

    @SerializedName("error")
    var message: String? = null
) : Parcelable

/*
 * Wraps a nullable AccuracySocial under the JSON key data, inheriting the status and error fields
 * from BaseResponse.
 */
package com.velverio.uniid.data.remote.response

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AccuracySocialResponse(
    @SerializedName("data")
    val data: AccuracySocial?
) : BaseResponse()

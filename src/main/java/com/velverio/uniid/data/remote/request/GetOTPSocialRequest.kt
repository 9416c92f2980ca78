/*
 * Holds the phone number and username sent together to request an OTP.
 */
package com.velverio.uniid.data.remote.request

data class GetOTPSocialRequest(
    val phoneNo: String,
    val username : String
)

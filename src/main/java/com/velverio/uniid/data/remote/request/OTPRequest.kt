/*
 * Sends an OTP with its checker code and accuracy type; client id and state are optional.
 */
package com.velverio.uniid.data.remote.request

data class OTPRequest(
    val accuracyType: String,
    val checkerCode: String,
    val otp: String,
    val clientId: String?,
    val state: String?
)

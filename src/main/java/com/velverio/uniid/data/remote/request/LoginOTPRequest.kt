/*
 * Pairs a checker code with the one-time password entered at login.
 */
package com.velverio.uniid.data.remote.request

data class LoginOTPRequest(
    val checkerCode: String,
    val otp : String
)

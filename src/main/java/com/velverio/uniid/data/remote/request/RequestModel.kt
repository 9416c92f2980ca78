package com.velverio.uniid.data.remote.request

import android.os.Parcelable

/**
 * Base of the parcelable request bodies.
 */
abstract class RequestModel : Parcelable

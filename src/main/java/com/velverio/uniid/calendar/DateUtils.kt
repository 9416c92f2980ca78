/*
 * Converts between epoch milliseconds and pattern text. Each call creates a new US-locale
 * SimpleDateFormat in the default time zone, and parse throws when the text does not match the
 * pattern.
 */
package com.velverio.uniid.calendar

import java.text.SimpleDateFormat
import java.util.Locale

fun convertTimeToString(time: Long, format: String): String {
    val sdf = SimpleDateFormat(format, Locale.US)

    return sdf.format(time)
}

fun convertStringToTimeStamp(time: String, format: String): Long {
    val sdf = SimpleDateFormat(format, Locale.US)

    return sdf.parse(time).time
}

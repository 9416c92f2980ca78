/*
 * Paints a TextView's text with a vertical two-color gradient, applied from layout data binding
 * only when both startColor and endColor are set.
 */
package com.velmedex.loginsignupsdk.extension

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import androidx.databinding.BindingAdapter

@BindingAdapter("startColor", "endColor", requireAll = true)
fun TextView.setGradientText(
    startColor: Int,
    endColor: Int,
) {
    // The gradient spans y=0 to textSize; stops at 0.5 and 1 keep the top half solid startColor,
    // then blend into endColor, which CLAMP extends below.
    this.paint.shader = LinearGradient(
        0f,
        0f,
        0f,
        textSize,
        intArrayOf(
            startColor,
            endColor,
        ),
        floatArrayOf(
            0.5f,
            1f,
        ),
        Shader.TileMode.CLAMP
    )
}

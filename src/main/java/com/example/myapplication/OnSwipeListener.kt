/*
 * Classifies a fling by the angle from its first touch to its last and passes the direction to
 * onSwipe, which subclasses override. The default onSwipe returns false, so the fling is left
 * unconsumed.
 */
package com.example.myapplication

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.atan2

/**
 * Turns a fling into a swipe direction, by its angle: right from -45 to 45 degrees, up from 45 to
 * 135, left from 135 to 225, down from 225 to 315.
 */
open class OnSwipeListener : GestureDetector.SimpleOnGestureListener() {

    enum class Direction { UP, DOWN, LEFT, RIGHT }

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Without the start event there is no angle to measure, so the fling is not handled.
        if (e1 == null) return false
        return onSwipe(directionOf(e1.x, e1.y, e2.x, e2.y))
    }

    open fun onSwipe(direction: Direction): Boolean = false

    companion object {
        fun directionOf(x1: Float, y1: Float, x2: Float, y2: Float): Direction {
            // Screen y grows downwards, so it is turned round for the angle.
            val angle = (Math.toDegrees(atan2((y1 - y2).toDouble(), (x2 - x1).toDouble())) + 360) % 360
            // From (0,0) to (10,-10) on screen, y1-y2 = 10 and x2-x1 = 10, so atan2 gives 45
            // degrees, which is UP. Adding 360 before the modulo turns -90 into 270, which is
            // DOWN. An angle of exactly 315 falls through to RIGHT.
            return when {
                angle >= 45 && angle < 135 -> Direction.UP
                angle >= 135 && angle < 225 -> Direction.LEFT
                angle >= 225 && angle < 315 -> Direction.DOWN
                else -> Direction.RIGHT
            }
        }
    }
}

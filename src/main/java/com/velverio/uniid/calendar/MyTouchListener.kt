/*
 * Passes every touch that reaches the RecyclerView to a GestureDetector but never intercepts, so
 * the children still get their own events. The detector's listener finds the child under the
 * event, turns it into an adapter position and calls OnTouchActionListener. A single tap calls
 * onClick. A fling that OnSwipeListener.directionOf classes as left or right calls onLeftSwipe or
 * onRightSwipe.
 */
package com.velverio.uniid.calendar

import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.myapplication.OnSwipeListener

/**
 * Reports taps and horizontal swipes on a RecyclerView's cells, with the cell's view and adapter
 * position.
 */
class MyTouchListener(
    activity: Activity,
    private val recyclerView: RecyclerView,
    private val listener: OnTouchActionListener
) : RecyclerView.OnItemTouchListener {

    interface OnTouchActionListener {
        fun onLeftSwipe(view: View, position: Int)
        fun onRightSwipe(view: View, position: Int)
        fun onClick(view: View, position: Int)
    }

    private val detector = GestureDetector(activity, object : OnSwipeListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return false
            val position = recyclerView.getChildAdapterPosition(child)
            // A child that is being removed or is not yet bound has no adapter position, so a tap
            // on it is ignored.
            if (position == RecyclerView.NO_POSITION) return false
            listener.onClick(child, position)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // The swiped cell is the one under the fling's first touch, not under its last.
            val child = e1?.let { recyclerView.findChildViewUnder(it.x, it.y) } ?: return false
            val position = recyclerView.getChildAdapterPosition(child)
            // Up and down flings are not reported and leave the fling unconsumed.
            when (directionOf(e1.x, e1.y, e2.x, e2.y)) {
                Direction.LEFT -> listener.onLeftSwipe(child, position)
                Direction.RIGHT -> listener.onRightSwipe(child, position)
                else -> return false
            }
            return true
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        detector.onTouchEvent(e)
        // Returning false keeps scrolling and child clicks working while the detector watches the
        // same stream.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}

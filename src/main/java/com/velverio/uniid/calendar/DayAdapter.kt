/*
 * Supplies one TextView per string in days and takes each row's id from its position. It reuses a
 * recycled TextView when it is given one and otherwise inflates unisdk_calendar_item.
 */
package com.velverio.uniid.calendar

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.velverio.uniid.R

/**
 * The weekday titles above the calendar grid, one cell each.
 */
class DayAdapter(private val activity: Activity, private val days: Array<String>) : BaseAdapter() {
    override fun getCount(): Int = days.size

    override fun getItem(position: Int): Any = days[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view that is not a TextView is not reused. The inflated root must be a
        // TextView, or the cast throws.
        val view = convertView as? TextView
            ?: activity.layoutInflater.inflate(R.layout.unisdk_calendar_item, parent, false) as TextView
        view.text = days[position]
        return view
    }
}

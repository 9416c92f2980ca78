/*
 * Spinner adapter over a string array in which the row at position 0 has its TextView disabled and
 * keeps the layout's text colour. Rows from 1 up are enabled and drawn in the primary dark colour.
 * Item ids are simply the positions.
 */
package com.velverio.uniid.view.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.velverio.uniid.R

class CustomGenderAdapter(private val context: Context, private val dataSource: Array<String>) : BaseAdapter() {

    private val inflater: LayoutInflater = this.context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // convertView is ignored, so each call inflates a fresh row.
        val rowView = inflater.inflate(R.layout.unisdk_spinner_item_system, parent, false)

        val tvGender = rowView.findViewById<TextView>(R.id.tvGender)

        if (position == 0) {
            tvGender.isEnabled = false
        } else {
            tvGender.isEnabled = true
            tvGender.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        }
        tvGender.text = dataSource[position]

        // Return the entire view showed in the spinner
        return rowView
    }


}

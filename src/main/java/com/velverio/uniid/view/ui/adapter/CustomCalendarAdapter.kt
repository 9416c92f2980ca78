/*
 * Shows a list of strings as clickable text rows and highlights one selected row in black while
 * the others are grey. The "month" type picks its own dropdown layout. A click only reports the
 * item text and position to the optional listener and does not move the highlight. The caller must
 * call selectedItem, which updates the same selectedItem field that onBindViewHolder checks.
 */
package com.velverio.uniid.view.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velverio.uniid.R

import java.util.ArrayList

class CustomCalendarAdapter constructor(
    private val context: Context,
    dataSource: ArrayList<String>,
    private val type : String ) : RecyclerView.Adapter<CustomCalendarAdapter.MyViewHolder>(){

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * -1 means no row is highlighted, because no position from 0 up can match it.
     */
    private var selectedItem = -1

    private val itemList = dataSource

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = itemList[position]
        holder.tvGender.text = item
        holder.tvGender.setOnClickListener {
            // The position is captured at bind time and passed on as is to the listener.
            onItemClickListener?.onItemClick(item, position)
        }

        // Both branches set a colour because recycled holders keep the previous binding's colour,
        // so without the else a reused row would stay black.
        if (position == selectedItem) {
            holder.tvGender.setTextColor(ContextCompat.getColor(context, R.color.black))
        } else {
            holder.tvGender.setTextColor(ContextCompat.getColor(context, R.color.uniid_grey))
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Only the exact, case-sensitive string "month" selects the month layout; every other type
        // uses the generic dropdown layout.
        val itemView: View = if ("month" == type) {
            LayoutInflater.from(parent.context).inflate(
                R.layout.unisdk_spinner_dropdown_month_custom,
                parent,
                false
            )
        } else {
            LayoutInflater.from(parent.context).inflate(
                R.layout.unisdk_spinner_dropdown_custom,
                parent,
                false
            )
        }
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class MyViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var tvGender: TextView

        init {
            tvGender = itemView.findViewById(R.id.tvGender)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(text: String?, position: Int)
    }

    /**
     * Stores the highlighted row and redraws it and the row highlighted before.
     */
    fun selectedItem(position: Int) {
        // The old row is redrawn so that it returns to grey, and -1 is skipped. For example,
        // moving from 2 to 5 rebinds rows 2 and 5.
        if (selectedItem >= 0) notifyItemChanged(selectedItem)
        selectedItem = position
        notifyItemChanged(position)
    }
}

/*
 * Builds a RecyclerView month grid from a shared Calendar, with one day cell per date. refreshDays
 * reads the calendar's year and month, adds null padding so that weeks start on Monday, and
 * creates one CalendarItem for each day. onBindViewHolder styles each cell by whether it is blank,
 * selected or in the future. Taps reach the OnItemClickListener through a touch listener on the
 * RecyclerView. Call refreshDays before the RecyclerView calls getItemCount or binds a cell.
 */
package com.velverio.uniid.calendar

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velverio.uniid.R

import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR

class CalendarAdapter(private val context: Activity, private val calendar: Calendar, rcvDay: RecyclerView)
    : RecyclerView.Adapter<CalendarAdapter.MyViewHolder>() {
    /**
     * Null entries are the leading blank cells. The array is lateinit, so any read before
     * refreshDays throws.
     */
    private lateinit var days: Array<CalendarItem?>
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var today: CalendarItem = CalendarItem(calendar)
    /**
     * Items are compared by year, month and day only, so a fresh CalendarItem matches the grid
     * cell for the same date.
     */
    private var selectedDate: CalendarItem = CalendarItem(calendar)
    private var onItemClickListener: OnItemClickListener? = null
    private var currentPosition = -1

    init {
        // Swipes are ignored. A click is forwarded only when the cell holds a day that is not in
        // the future and a listener is set.
        rcvDay.addOnItemTouchListener(MyTouchListener(context, rcvDay, object : MyTouchListener.OnTouchActionListener {
            override fun onLeftSwipe(view: View, position: Int) {}
            override fun onRightSwipe(view: View, position: Int) {}
            override fun onClick(view: View, position: Int) {
                if (days[position] != null) {
                    if (!days[position]!!.isFutureDay && onItemClickListener != null) onItemClickListener!!.onItemClick(view, days[position], position)
                }
            }
        }))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = inflater.inflate(R.layout.unisdk_calendar_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val currentItem = days[position]
        // A blank padding cell gets no text and cannot be clicked or focused.
        if (currentItem == null) {
            holder.dayView.isClickable = false
            holder.dayView.isFocusable = false
            holder.dayView.setText("")
            holder.dayView.setBackgroundResource(R.drawable.normal_background)
        } else {
            if (currentItem == selectedDate) {
                holder.dayView.setBackgroundResource(R.drawable.selected_background)
                holder.dayView.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                holder.dayView.setBackgroundResource(R.drawable.normal_background)
                holder.dayView.setTextColor(ContextCompat.getColor(context, R.color.black))
            }
            // This runs after the selection styling, so a future day is gray even when selected. A
            // selected past day keeps its white text.
            if (currentItem.isFutureDay) {
                holder.dayView.setTextColor(Color.GRAY)
            } else {
                if (currentItem != selectedDate)
                    holder.dayView.setTextColor(Color.BLACK)
            }
            holder.dayView.setText(currentItem.text)
        }
    }

    /**
     * Replaces the selection with a new item whose text and flags are computed for the new date.
     * The month is zero-based, as in Calendar.MONTH.
     */
    fun setDateSelected(year: Int, month: Int, day: Int) {
        selectedDate = CalendarItem(year, month, day)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = days.size

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var dayView: TextView

        init {
            this.dayView = itemView.findViewById(R.id.date)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Changes only the fields of the existing object. Its text, date, id and flags still describe
     * the earlier day, and every holder of that object sees the change.
     */
    fun setSelected(year: Int, month: Int, day: Int) {
        selectedDate.year = year
        selectedDate.month = month
        selectedDate.day = day
        notifyDataSetChanged()
    }

    fun setCurrentPosition(position: Int) {
        this.currentPosition = position
        notifyDataSetChanged()
    }

    /**
     * Call it when you set a new calendar
     */
    fun refreshDays() {
        val year = calendar[YEAR]
        val month = calendar[MONTH]
        // The grid starts from the 1st, whatever day a pick or the caller left the shared calendar
        // on; today and selectedDate keep their own day.
        calendar.set(DAY_OF_MONTH, 1)
        // Calendar numbers Sunday as 1 and Monday as 2, and the padding below relies on these
        // values.
        val firstDayOfWeek = calendar[DAY_OF_WEEK]
        val max = calendar.getActualMaximum(DAY_OF_MONTH)

        // Blank items at the start if the month doesn't start on monday
        val blankies =
                if (firstDayOfWeek == FIRST_DAY_OF_WEEK) 0
                // Sunday: six blank items before it
                else if (firstDayOfWeek < FIRST_DAY_OF_WEEK) FIRST_DAY_OF_WEEK + 4
                else firstDayOfWeek - FIRST_DAY_OF_WEEK
        // For example, a 31-day month that starts on a Wednesday (4) gets 4 - 2 = 2 blanks. That
        // gives 33 cells, with days 1 to 31 at indices 2 to 32.
        val newDays = arrayOfNulls<CalendarItem>(max + blankies)
        // Fill the days after the blank items
        var i = blankies
        var count = 1
        // Exactly max slots follow the blanks, so count runs from 1 to max.
        while (i < newDays.size) {
            newDays[i] = CalendarItem(year, month, count)
            count++
            i++
        }
        // Swaps in the whole grid and then rebinds every cell.
        days = newDays
        notifyDataSetChanged()
    }

    /**
     * Returns the live object, not a copy.
     */
    fun getDateSelected() = selectedDate

    interface OnItemClickListener {
        fun onItemClick(view: View?, date: CalendarItem?, position: Int)
    }

    /**
     * One day of the grid. It holds zero-padded display strings, and its equality and hash use
     * only year, month and day.
     */
    class CalendarItem {
        var text: String? = null
        var id: String? = null
        var year: Int
        var month: Int
        var day: Int
        var expend: Boolean = false
        var date: String? = null
        var isNotInCurrentMonth: Boolean = false
        var isFutureDay: Boolean = false
        var isNotCurrentMonth: Boolean = false

        constructor(year: Int, month: Int, day: Int) {
            this.year = year
            this.month = month
            this.day = day
            isNotInCurrentMonth = true
            // For day 5 and month 0, text is "05" and date is "<year>-01-05". The month is shifted
            // to 1-based only in the strings.
            text = if (this.day < 10) "0$day" else this.day.toString()
            val strMonth = if (this.month + 1 < 10) "0" + (this.month + 1) else (this.month + 1).toString()
            date = "$year-$strMonth-$text"
            // Local midnight is after now only for the days after today.
            val timeStampItem = convertStringToTimeStamp(date!!, "yyyy-MM-dd")
            if (timeStampItem > Calendar.getInstance().timeInMillis) {
                isFutureDay = true
            }
            // This starts from true, so isNotInCurrentMonth stays true only when the parsed time
            // equals the current millisecond. A time that is earlier or later sets it to false.
            if (convertStringToTimeStamp(date!!, "yyyy-MM-dd") <= Calendar.getInstance().timeInMillis) {
                if (convertStringToTimeStamp(date!!, "yyyy-MM-dd") < Calendar.getInstance().timeInMillis) {
                    isNotInCurrentMonth = false
                }
            } else {
                isNotInCurrentMonth = false
            }
            // Only the month is compared, so the same month in another year is not flagged.
            if (this.month != Calendar.getInstance().get(MONTH)) {
                isNotCurrentMonth = true
            }
            id = "$year-$strMonth-$text"
        }

        constructor(calendar: Calendar) : this(calendar[YEAR], calendar[MONTH], calendar[DAY_OF_MONTH])

        override fun equals(item: Any?): Boolean {
            // Compares year, month and day only. Text and flags are ignored.
            return if (item == null || item !is CalendarItem) false else item.year == year && item.month == month && item.day == day
        }

        override fun hashCode(): Int {
            // This is consistent with equals: year*961 + month*31 + day.
            var result = year
            result = 31 * result + month
            result = 31 * result + day
            return result
        }
    }

    companion object {
        /**
         * Monday has the value 2, and refreshDays computes its blank count from that value.
         */
        const val FIRST_DAY_OF_WEEK = Calendar.MONDAY
    }
}

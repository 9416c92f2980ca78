/*
 * Shows a month calendar fragment: a seven-column RecyclerView of days fed by CalendarAdapter, a
 * weekday header grid, previous and next arrows, and two RecyclerView pickers for month and year.
 * Every navigation path, whether arrows or picker taps, first changes the shared calendar field
 * and then calls updateCurrentMonth, which asks the adapter to refresh and rewrites the header,
 * the picker labels and the arrow visibility. Forward navigation stops at the device's current
 * month and backward navigation at January 1900. onCreateView must run before onViewCreated,
 * because initCalendar wires listeners onto views looked up there, and the chosen date is read
 * back through the adapter by getDay, getMonth and getYear.
 */
package com.velverio.uniid.calendar

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.format.DateFormat
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.myapplication.OnSwipeListener
import com.velverio.uniid.R
import com.velverio.uniid.extension.showSoftKeyboard
import com.velverio.uniid.view.ui.adapter.CustomCalendarAdapter
import java.util.ArrayList
import java.util.Calendar

class CalendarView : Fragment() {
    /**
     * Single Calendar that holds the shown month; the same instance is handed to CalendarAdapter
     * in onCreateView, and every navigation method changes it in place before redrawing.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Only used to play slide animations: the arrows call showNext or showPrevious on it before
     * the month changes.
     */
    private var calendarSwitcher: ViewSwitcher? = null
    private var currentMonth: TextView? = null
    internal var datePickerMonth: TextView? = null
    internal var datePickerYear: TextView? = null
    private var imgRightDate: ImageView? = null
    private var imgLeftDate: ImageView? = null
    private var calendarAdapter: CalendarAdapter? = null
    private var dayAdapter: DayAdapter? = null
    private lateinit var calendarGrid: RecyclerView
    internal lateinit var rcDatePickerYear: RecyclerView
    internal lateinit var rcDatePickerMonth: RecyclerView
    private var calendarDayGrid: GridView? = null
    private lateinit var titleDays: Array<String>
    /**
     * Position in the year list; row 0 is the newest year, because getFilterItems builds that list
     * counting down from the current year.
     */
    internal var selectedItemYear = -1
    /**
     * Zero-based Calendar.MONTH value, used both as the index into unisdk_array_month and as the
     * month list position.
     */
    internal var selectedItemMonth = -1

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the Fragment attaches the returned view itself.
        val calendarLayout = inflater.inflate(R.layout.unisdk_calendar, container, false)

        calendarDayGrid = calendarLayout.findViewById(R.id.calendar_days_grid)
        // Swipe events reach SwipeListener only through the touch listener set on calendarGrid
        // below.
        val swipeDetector = GestureDetector(activity, SwipeListener())
        calendarGrid = calendarLayout.findViewById(R.id.calendar_grid)

        rcDatePickerYear = calendarLayout.findViewById(R.id.rcDatePickerYear)
        rcDatePickerMonth = calendarLayout.findViewById(R.id.rcDatePickerMonth)
        rcDatePickerMonth.layoutManager = LinearLayoutManager(context)
        rcDatePickerMonth.setHasFixedSize(true)
        rcDatePickerYear.layoutManager = LinearLayoutManager(context)
        rcDatePickerYear.setHasFixedSize(true)

        // Seven columns, one per weekday.
        calendarGrid.layoutManager = GridLayoutManager(context, 7)
        calendarGrid.setHasFixedSize(true)

        calendarSwitcher = calendarLayout.findViewById(R.id.calendar_switcher)
        currentMonth = calendarLayout.findViewById(R.id.current_month)
        // Created before initCalendarView so that its refreshDays call finds an adapter.
        calendarAdapter = CalendarAdapter(requireActivity(), calendar, calendarGrid)

        datePickerMonth = calendarLayout.findViewById(R.id.datePickerMonth)
        datePickerYear = calendarLayout.findViewById(R.id.datePickerYear)

        imgRightDate = calendarLayout.findViewById(R.id.imgRightDate)
        imgLeftDate = calendarLayout.findViewById(R.id.imgLeftDate)
        // Runs only after currentMonth and the arrows are looked up, since it dereferences
        // currentMonth with !!.
        initCalendarView()

        val nextMonth = calendarLayout.findViewById<ImageView>(R.id.next_month)
        nextMonth.setOnClickListener(NextMonthClickListener())

        val prevMonth = calendarLayout.findViewById<ImageView>(R.id.previous_month)
        prevMonth.setOnClickListener(PreviousMonthClickListener())

        calendarGrid.adapter = calendarAdapter

        calendarAdapter?.setOnItemClickListener(DayItemClickListener())

        // To allow swipe detection also over day label container / grid
        calendarGrid.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Stops scrolling parents from taking over the gesture, so the detector sees the
                // whole event stream; the detector's result decides whether the event counts as
                // consumed.
                v.parent.requestDisallowInterceptTouchEvent(true)
                return swipeDetector.onTouchEvent(event)
            }
        })

        // Weekday titles come from resources here and again in changeLanguage, so a locale change
        // can reload them.
        titleDays = resources.getStringArray(R.array.unisdk_days_array)
        dayAdapter = DayAdapter(requireActivity(), titleDays)
        calendarDayGrid!!.adapter = dayAdapter
        return calendarLayout
    }

    //region event callback
    private inner class DayItemClickListener : CalendarAdapter.OnItemClickListener {
        override fun onItemClick(
            view: View?, date: CalendarAdapter.CalendarItem?, position: Int
        ) {
            // Reads the tapped cell's date text; cells with null or empty text are ignored. view
            // must be non-null and contain R.id.date, or !! throws.
            val s = view?.findViewById<TextView>(R.id.date)!!.text
            if (s != null && "" != s) {
                if (calendarAdapter != null) {
                    calendarAdapter!!.setDateSelected(date!!.year, date.month, date.day)
                }

                // Only the day of month is written; the shown month and year stay as they are.
                calendar[Calendar.DAY_OF_MONTH] = date!!.day

            }
        }
    }
    private inner class NextMonthClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            onNextMonth()
        }
    }
    private inner class PreviousMonthClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            onPreviousMonth()
        }

    }
    private inner class SwipeListener : OnSwipeListener() {
        /**
         * Each of the four directions returns true without further action, so the swipe counts as
         * handled; any other value goes to the superclass.
         */
        override fun onSwipe(direction: Direction): Boolean {
            when {
                direction === Direction.LEFT -> {
                    // Swiping from right to left
                    return true
                }
                direction === Direction.RIGHT -> {
                    // Swiping from left to right
                    return true
                }
                direction === Direction.UP -> {
                    return true
                }
                direction === Direction.DOWN -> {
                    return true
                }
            }
            return super.onSwipe(direction)
        }
    }

    /**
     * Listener wiring is done here rather than in onCreateView, once the lateinit pickers and
     * labels exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCalendar()
    }

    override fun onResume() {
        super.onResume()
        context?.showSoftKeyboard(false)
    }
    //endregion

    //region update UI
    protected fun updateCurrentMonth() {
        // The adapter refreshes first, then the header is drawn as a two-digit month and the year;
        // Calendar.MONTH 0 prints as "01", so the header reads "01/" followed by the year.
        calendarAdapter?.refreshDays()
        val month = DateFormat.format("MM", calendar).toString()
        currentMonth!!.text = month + "/" + calendar[Calendar.YEAR]

        // Keeps the month picker position in step with the shown month after any navigation.
        selectedItemMonth = calendar[Calendar.MONTH]
        datePickerMonth?.text = resources.getStringArray(R.array.unisdk_array_month)[selectedItemMonth]
        datePickerYear?.text = calendar[Calendar.YEAR].toString()

        //region visible button next prev month
        val calendarNow = Calendar.getInstance()
        val yearCurrent = calendarNow[Calendar.YEAR]
        val monthCurrent = calendarNow[Calendar.MONTH]
        // Both arrows are reset to visible first, then at most one is hidden below.
        imgRightDate?.visibility = View.VISIBLE
        imgLeftDate?.visibility = View.VISIBLE


        // The right arrow hides once the shown month is today's month or later in the current
        // year; if today is month index 5, showing month 5 or higher of this year hides it.
        // Because of the else, the left arrow hides only in January 1900.
        if (calendar[Calendar.YEAR] == yearCurrent && calendar[Calendar.MONTH] >= monthCurrent) {
            imgRightDate?.visibility = View.INVISIBLE
        } else if (calendar[Calendar.YEAR] == 1900 && calendar[Calendar.MONTH] == Calendar.JANUARY) {
            imgLeftDate?.visibility = View.INVISIBLE
        }
        //endregion
    }

    /**
     * Same steps as updateCurrentMonth, run once from onCreateView before the adapter is attached
     * to the grid.
     */
    protected fun initCalendarView() {
        calendarAdapter?.refreshDays()
        val month = DateFormat.format("MM", calendar).toString()
        currentMonth!!.text = month + "/" + calendar[Calendar.YEAR]

        selectedItemMonth = calendar[Calendar.MONTH]
        datePickerMonth?.text = resources.getStringArray(R.array.unisdk_array_month)[selectedItemMonth]
        datePickerYear?.text = calendar[Calendar.YEAR].toString()

        //region visible button next prev month
        val calendarNow = Calendar.getInstance()
        val yearCurrent = calendarNow[Calendar.YEAR]
        val monthCurrent = calendarNow[Calendar.MONTH]
        imgRightDate?.visibility = View.VISIBLE
        imgLeftDate?.visibility = View.VISIBLE


        if (calendar[Calendar.YEAR] == yearCurrent && calendar[Calendar.MONTH] >= monthCurrent) {
            imgRightDate?.visibility = View.INVISIBLE
        } else if (calendar[Calendar.YEAR] == 1900 && calendar[Calendar.MONTH] == Calendar.JANUARY) {
            imgLeftDate?.visibility = View.INVISIBLE
        }
        //endregion
    }

    protected fun onNextMonth() {
        val calendarNow = Calendar.getInstance()
        val yearCurrent = calendarNow[Calendar.YEAR]
        val monthCurrent = calendarNow[Calendar.MONTH]


        // Returns early when the shown year and month are both at or past today's; with today at
        // month index 5 of the current year, a shown month 5 stops here while a shown month 3 goes
        // on.
        if (calendar[Calendar.YEAR] >= yearCurrent && calendar[Calendar.MONTH] >= monthCurrent) return

        // Animations must be set before showNext, or the switch plays whatever was set last.
        calendarSwitcher?.setInAnimation(activity, R.anim.in_from_right)
        calendarSwitcher?.setOutAnimation(activity, R.anim.out_to_left)
        calendarSwitcher?.showNext()

        // December is wrapped to January of the next year explicitly, with the day set to 1.
        if (calendar[Calendar.MONTH] == Calendar.DECEMBER) {
            calendar[calendar[Calendar.YEAR] + 1, Calendar.JANUARY] = 1
        } else {
            // The day resets to 1 too, so a picked 31st can't roll past a shorter month.
            calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1] = 1
        }

        updateCurrentMonth()
    }

    /**
     * Compares the given month and year with today's: if either is later, the switcher moves to
     * its next child, and the header is then redrawn from the calendar field. Both arguments
     * default to today's values.
     */
    private fun setDateSelected(
        month: Int = Calendar.getInstance()[Calendar.MONTH], year: Int = Calendar.getInstance()[Calendar.YEAR]
    ) {
        val c: Calendar = Calendar.getInstance()
        if (month <= c[Calendar.MONTH] && year <= c[Calendar.YEAR]) {
            if (month > c[Calendar.MONTH] || year > c[Calendar.YEAR]) {
                calendarSwitcher?.showPrevious()
            }
        } else {
            calendarSwitcher?.showNext()
        }

        c[Calendar.MONTH] = month
        c[Calendar.YEAR] = year

        updateCurrentMonth()
    }

    protected fun onPreviousMonth() {
        // January 1900 is the earliest month that can be shown
        if (calendar[Calendar.YEAR] <= 1900 && calendar[Calendar.MONTH] <= Calendar.JANUARY) return

        // Mirrors onNextMonth with animations from the left.
        calendarSwitcher?.setInAnimation(activity, R.anim.in_from_left)
        calendarSwitcher?.setOutAnimation(activity, R.anim.out_to_right)
        calendarSwitcher?.showPrevious()

        // January wraps to December of the previous year, again with the day set to 1.
        if (calendar[Calendar.MONTH] == Calendar.JANUARY) {
            calendar[calendar[Calendar.YEAR] - 1, Calendar.DECEMBER] = 1
        } else {
            calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH] - 1] = 1
        }
        updateCurrentMonth()
    }
    //endregion

    internal fun getFilterItems(type: String): ArrayList<String> {
        // "year" gives years counting down from the current year to 1900; any other type gives
        // month names, cut off after today's month when the shown year is the current year.
        val filterItemList = ArrayList<String>()
        val calendarNow = Calendar.getInstance()
        val yearCurrent = calendarNow[Calendar.YEAR]
        val monthCurrent = calendarNow[Calendar.MONTH]
        if ("year" == type) {
            for (j in yearCurrent downTo 1900) {

                // The current year is left out while the shown month is past today's month.
                if (calendar[Calendar.MONTH] > monthCurrent && j == yearCurrent) {
                    continue
                }
                filterItemList.add(j.toString())
            }
        } else {
            var i = 0
            for (item in resources.getStringArray(R.array.unisdk_array_month)) {
                i++
                if (calendar[Calendar.YEAR] != yearCurrent || i <= monthCurrent + 1) {
                    filterItemList.add(item)
                }
            }
        }
        // Building either list also redraws the header and picker labels.
        updateCurrentMonth()
        return filterItemList
    }

    fun showPickerMonthYearCalendar() {
        // Tapping the month label swaps it for the month list and closes the year list; the year
        // handler below does the reverse, so only one list is open at a time.
        datePickerMonth?.setOnClickListener {
            rcDatePickerMonth.visibility = View.VISIBLE
            datePickerMonth!!.visibility = View.GONE
            rcDatePickerYear.visibility = View.GONE
            datePickerYear!!.visibility = View.VISIBLE

            val listMonth = getFilterItems("month")

            val array_adapter = activity?.let { CustomCalendarAdapter(it, listMonth, "month") }
            rcDatePickerMonth.adapter = array_adapter

            array_adapter?.setOnItemClickListener(MonthItemClickListener())

            // selectedItemMonth works as a position because the month list always starts at
            // January.
            array_adapter?.selectedItem(selectedItemMonth)
            rcDatePickerMonth.scrollToPosition(selectedItemMonth)
        }

        datePickerYear?.setOnClickListener {
            rcDatePickerYear.visibility = View.VISIBLE
            datePickerYear!!.visibility = View.GONE
            rcDatePickerMonth.visibility = View.GONE
            datePickerMonth!!.visibility = View.VISIBLE

            val listYear = getFilterItems("year")

            val array_adapter = activity?.let { CustomCalendarAdapter(it, listYear, "year") }
            rcDatePickerYear.adapter = array_adapter

            array_adapter?.setOnItemClickListener(YearItemClickListener())

            // Position 0 is the first row, the newest year in the list.
            array_adapter?.selectedItem(selectedItemYear)
            rcDatePickerYear.scrollToPosition(selectedItemYear)
        }


        datePickerYear?.text = calendar[Calendar.YEAR].toString()
        // Resets the year position to the top row.
        selectedItemYear = 0
        selectedItemMonth = calendar[Calendar.MONTH]
        datePickerMonth?.text = resources.getStringArray(R.array.unisdk_array_month)[selectedItemMonth]
        // The calendar field starts at the current month, where onNextMonth would return early, so
        // the right arrow starts hidden.
        imgRightDate?.visibility = View.INVISIBLE
    }

    /**
     * Passes the date to the adapter only; the shown month in the calendar field does not move.
     */
    fun updateDate(year: Int, month: Int, day: Int) {
        calendarAdapter?.setDateSelected(year, month, day)
    }

    fun initCalendar() {

        // Sets up the picker labels and their click handlers before the arrow listeners.
        showPickerMonthYearCalendar()

        // imgRightDate and imgLeftDate use the same handlers as the next_month and previous_month
        // buttons.
        imgRightDate?.setOnClickListener { onNextMonth() }
        imgLeftDate?.setOnClickListener { onPreviousMonth() }
    }

    fun changeLanguage() {
        // Runs only while the fragment is attached to an activity, so the resources calls have a
        // context.
        activity?.also {
            // Reloads locale-dependent strings and rebuilds the weekday grid and the month list
            // with the newly loaded names.
            titleDays = resources.getStringArray(R.array.unisdk_days_array)
            datePickerMonth?.text = resources.getStringArray(R.array.unisdk_array_month)[selectedItemMonth]
            dayAdapter = DayAdapter(requireActivity(), titleDays)
            calendarDayGrid!!.adapter = dayAdapter
            val listMonth = getFilterItems("month")
            val array_adapter = activity?.let { CustomCalendarAdapter(it, listMonth, "month") }
            rcDatePickerMonth.adapter = array_adapter
            array_adapter?.setOnItemClickListener(MonthItemClickListener())
            array_adapter?.selectedItem(selectedItemMonth)
            rcDatePickerMonth.scrollToPosition(selectedItemMonth)
            // If the month list was open, the open-list layout is applied again so the labels
            // match it.
            if (rcDatePickerMonth.visibility == View.VISIBLE) {
                rcDatePickerMonth.visibility = View.VISIBLE
                datePickerMonth!!.visibility = View.GONE
                rcDatePickerYear.visibility = View.GONE
                datePickerYear!!.visibility = View.VISIBLE
            }
        }
    }

    //region get date
    fun getMonth(): Int {
        // The !! throws if the adapter is null or returns no selected date; getDay and getYear
        // behave the same way.
        return calendarAdapter?.getDateSelected()?.month!!
    }

    fun getDay(): Int {
        return calendarAdapter?.getDateSelected()?.day!!
    }

    fun getYear(): Int {
        return calendarAdapter?.getDateSelected()?.year!!
    }

    fun updateLanguage() {
        // Delegates to changeLanguage.
        changeLanguage()
    }
    //endregion

    companion object {
        private const val TAG: String = "CalendarView"
    }

    /**
     * The clicked position is used directly as Calendar.MONTH, which is valid because the month
     * list starts at January; the day of month is left unchanged.
     */
    inner class MonthItemClickListener : CustomCalendarAdapter.OnItemClickListener {
        override fun onItemClick(text: String?, position: Int) {
            rcDatePickerMonth.visibility = View.GONE
            datePickerMonth!!.visibility = View.VISIBLE
            selectedItemMonth = position
            datePickerMonth?.text = text
            calendar[Calendar.MONTH] = selectedItemMonth
            updateCurrentMonth()
        }
    }

    /**
     * The year comes from the clicked text rather than from the position, since the list starts at
     * the current year and counts down.
     */
    inner class YearItemClickListener : CustomCalendarAdapter.OnItemClickListener {
        override fun onItemClick(text: String?, position: Int) {
            datePickerYear?.text = text
            rcDatePickerYear.visibility = View.GONE
            datePickerYear!!.visibility = View.VISIBLE
            selectedItemYear = position
            // text must hold digits, or toInt throws NumberFormatException; the year list is built
            // from Int.toString values.
            calendar[Calendar.YEAR] = text!!.toInt()
            updateCurrentMonth()
        }
    }
}

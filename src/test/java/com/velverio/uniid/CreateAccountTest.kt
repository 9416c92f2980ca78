/*
 * Drives MainActivity under Robolectric against the stub SignInServer. Each test starts on the
 * create-account screen, opened from the login screen. toAccountInfo takes a phone number through
 * registration and the OTP step to the account-info screen. The tests then check account creation
 * and the next sign-in, field errors, a refused token, the birthday calendar's limits and pickers,
 * the terms dialog, and relabelling after a language change. Screens supplies the top fragment,
 * view lookups and clicks, and waitFor is used wherever a step depends on a server answer.
 */
package com.velverio.uniid

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velverio.uniid.Screens.assertOneHint
import com.velverio.uniid.Screens.chooseLanguage
import com.velverio.uniid.Screens.click
import com.velverio.uniid.Screens.find
import com.velverio.uniid.Screens.top
import com.velverio.uniid.Screens.waitFor
import com.velverio.uniid.calendar.CalendarView
import com.velverio.uniid.customview.DialogPrivacyAndTerms
import com.velverio.uniid.customview.DialogResult
import com.velverio.uniid.stub.SignInServer
import com.velverio.uniid.util.setLocale
import com.velverio.uniid.view.ui.MainActivity
import com.velverio.uniid.view.ui.createUniIdAccount.CreateUniIdAccountFragment
import com.velverio.uniid.view.ui.createUniIdAccount.CreateUniIdAccountVerifyOtpFragment
import com.velverio.uniid.view.ui.login.LoginFragment
import com.velverio.uniid.view.ui.updateAccountInfo.UpdateAccountInfoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CreateAccountTest {
    private lateinit var server: SignInServer
    private lateinit var activity: MainActivity
    /**
     * The phone number every test registers. Tests that create the account look it up on the
     * server by this number.
     */
    private val phone = "2055599999"

    @Before
    fun setUp() {
        server = Screens.server()
        // Opens the app through the login link, then taps Create account and confirms that screen
        // is on top.
        activity = Screens.open(Screens.LOGIN_LINK)
        click(top(activity).find(R.id.txtCreateAccount))
        assertTrue(top(activity) is CreateUniIdAccountFragment)
    }

    @After
    fun tearDown() {
        server.stop()
        // Puts the locale back to English, since changingLanguageRelabelsTheFields switches it.
        setLocale(activity, "en")
    }

    /**
     * Both helpers act on whichever fragment is on top at call time, so they follow the screen as
     * it changes.
     */
    private fun type(id: Int, text: String) = top(activity).find<EditText>(id).setText(text)

    private fun text(id: Int) = top(activity).find<TextView>(id).text.toString()

    private fun register(phoneNo: String, password: String, confirmation: String) {
        type(R.id.edtPhoneNumber, phoneNo)
        type(R.id.edtPassword, password)
        type(R.id.edtConfirmPassword, confirmation)
        // Fills the three fields and presses Next. The results are checked by the callers.
        click(top(activity).find(R.id.btnNext))
    }

    private fun toAccountInfo() {
        register(phone, "Password1", "Password1")
        waitFor { top(activity) is CreateUniIdAccountVerifyOtpFragment }
        // Enters a wrong code first to check the wrong-OTP message, then the code the server
        // recorded for this phone.
        type(R.id.edtOTP, "000000x")
        click(top(activity).find(R.id.btnNext))
        waitFor { text(R.id.txtOtpError) == activity.getString(R.string.unisdk_wrong_otp) }
        type(R.id.edtOTP, server.sentOtp(phone)!!)
        click(top(activity).find(R.id.btnNext))
        waitFor { top(activity) is UpdateAccountInfoFragment }
    }

    /**
     * The calendar is the only child fragment of the account-info screen.
     */
    private fun calendar() = top(activity).childFragmentManager.fragments.single() as CalendarView

    // A tap on a day cell, as the grid's touch listener sees it.
    private fun tapDay(day: Int) {
        val grid = calendar().find<RecyclerView>(R.id.calendar_grid)
        // The grid is measured 700 pixels wide and laid out, so its cells have positions a touch
        // can hit.
        grid.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        grid.layout(0, 0, 700, grid.measuredHeight)
        // Cells show days as two digits, so day 5 is found as 05. The first matching cell is
        // taken.
        val cell = (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { (it as TextView).text.toString() == String.format("%02d", day) }
        val x = cell.left + cell.width / 2f
        val y = cell.top + cell.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down event and an up event at the cell's centre, with the same time, make a tap.
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        // Runs the main-looper work the tap posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun newAccountIsCreatedAndCanSignIn() {
        toAccountInfo()
        type(R.id.edtFullName, "Nang Keo")
        // Position 2 of the gender list, which the server should store as 2.
        top(activity).find<Spinner>(R.id.spGender).setSelection(2)
        click(calendar().find(R.id.previous_month))
        tapDay(15)
        // The month before now, matching the birthday picked above. add also handles the step from
        // January back to the previous December.
        val month = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        click(top(activity).find(R.id.btnNext))
        val screen = top(activity)
        // The success result is a DialogResult child of the account-info screen.
        waitFor { screen.childFragmentManager.fragments.any { it is DialogResult } }
        val account = server.account(phone)!!
        // The server record must hold the typed name, gender 2 and the 15th of last month in
        // yyyy-MM-dd form.
        assertEquals(listOf("Nang Keo", 2, String.format("%04d-%02d-15", month[Calendar.YEAR], month[Calendar.MONTH] + 1)),
            listOf(account.fullName, account.gender, account.birthday))
        // The dialog's first action leads to the sign-in screen.
        click((screen.childFragmentManager.fragments.single { it is DialogResult } as Fragment).find(R.id.tvAction1))
        assertTrue(top(activity) is LoginFragment)
        type(R.id.edtAccount, phone)
        type(R.id.edtPassword, "Password1")
        click(top(activity).find(R.id.btnNext))
        // Signing in with the new password ends when an activity is started with a URI carrying a
        // code parameter.
        waitFor { shadowOf(activity).nextStartedActivity?.data?.getQueryParameter("code") != null }
    }

    @Test
    fun fieldErrorsShowAndClear() {
        val errors = listOf(R.id.txtPhoneNumberError, R.id.txtPasswordError, R.id.txtConfirmPasswordError)
        // All fields blank, so each shows its cannot-be-blank message.
        register("", "", "")
        assertEquals(listOf(R.string.unisdk_phone_number_cannot_be_blank, R.string.unisdk_password_cannot_be_blank,
            R.string.unisdk_confirm_password_cannot_be_blank).map { activity.getString(it) }, errors.map { text(it) })
        // Each invalid value gets its own message: short phone number, invalid password,
        // mismatched confirmation.
        register("123", "short", "other")
        assertEquals(listOf(R.string.unisdk_invalid_phone_number, R.string.unisdk_invalid_password_2,
            R.string.unisdk_pass_conf_pass_not_same).map { activity.getString(it) }, errors.map { text(it) })
        type(R.id.edtPhoneNumber, "2055")
        // Typing into the phone field hides its error without pressing Next.
        assertEquals(View.GONE, top(activity).find<View>(R.id.txtPhoneNumberError).visibility)
        server.addAccount(phone, phone, "Password1")
        register(phone, "Password1", "Password1")
        // A number already on the server is refused after the request, with the phone-exists
        // message.
        waitFor { text(R.id.txtPhoneNumberError) == activity.getString(R.string.unisdk_phone_number_exists) }
    }

    @Test
    fun accountInfoIsRefusedWithoutAValidToken() {
        toAccountInfo()
        // Changes the token in the live arguments bundle. send reads it on each press, so the next
        // request uses it.
        top(activity).requireArguments().putString("token", "not-a-token")
        type(R.id.edtFullName, "")
        // An empty name and the prompt row show both errors, and no request is made.
        click(top(activity).find(R.id.btnNext))
        assertEquals(activity.getString(R.string.unisdk_full_name_cannot_be_blank), text(R.id.txtFullNameError))
        assertEquals(activity.getString(R.string.unisdk_gender_cannot_be_blank), text(R.id.txtGenderError))
        type(R.id.edtFullName, "Nang Keo")
        top(activity).find<Spinner>(R.id.spGender).setSelection(1)
        click(top(activity).find(R.id.btnNext))
        // The server refuses the bad token, which shows the general error toast.
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.unisdk_unspecific_error) }
        // The account stays without a name after the refusal.
        assertEquals(null, server.account(phone)!!.fullName)
    }

    @Test
    fun calendarKeepsToItsBoundsAndPickers() {
        toAccountInfo()
        val now = Calendar.getInstance()
        val header = { calendar().find<TextView>(R.id.current_month).text.toString() }
        val thisMonth = header()
        // The header reads MM/yyyy and starts on the current month.
        assertEquals(String.format("%02d/%d", now[Calendar.MONTH] + 1, now[Calendar.YEAR]), thisMonth)
        // The current month has no next arrow, and pressing next_month leaves the header
        // unchanged.
        assertEquals(View.INVISIBLE, calendar().find<View>(R.id.imgRightDate).visibility)
        click(calendar().find(R.id.next_month))
        assertEquals(thisMonth, header())
        val picked = now[Calendar.DAY_OF_MONTH]
        tapDay(1)
        tapDay(picked)
        // Tapping day 1 and then today leaves today chosen.
        assertEquals("today can be picked", picked, calendar().getDay())
        // Checked only when the 28th is still ahead in the current month.
        if (now[Calendar.DAY_OF_MONTH] < 28) {
            tapDay(28)
            assertEquals("a future day is not picked", picked, calendar().getDay())
        }
        click(calendar().find(R.id.datePickerYear))
        val years = calendar().find<RecyclerView>(R.id.rcDatePickerYear)
        assertEquals(View.VISIBLE, years.visibility)
        // The year list holds 1900 through the current year, so a current year Y gives Y - 1900 +
        // 1 rows.
        assertEquals((now[Calendar.YEAR] - 1900 + 1), years.adapter!!.itemCount)
        years.measure(0, 0)
        years.layout(0, 0, 700, 2000)
        // Row 1 of the year list is last year, as the header check below shows.
        click(years.getChildAt(1))
        click(calendar().find(R.id.datePickerMonth))
        val months = calendar().find<RecyclerView>(R.id.rcDatePickerMonth)
        assertEquals(12, months.adapter!!.itemCount)
        months.measure(0, 0)
        months.layout(0, 0, 700, 2000)
        // Row 0 of the month list is January.
        click(months.getChildAt(0))
        assertEquals("01/${now[Calendar.YEAR] - 1}", header())
        // From the 31st, the grid keeps its days, and a shorter month is reached by the list and arrows.
        val grid = calendar().find<RecyclerView>(R.id.calendar_grid)
        val cells = grid.adapter!!.itemCount
        tapDay(31)
        click(calendar().find(R.id.datePickerMonth))
        assertEquals(cells, grid.adapter!!.itemCount)
        months.measure(0, 0)
        months.layout(0, 0, 700, 2000)
        click(months.getChildAt(1))
        assertEquals("02/${now[Calendar.YEAR] - 1}", header())
        // Leaving a 31st tapped in March or in January by the arrows still lands on February.
        click(calendar().find(R.id.next_month))
        tapDay(31)
        click(calendar().find(R.id.previous_month))
        assertEquals("02/${now[Calendar.YEAR] - 1}", header())
        click(calendar().find(R.id.previous_month))
        tapDay(31)
        click(calendar().find(R.id.next_month))
        assertEquals("02/${now[Calendar.YEAR] - 1}", header())
        click(calendar().find(R.id.previous_month))
        click(calendar().find(R.id.previous_month))
        // Two steps back from February cross into December of the year before.
        assertEquals("12/${now[Calendar.YEAR] - 2}", header())

        click(calendar().find(R.id.datePickerYear))
        // 1900 is at the end of the list, so the list is scrolled to it first.
        years.scrollToPosition(years.adapter!!.itemCount - 1)
        years.measure(0, 0)
        years.layout(0, 0, 700, 2000)
        click((0 until years.childCount).map { years.getChildAt(it) as TextView }.single { it.text == "1900" })
        click(calendar().find(R.id.datePickerMonth))
        months.measure(0, 0)
        months.layout(0, 0, 700, 2000)
        click(months.getChildAt(0))
        // January 1900 has no previous arrow, and previous_month stays on it.
        assertEquals(View.INVISIBLE, calendar().find<View>(R.id.imgLeftDate).visibility)
        click(calendar().find(R.id.previous_month))
        assertEquals("01/1900", header())
    }

    @Test
    fun privacyAndTermsOpenAndClose() {
        val screen = top(activity)
        click(screen.find(R.id.txtPrivacyAndTerms))
        // The dialog is the screen's only child fragment.
        val dialog = screen.childFragmentManager.fragments.single() as DialogPrivacyAndTerms
        click(dialog.find(R.id.tvAction1))
        // Its first action dismisses it, leaving no child fragments.
        assertTrue(screen.childFragmentManager.fragments.isEmpty())
    }

    @Test
    fun changingLanguageRelabelsTheFields() {
        val screen = top(activity)
        screen.chooseLanguage(R.id.rbLao)
        // The phone field's hint must read the expected label in the chosen language.
        screen.assertOneHint(R.id.layoutPhoneNumber, R.id.edtPhoneNumber, "ເບີໂທລະສັບ")
    }
}

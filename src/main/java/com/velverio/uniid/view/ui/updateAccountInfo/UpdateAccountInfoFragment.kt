/*
 * Collects the new account's full name, gender and birthday and sends them with the registration
 * token from the arguments. On success it shows the success result and leads back to sign-in. The
 * calendar is a child fragment whose chosen day is read only when Next is pressed. send validates
 * before any request and sets both field errors on every press, each to a message or cleared.
 */
package com.velverio.uniid.view.ui.updateAccountInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.velverio.uniid.BaseFragment
import com.velverio.uniid.R
import com.velverio.uniid.calendar.CalendarView
import com.velverio.uniid.data.remote.local.TextViewObject
import com.velverio.uniid.data.remote.request.FillerRequest
import com.velverio.uniid.databinding.UnisdkLayoutUpdateAccountInfoBinding
import com.velverio.uniid.extension.setVisible
import com.velverio.uniid.extension.showSuccessThenLogin
import com.velverio.uniid.util.refreshResource
import com.velverio.uniid.util.setViewForText
import com.velverio.uniid.util.singleClickListener
import com.velverio.uniid.view.ui.adapter.CustomGenderAdapter

/**
 * The new account's details: name, gender (row 0 of the list is the prompt) and birthday, sent
 * with the token of the verified registration.
 */
class UpdateAccountInfoFragment : BaseFragment() {
    private lateinit var viewDataBinding: UnisdkLayoutUpdateAccountInfoBinding
    private lateinit var calendarView: CalendarView

    override fun updateLanguage() {
        activity?.let { refreshResource(viewDataBinding.root as ViewGroup, it) }
        // calendarView is set in onViewCreated, so this must not run before the view exists.
        calendarView.updateLanguage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = UnisdkLayoutUpdateAccountInfoBinding.inflate(inflater, container, false)
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding.spGender.adapter = CustomGenderAdapter(requireContext(), resources.getStringArray(R.array.unisdk_array_gender))
        calendarView = CalendarView()
        // commitNow attaches the calendar at once, so its getters and updateLanguage work right
        // after this line.
        childFragmentManager.beginTransaction().replace(R.id.calendarContainer, calendarView).commitNow()
        viewDataBinding.btnNext.singleClickListener({ send() })
    }

    private fun send() {
        val fullName = viewDataBinding.edtFullName.text.toString().trim()
        // The list position itself is sent as the gender, so position 2 is sent as 2.
        val gender = viewDataBinding.spGender.selectedItemPosition
        setViewForText(error(fullName.isEmpty(), "unisdk_full_name_cannot_be_blank", R.string.unisdk_full_name_cannot_be_blank),
            viewDataBinding.txtFullNameError)
        setViewForText(error(gender <= 0, "unisdk_gender_cannot_be_blank", R.string.unisdk_gender_cannot_be_blank),
            viewDataBinding.txtGenderError)
        // A position below 0, meaning nothing is selected, fails the same way as the prompt row.
        if (fullName.isEmpty() || gender <= 0) return
        // getMonth is zero-based, hence the +1. A month of 0 and a day of 5 end as -01-05 after
        // the four-digit year.
        val birthday = String.format("%04d-%02d-%02d", calendarView.getYear(), calendarView.getMonth() + 1, calendarView.getDay())
        viewDataBinding.loadingLayout.setVisible(true)
        // The token is read at send time, so a changed argument applies to the next press. A
        // missing token is sent as an empty string.
        UpdateAccountInfoRepository.getInstance().filler(FillerRequest(fullName, gender, birthday),
            requireArguments().getString("token") ?: "") { success, _ ->
            viewDataBinding.loadingLayout.setVisible(false)
            if (success) {
                showSuccessThenLogin(R.string.unisdk_create_account_success)
            } else {
                Toast.makeText(activity, R.string.unisdk_unspecific_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * An unshown error is an empty TextViewObject, which clears the line.
     */
    private fun error(shown: Boolean, tag: String, resId: Int) =
        if (shown) TextViewObject(tag, getString(resId)) else TextViewObject("", "")
}

package com.velverio.uniid

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.velverio.uniid.Screens.click
import com.velverio.uniid.Screens.find
import com.velverio.uniid.Screens.top
import com.velverio.uniid.Screens.waitFor
import com.velverio.uniid.data.remote.response.UserInfoResponse
import com.velverio.uniid.stub.SignInServer
import com.velverio.uniid.view.ui.MainActivity
import com.velverio.uniid.view.ui.forgotpassword.ForgotPasswordFragment
import com.velverio.uniid.view.ui.recovery.RecoveryFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    private lateinit var server: SignInServer
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        server = Screens.server()
        server.addAccount("known_user1", "2055512345", "Password1")
        activity = Screens.open(Screens.LOGIN_LINK)
        click(top(activity).find(R.id.txtForgotPassword))
        assertTrue(top(activity) is ForgotPasswordFragment)
    }

    @After
    fun tearDown() = server.stop()

    private fun next(account: String) {
        val screen = top(activity)
        screen.find<EditText>(R.id.edtAccount).setText(account)
        click(screen.find(R.id.btnNext))
    }

    @Test
    fun knownAccountOpensRecoveryWithItsInfo() {
        next("known_user1")
        waitFor { top(activity) is RecoveryFragment }
        val recovery = top(activity)
        assertEquals("known_user1", recovery.requireArguments().getParcelable<UserInfoResponse>("user_info")
            ?.userInfoDTO?.endUserDTO?.username)
        assertEquals("known_user1", recovery.find<TextView>(R.id.tvUsername).text.toString())
    }

    @Test
    fun unknownAndEmptyAccountsShowTheirErrors() {
        val error = top(activity).find<TextView>(R.id.txtNameError)
        next("")
        assertEquals(activity.getString(R.string.unisdk_phone_email_username_cannot_be_blank), error.text.toString())
        next("nobody_here")
        waitFor { error.text.toString() == activity.getString(R.string.unisdk_account_does_not_exist_2) }
        assertEquals(View.VISIBLE, error.visibility)
        assertTrue(top(activity) is ForgotPasswordFragment)
    }
}

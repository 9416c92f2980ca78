/*
 * Drives the forgot-password flow end to end against a local SignInServer. Each test starts on the
 * login screen opened by Screens.LOGIN_LINK and taps "forgot password". It then types, clicks and
 * waits until the server's replies have changed the top fragment or an error text. The server and
 * the activity are set in setUp in that order, because Screens.server points ApiClient at the new
 * server before the activity can send a request. The helpers always look up views on the current
 * top fragment, so they keep working after each navigation.
 */
package com.velverio.uniid

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.sun.net.httpserver.HttpServer
import com.velverio.uniid.Screens.chooseLanguage
import com.velverio.uniid.Screens.click
import com.velverio.uniid.Screens.find
import com.velverio.uniid.Screens.top
import com.velverio.uniid.Screens.waitFor
import com.velverio.uniid.customview.DialogResult
import com.velverio.uniid.data.remote.response.UserInfoResponse
import com.velverio.uniid.model.api.ApiClient
import com.velverio.uniid.stub.SignInServer
import com.velverio.uniid.util.setLocale
import com.velverio.uniid.view.ui.MainActivity
import com.velverio.uniid.view.ui.changepassword.ChangePasswordFragment
import com.velverio.uniid.view.ui.forgotpassword.ForgotPasswordFragment
import com.velverio.uniid.view.ui.forgotpassword.ForgotPasswordVerifyOtpFragment
import com.velverio.uniid.view.ui.login.LoginFragment
import com.velverio.uniid.view.ui.recovery.RecoveryFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress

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
        // Click idles the looper, so the forgot-password screen must already be on top here
        // without any waiting.
        assertTrue(top(activity) is ForgotPasswordFragment)
    }

    @After
    fun tearDown() {
        server.stop()
        // Setting the locale back to English undoes the language picked in
        // changingLanguageRelabelsTheScreen.
        setLocale(activity, "en")
    }

    private fun type(id: Int, text: String) = top(activity).find<EditText>(id).setText(text)

    /**
     * Enters an account and presses Next. The server's answer arrives later, so callers follow
     * this with waitFor.
     */
    private fun next(account: String) {
        type(R.id.edtAccount, account)
        click(top(activity).find(R.id.btnNext))
    }

    private fun text(id: Int) = top(activity).find<TextView>(id).text.toString()

    /**
     * Blank or invalid values show their errors at once; server answers show up only after
     * waitFor.
     */
    private fun setPassword(password: String, confirmation: String) {
        type(R.id.edtPassword, password)
        type(R.id.edtCfPassword, confirmation)
        click(top(activity).find(R.id.btnNext))
    }

    @Test
    fun recoveryWithAnOtpChangesThePassword() {
        next("known_user1")
        waitFor { top(activity) is RecoveryFragment }
        // The recovery screen receives the looked-up account as a parcelable under "user_info".
        // The chain of safe calls turns any missing part into a null that fails the check, rather
        // than a crash.
        assertEquals("known_user1", top(activity).requireArguments().getParcelable<UserInfoResponse>("user_info")
            ?.userInfoDTO?.endUserDTO?.username)
        // The ten-digit phone 2055512345 is shown as seven asterisks plus its last three digits,
        // 345.
        assertEquals("*******345", text(R.id.tvPhone))
        click(top(activity).find(R.id.btnNext))
        waitFor { top(activity) is ForgotPasswordVerifyOtpFragment }
        click(top(activity).find(R.id.btnNext))
        assertEquals(activity.getString(R.string.unisdk_otp_cannot_be_blank), text(R.id.txtOtpError))
        // "000000x" has seven characters and is not the code that was sent, so the server answers
        // with the wrong-OTP error.
        type(R.id.edtOTP, "000000x")
        click(top(activity).find(R.id.btnNext))
        waitFor { text(R.id.txtOtpError) == activity.getString(R.string.unisdk_wrong_otp) }
        // sentOtp gives the code the server generated for this phone; it must exist after the send
        // above.
        type(R.id.edtOTP, server.sentOtp("2055512345")!!)
        click(top(activity).find(R.id.btnNext))
        waitFor { top(activity) is ChangePasswordFragment }

        // The order of this list matches the order of the expected strings in both checks below.
        val errors = listOf(R.id.txtPasswordError, R.id.txtConfirmPasswordError)
        setPassword("", "")
        assertEquals(listOf(R.string.unisdk_password_cannot_be_blank, R.string.unisdk_confirm_password_cannot_be_blank)
            .map { activity.getString(it) }, errors.map { text(it) })
        setPassword("short", "other")
        assertEquals(listOf(R.string.unisdk_invalid_password_2, R.string.unisdk_pass_conf_pass_not_same)
            .map { activity.getString(it) }, errors.map { text(it) })
        // A gateway's error page, which is not JSON, gives the unspecific error.
        val gateway = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        gateway.createContext("/") { exchange ->
            val page = "<html>Bad Gateway</html>".toByteArray()
            exchange.sendResponseHeaders(502, page.size.toLong())
            exchange.responseBody.use { it.write(page) }
        }
        gateway.start()
        ApiClient.baseUrl = "http://localhost:${gateway.address.port}/"
        setPassword("NewPassw0rd", "NewPassw0rd")
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.unisdk_unspecific_error) }
        gateway.stop(0)
        // The server URL must be restored before the next submit, or that submit would hit the
        // stopped gateway.
        ApiClient.baseUrl = server.url
        setPassword("Password1", "Password1")
        // The account's current password is refused as its new one.
        waitFor { text(R.id.txtPasswordError) == activity.getString(R.string.unisdk_same_old_password) }
        setPassword("NewPassw0rd", "NewPassw0rd")
        // The screen is held before waiting, because the result dialog lives in its child fragment
        // manager, and single() requires the dialog to be its only child.
        val screen = top(activity)
        waitFor { screen.childFragmentManager.fragments.any { it is DialogResult } }
        click((screen.childFragmentManager.fragments.single() as Fragment).find(R.id.tvAction1))
        assertTrue(top(activity) is LoginFragment)

        // The old password now fails and the new one signs in. Success shows as a started activity
        // whose data URI has a "code" query parameter.
        type(R.id.edtAccount, "known_user1")
        type(R.id.edtPassword, "Password1")
        click(top(activity).find(R.id.btnNext))
        waitFor { text(R.id.txtPasswordError) == activity.getString(R.string.unisdk_wrong_password) }
        type(R.id.edtPassword, "NewPassw0rd")
        click(top(activity).find(R.id.btnNext))
        waitFor { shadowOf(activity).nextStartedActivity?.data?.getQueryParameter("code") != null }
    }

    @Test
    fun accountErrorsLockAndServerFailures() {
        // One error view serves every check, since all these attempts stay on the forgot-password
        // screen.
        val error = top(activity).find<TextView>(R.id.txtNameError)
        next("")
        assertEquals(activity.getString(R.string.unisdk_phone_email_username_cannot_be_blank), error.text.toString())
        next("nobody_here")
        waitFor { error.text.toString() == activity.getString(R.string.unisdk_account_does_not_exist_2) }
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.VISIBLE, top(activity).find<TextInputLayout>(R.id.layoutName).suffixTextView.visibility)
        // Counts the layout-change listeners on the account layout before more errors are shown;
        // the count must be the same afterwards.
        val listeners = Screens.layoutListeners(top(activity).find(R.id.layoutName))
        server.account("known_user1")!!.locked = true
        next("known_user1")
        waitFor { error.text.toString() == activity.getString(R.string.unisdk_lock_account) }
        assertEquals("each edit and error adds no listener", listeners, Screens.layoutListeners(top(activity).find(R.id.layoutName)))
        server.account("known_user1")!!.locked = false
        // At the failure limit, the server's answer is shown as a result dialog instead of a field
        // error.
        server.account("known_user1")!!.otpFailures = SignInServer.MAX_FAILURES
        next("known_user1")
        waitFor { top(activity).childFragmentManager.fragments.any { it is DialogResult } }
        // With the server stopped, the request fails, the unspecific-error toast appears, and the
        // screen stays where it was.
        server.stop()
        next("known_user1")
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.unisdk_unspecific_error) }
        assertTrue(top(activity) is ForgotPasswordFragment)
    }

    @Test
    fun changingLanguageRelabelsTheScreen() {
        top(activity).chooseLanguage(R.id.rbChinese)
        assertEquals("忘记密码", text(R.id.title))
        assertEquals("下一步", text(R.id.btnNext))
    }
}

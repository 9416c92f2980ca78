/*
 * Exercises the login screen opened by Screens.LOGIN_LINK against a local SignInServer. It covers
 * password and OTP sign-in, field errors, locking an account, changing the language, and the links
 * to other screens. A successful sign-in shows as the activity starting an intent and finishing.
 * openCodeLink then opens MainActivity with that intent, as the system would, which completes the
 * sign-in and hands the code on. The login getter reads the top fragment again on every use, so it
 * follows navigation.
 */
package com.velverio.uniid

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.velverio.uniid.Screens.assertOneHint
import com.velverio.uniid.Screens.chooseLanguage
import com.velverio.uniid.Screens.click
import com.velverio.uniid.Screens.find
import com.velverio.uniid.Screens.top
import com.velverio.uniid.Screens.waitFor
import com.velverio.uniid.customview.DialogChangeLanguage
import com.velverio.uniid.customview.DialogResult
import com.velverio.uniid.intergration.LoginWithUniId
import com.velverio.uniid.stub.SignInServer
import com.velverio.uniid.util.setLocale
import com.velverio.uniid.view.ui.MainActivity
import com.velverio.uniid.view.ui.createUniIdAccount.CreateUniIdAccountFragment
import com.velverio.uniid.view.ui.login.LoginFragment
import com.velverio.uniid.view.ui.social.SocialWebFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var server: SignInServer
    private lateinit var activity: MainActivity
    /**
     * Being a getter and not a stored value, each use returns whichever fragment is on top at that
     * moment.
     */
    private val login: Fragment get() = top(activity)

    @Before
    fun setUp() {
        server = Screens.server()
        server.addAccount("known_user1", "2055512345", "Password1")
        activity = Screens.open(Screens.LOGIN_LINK)
    }

    @After
    fun tearDown() {
        server.stop()
        setLocale(activity, "en")
    }

    /**
     * Errors for empty or malformed input show at once; server answers show only after waitFor.
     */
    private fun signIn(account: String, password: String) {
        login.find<EditText>(R.id.edtAccount).setText(account)
        login.find<EditText>(R.id.edtPassword).setText(password)
        click(login.find(R.id.btnNext))
    }

    private fun text(id: Int) = login.find<TextView>(id).text.toString()

    // The code deep link that a sign-in starts, opened as the system would.
    private fun openCodeLink(): MainActivity {
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in the same
        // step that checks it. A second call would not return it again.
        waitFor { started = shadowOf(activity).nextStartedActivity; started != null }
        assertTrue(activity.isFinishing)
        // Building the activity with the captured intent delivers the code link to a new
        // MainActivity.
        return Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
    }

    @Test
    fun passwordSignInHandsTheCodeToTheHost() {
        // A plain activity acts as the host app that calls login.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val codes = mutableListOf<String>()
        LoginWithUniId(host).login(Screens.LOGIN_LINK) { codes.add(it) }
        // login started an intent from the host, and that intent opens MainActivity as the sign-in
        // screen.
        activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        signIn("known_user1", "Password1")
        val stdout = System.out
        // Standard output is captured from here on and restored in the finally block, even if
        // openCodeLink fails.
        val printed = ByteArrayOutputStream().also { System.setOut(PrintStream(it, true)) }
        val codeScreen = try { openCodeLink() } finally { System.setOut(stdout) }
        waitFor { codes.isNotEmpty() }
        // Passes only if the returned code appears in no Logcat message and in nothing printed
        // while the code screen opened.
        assertTrue("the code is logged", (ShadowLog.getLogs().map { it.msg } + printed.toString()).none { codes.single() in it })
        assertTrue(codeScreen.isFinishing)
        // The grant the server keeps for this code must name the account and the clientId and
        // state from LOGIN_LINK.
        val grant = server.grants.getValue(codes.single())
        assertEquals(listOf("known_user1", "client1", "state1"), listOf(grant.username, grant.clientId, grant.state))
        assertEquals(codes.single(), LoginWithUniId.code)
        codeScreen.sendBroadcast(Intent(LoginWithUniId.INTENT_FILTER_ACTION_NAME).setPackage(codeScreen.packageName))
        // One idle pass delivers the broadcast, and the callback must still have run only once.
        waitFor { true }
        assertEquals(1, codes.size)
    }

    @Test
    fun fieldErrorsShowAndClearWhenTypingAgain() {
        signIn("", "")
        assertEquals(activity.getString(R.string.unisdk_phone_email_username_cannot_be_blank), text(R.id.txtNameError))
        assertEquals(activity.getString(R.string.unisdk_password_cannot_be_blank), text(R.id.txtPasswordError))
        // Empty input also sets the account layout's suffix to the error label.
        assertEquals(activity.getString(R.string.unisdk_error), login.find<TextInputLayout>(R.id.layoutName).suffixText)
        // "bad name!" is not an accepted account form, and "short" fails the password rule.
        signIn("bad name!", "short")
        assertEquals(activity.getString(R.string.unisdk_account_not_correct), text(R.id.txtNameError))
        assertEquals(activity.getString(R.string.unisdk_invalid_password_2), text(R.id.txtPasswordError))
        login.find<EditText>(R.id.edtAccount).setText("known_user1")
        // Editing the account field hides its error right away, without a click.
        assertEquals(View.GONE, login.find<View>(R.id.txtNameError).visibility)
        signIn("known_user1", "WrongPass1")
        waitFor { text(R.id.txtPasswordError) == activity.getString(R.string.unisdk_wrong_password) }
        signIn("nobody_here", "Password1")
        waitFor { text(R.id.txtNameError) == activity.getString(R.string.unisdk_account_does_not_exist_2) }
        // An unknown account also makes the layout's suffix text visible.
        assertEquals(View.VISIBLE, login.find<TextInputLayout>(R.id.layoutName).suffixTextView.visibility)
    }

    @Test
    fun otpSignInWorksAndAWrongOtpShowsItsError() {
        click(login.find(R.id.txtLoginWithOTP))
        assertEquals(View.VISIBLE, login.find<View>(R.id.layoutLoginWithOTP).visibility)
        // "123" is too short for a phone number, so no OTP is requested and the error shows at
        // once.
        login.find<EditText>(R.id.edtPhone).setText("123")
        click(login.find(R.id.txtSendOTP))
        assertEquals(activity.getString(R.string.unisdk_invalid_phone_number), text(R.id.txtPhoneError))
        login.find<EditText>(R.id.edtPhone).setText("2055512345")
        click(login.find(R.id.txtSendOTP))
        // Waits until the server has recorded an OTP for this phone.
        waitFor { server.sentOtp("2055512345") != null }
        login.find<EditText>(R.id.edtOTP).setText("not-it")
        click(login.find(R.id.btnNext))
        waitFor { text(R.id.txtOtpError) == activity.getString(R.string.unisdk_wrong_otp) }
        assertEquals(activity.getString(R.string.unisdk_error), login.find<TextInputLayout>(R.id.OTPLayout).suffixText)
        login.find<EditText>(R.id.edtOTP).setText(server.sentOtp("2055512345"))
        // Typing a new OTP hides the previous error even before Next is clicked.
        assertEquals(View.GONE, login.find<View>(R.id.txtOtpError).visibility)
        click(login.find(R.id.btnNext))
        val code = openCodeLink()
        // LoginWithUniId.code must be one of the server's grants.
        assertTrue(server.grants.containsKey(LoginWithUniId.code))
        assertTrue(code.isFinishing)
    }

    @Test
    fun repeatedWrongPasswordsLockTheAccount() {
        // Each round waits until the server has counted the failure (it + 1), so attempts never
        // overlap. After MAX_FAILURES the reply is a result dialog.
        repeat(SignInServer.MAX_FAILURES) {
            signIn("known_user1", "WrongPass1")
            waitFor { server.account("known_user1")!!.passwordFailures == it + 1 }
        }
        waitFor { login.childFragmentManager.fragments.any { it is DialogResult } }
        // The lock is set directly on the server, so the next correct sign-in is refused with the
        // locked-account error.
        server.account("known_user1")!!.locked = true
        signIn("known_user1", "Password1")
        waitFor { text(R.id.txtNameError) == activity.getString(R.string.unisdk_lock_account) }
    }

    @Test
    fun changingLanguageRelabelsTheScreen() {
        login.chooseLanguage(R.id.rbVNese)
        assertEquals(activity.getString(R.string.unisdk_next), (login.find<TextView>(R.id.btnNext)).text.toString())
        // The Next label equals the resource string, and that string now resolves to the
        // Vietnamese one.
        assertEquals("Tiếp tục", activity.getString(R.string.unisdk_next))
        login.assertOneHint(R.id.layoutName, R.id.edtAccount, "Số điện thoại, email hoặc tên đăng nhập")
        // Each locale is set directly, and changeLanguage relabels the screen, so the label must
        // match the resource in that locale. The loop ends on "zh", so the Chinese label is
        // checked after it.
        for (language in listOf("lo", "zh")) {
            setLocale(activity, language)
            (login as LoginFragment).changeLanguage()
            assertEquals(activity.getString(R.string.unisdk_forgot_password), text(R.id.txtForgotPassword))
        }
        assertEquals("忘记密码？", text(R.id.txtForgotPassword))
        var closed = false
        // A dialog built on its own must call its actionClose when its close image is clicked.
        val dialog = DialogChangeLanguage.Builder(actionClose = { closed = true }).build()
        dialog.show(activity.supportFragmentManager, null)
        // Idling lets the shown dialog create its view before the click.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        click(dialog.viewDataBinding.imgClose)
        assertTrue(closed)
    }

    @Test
    fun linksOpenTheirScreensAndBackReturns() {
        click(login.find(R.id.txtCreateAccount))
        assertTrue(top(activity) is CreateUniIdAccountFragment)
        // Back pops the create-account screen, and idling runs the pop before the check.
        activity.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(top(activity) is LoginFragment)
        click(login.find(R.id.txtLoginSocial))
        val social = top(activity) as SocialWebFragment
        val args = social.requireArguments()
        // The social screen receives the server URL plus "social/login", together with the link's
        // clientId, state, scheme and redirect. For "lat", only its presence is checked.
        assertEquals(server.url + "social/login", args.getString("httpUrl"))
        assertEquals(listOf("client1", "state1", "uniid", "https://host.example/cb"),
            listOf("clientId", "state", "scheme", "urlRedirect").map { args.getString(it) })
        assertNotNull(args.getString("lat"))
    }
}

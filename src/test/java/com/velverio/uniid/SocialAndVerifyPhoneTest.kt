/*
 * Covers the social sign-in web screen and the phone-verification screen that an ACCURACY deep
 * link opens. The first test drives the WebView's client, chrome client and history through
 * Robolectric shadows. The second requests and checks an OTP against the local SignInServer, then
 * opens the resulting link so the server's grant for the code can be checked. Each test gets a
 * fresh server.
 */
package com.velverio.uniid

import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.velverio.uniid.Screens.click
import com.velverio.uniid.Screens.find
import com.velverio.uniid.Screens.top
import com.velverio.uniid.Screens.waitFor
import com.velverio.uniid.intergration.LoginWithUniId
import com.velverio.uniid.stub.SignInServer
import com.velverio.uniid.view.ui.MainActivity
import com.velverio.uniid.view.ui.login.LoginFragment
import com.velverio.uniid.view.ui.social.SocialWebFragment
import com.velverio.uniid.view.ui.verifyphone.VerifyPhoneFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SocialAndVerifyPhoneTest {
    private lateinit var server: SignInServer
    /**
     * Its query names social_client1 as username and client1 and state1 as clientId and state,
     * which the grant at the end must carry.
     */
    private val accuracyLink = "uniid://?type=ACCURACY&username=social_client1&accuracyType=SOCIAL&clientId=client1&state=state1"
    private val phone = "2055577777"

    @Before
    fun setUp() {
        server = Screens.server()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun socialSignInLoadsThePageAndFollowsItsLinks() {
        val activity = Screens.open(Screens.LOGIN_LINK)
        click(top(activity).find(R.id.txtLoginSocial))
        val social = top(activity) as SocialWebFragment
        val webView = social.find<WebView>(R.id.webView)
        val page = shadowOf(webView).lastLoadedUrl
        // lat and lon are sent empty; the middle of the URL after "OS=" is not checked.
        assertTrue(page, page.startsWith(server.url + "social/login?lat=&lon=&OS="))
        assertTrue(page, page.endsWith("&deviceType=MOBILE&state=state1&clientId=client1&redirectUriApp=uniid&redirectUri=https%3A%2F%2Fhost.example%2Fcb"))
        val client = shadowOf(webView).webViewClient
        // An ordinary https link is left for the WebView to load. The uniid link is taken over and
        // started as an intent carrying the same data string.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://host.example/next"))
        assertTrue(client.shouldOverrideUrlLoading(webView, accuracyLink))
        assertEquals(accuracyLink, shadowOf(activity).nextStartedActivity.dataString)
        var cancelled = false
        // The handler's cancel must be called on an SSL error; a null error object is enough here.
        client.onReceivedSslError(webView, object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
        }, null)
        assertTrue(cancelled)
        val progress = social.find<ProgressBar>(R.id.progressBar)
        // Reaching 100 hides the bar. A lower value shows the bar again with that exact progress.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        assertEquals(View.GONE, progress.visibility)
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 40)
        assertEquals(listOf(View.VISIBLE, 40), listOf(progress.visibility, progress.progress))

        // Two history entries let the WebView go back. The first back press goes back within the
        // page, and the second leaves the screen.
        listOf(page, "https://host.example/next").forEach { shadowOf(webView).pushEntryToHistory(it) }
        activity.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertTrue(top(activity) is SocialWebFragment)
        activity.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(top(activity) is LoginFragment)

        click(top(activity).find(R.id.txtLoginSocial))
        val again = top(activity).find<WebView>(R.id.webView)
        // A finished page that is not the uniid link leaves the activity open, while finishing on
        // the accuracy link closes it.
        shadowOf(again).webViewClient.onPageFinished(again, "https://host.example/done")
        assertFalse(activity.isFinishing)
        shadowOf(again).webViewClient.onPageFinished(again, accuracyLink)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun phoneVerificationGivesTheCodeToTheHost() {
        val activity = Screens.open(accuracyLink)
        val screen = top(activity) as VerifyPhoneFragment
        // Reads text from the verify-phone screen held here, not from whatever fragment is on top.
        val text = { id: Int -> screen.find<TextView>(id).text.toString() }
        screen.find<EditText>(R.id.edtPhoneNumber).setText("123")
        click(screen.find(R.id.txtSendOTP))
        assertEquals(activity.getString(R.string.unisdk_invalid_phone_number), text(R.id.txtPhoneNumberError))
        screen.find<EditText>(R.id.edtPhoneNumber).setText(phone)
        click(screen.find(R.id.txtSendOTP))
        // The OTP entry appears only after the server has accepted the send request.
        waitFor { screen.find<View>(R.id.layoutLoginWithOTP).visibility == View.VISIBLE }
        screen.find<EditText>(R.id.edtOTP).setText("000000x")
        click(screen.find(R.id.btnNext))
        waitFor { text(R.id.txtOtpError) == activity.getString(R.string.unisdk_wrong_otp) }
        screen.find<EditText>(R.id.edtOTP).setText(server.sentOtp(phone))
        click(screen.find(R.id.btnNext))
        var link: android.content.Intent? = null
        // The intent is captured in the same step that checks it, since nextStartedActivity
        // removes the intent it returns.
        waitFor { link = shadowOf(activity).nextStartedActivity; link != null }
        assertTrue(activity.isFinishing)
        // Opening the link as a new MainActivity completes the flow. The code it yields must be a
        // server grant for this account, client and state.
        Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val grant = server.grants.getValue(LoginWithUniId.code)
        assertEquals(listOf("social_client1", "client1", "state1"), listOf(grant.username, grant.clientId, grant.state))

        // With the server stopped, sending the OTP again shows the unspecific-error toast.
        server.stop()
        click(screen.find(R.id.txtSendOTP))
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.unisdk_unspecific_error) }
    }
}

/*
 * Runs three checks under Robolectric that share nothing: deep-link strings parse into parameter
 * maps, a layout inflates to its generated data-binding class, and setGradientText puts a gradient
 * shader on a TextView's paint. No test here needs the sign-in server.
 */
package com.velverio.uniid

import android.graphics.Color
import android.graphics.LinearGradient
import android.net.Uri
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.velverio.uniid.databinding.UnisdkDialogFragmentResultBindingImpl
import com.velverio.uniid.intergration.StringUtils
import com.velverio.uniid.util.convertStringToMap
import com.velmedex.loginsignupsdk.extension.setGradientText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @Test
    fun loginLinkAndCodeLinkAreParsed() {
        assertEquals(mapOf("redirectUri" to "https://host.example/cb", "clientId" to "client1", "state" to "state1"),
            StringUtils.convertStringUriToMap(Uri.parse(Screens.LOGIN_LINK)))
        // Here the pairs follow "?", which is the form given to convertStringUriToMap2.
        assertEquals(mapOf("type" to "LOGIN", "code" to "abc123"),
            StringUtils.convertStringUriToMap2(Uri.parse("uniid://?type=LOGIN&code=abc123")))
        // Empty values and an item without "=" are read, not a crash.
        assertEquals(mapOf("redirectUri" to "https://host.example/cb", "clientId" to "", "state" to ""),
            StringUtils.convertStringUriToMap(Uri.parse("uniid://redirectUri=https://host.example/cb&state=&clientId=")))
        assertEquals(mapOf("type" to "LOGIN", "code" to "", "clientId" to "", "urlRedirect" to ""),
            StringUtils.convertStringUriToMap2(Uri.parse("uniid://?type=LOGIN&code=&clientId=&urlRedirect=")))
        assertEquals(mapOf("type" to "ACCURACY", "flag" to ""), convertStringToMap("type=ACCURACY&flag"))
    }

    @Test
    fun layoutsInflateToTheirBindings() {
        // Wrapping the application in UniSDKTheme lets the layout resolve its theme attributes
        // while it inflates.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.UniSDKTheme)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context),
            R.layout.unisdk_dialog_fragment_result, null, false)
        assertTrue(binding is UnisdkDialogFragmentResultBindingImpl)
    }

    @Test
    fun gradientTextGivesThePaintAGradient() {
        val text = TextView(RuntimeEnvironment.getApplication())
        text.setGradientText(Color.RED, Color.BLUE)
        // Only the shader's type is checked, not its colors.
        assertTrue(text.paint.shader is LinearGradient)
    }
}

/*
 * Every helper that touches the UI idles the main looper, after its action or in a loop, so posted
 * work has run before a test checks the screen. Server replies arrive on other threads, which is
 * why waitFor sleeps between tries instead of idling just once. Tests call server before open, so
 * ApiClient already targets the local server when MainActivity starts.
 */
package com.velverio.uniid

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.velverio.uniid.customview.DialogChangeLanguage
import com.velverio.uniid.model.api.ApiClient
import com.velverio.uniid.stub.SignInServer
import com.velverio.uniid.view.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// Test helpers: the stand-in server, MainActivity opened by a deep link, and waiting for answers.
object Screens {
    const val LOGIN_LINK = "uniid://redirectUri=https://host.example/cb&state=state1&clientId=client1"

    /**
     * Start, then point ApiClient at the new server's URL; every later request in the test goes
     * there unless the test changes baseUrl.
     */
    fun server(): SignInServer = SignInServer().start().also { ApiClient.baseUrl = it.url }

    fun open(link: String): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    /**
     * The last fragment in the activity's manager is taken as the current screen.
     */
    fun top(activity: MainActivity): Fragment = activity.supportFragmentManager.fragments.last()

    /**
     * requireView throws if the fragment has no view yet.
     */
    fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

    // Runs the main looper until the condition holds, while the server answers on its threads.
    fun waitFor(condition: () -> Boolean) {
        // Makes at most 500 tries with 20 ms sleeps, about ten seconds plus idling, before
        // failing.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    // An empty field shows one hint, this one: its own, and its TextInputLayout none or the same.
    fun Fragment.assertOneHint(layoutId: Int, fieldId: Int, hint: String) {
        assertEquals(hint, find<EditText>(fieldId).hint?.toString())
        assertTrue(find<TextInputLayout>(layoutId).hint.let { it.isNullOrEmpty() || it.toString() == hint })
    }

    // Picks a language in the screen's change-language dialog and saves it.
    fun Fragment.chooseLanguage(radioId: Int) {
        click(find(R.id.btnChangeLanguage))
        // single() requires the language dialog to be the screen's only child fragment.
        val dialog = childFragmentManager.fragments.single() as DialogChangeLanguage
        dialog.requireView().findViewById<RadioButton>(radioId).isChecked = true
        click(dialog.viewDataBinding.tvAction1)
    }

    // How many layout listeners a view holds.
    fun layoutListeners(view: View): Int {
        // Reads View's private fields by reflection. If no listener info has been created yet, the
        // view holds no listeners, so the result is 0.
        val info = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(view) ?: return 0
        val listeners = info.javaClass.getDeclaredField("mOnLayoutChangeListeners").apply { isAccessible = true }.get(info)
        return (listeners as List<*>?)?.size ?: 0
    }

    fun click(view: View) {
        view.performClick()
        // Idling runs any work the click posted before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/*
 * Small helpers the SDK's screens share. They show and hide the keyboard, place fragments in the
 * activity's container and toggle view visibility. They also build the SDK's dialogs on a
 * fragment's child fragment manager, so each dialog lives and dies with its fragment.
 * showSuccessThenLogin ties the result dialog to the back stack: closing it empties the stack.
 * sendCodeToHost sends the finished sign-in out of the SDK as a view intent.
 */
package com.velverio.uniid.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.velverio.uniid.R
import com.velverio.uniid.customview.DialogChangeLanguage
import com.velverio.uniid.customview.DialogResult

// Shows or hides the soft keyboard; hiding needs an activity with a focused window.
fun Context.showSoftKeyboard(show: Boolean) {
    // Returns quietly if the service is missing or of another type.
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    if (show) {
        // toggleSoftInput switches the current keyboard state rather than forcing it open.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    } else if (this is Activity) {
        // The token of the decor view identifies the activity's window, whichever view has focus.
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }
}

/**
 * Adds the fragment over whatever the container holds, with no back-stack entry; with a null
 * bundle the fragment keeps any arguments it already has.
 */
fun AppCompatActivity.addFragment(containerId: Int, fragment: Fragment, bundle: Bundle? = null) {
    bundle?.let { fragment.arguments = it }
    supportFragmentManager.beginTransaction().add(containerId, fragment).commit()
}

// Replaces whatever the activity's container shows, with no back-stack entry.
fun AppCompatActivity.replaceFragment(fragment: Fragment, bundle: Bundle) {
    fragment.arguments = bundle
    // commit is asynchronous, so the new fragment is not in place until the transaction runs.
    supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
}

// Hands a sign-in code to the host the one way MainActivity takes it, the code deep link, and
// closes the SDK's screens.
fun Fragment.sendCodeToHost(type: String, code: String) {
    // setPackage limits the intent to this app's own package, so no other app can receive the
    // code.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("${getString(R.string.app_scheme)}://?type=$type&code=$code"))
        .setPackage(requireContext().packageName))
    activity?.finish()
}

fun View.setVisible(visible: Boolean) {
    // GONE also frees the view's space in the layout, unlike INVISIBLE.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun Fragment.showDialogChangeLanguage(title: String?, positiveText: String?, positiveAction: (() -> Unit)?) {
    // The dialog sits on the child fragment manager, so it is removed along with this fragment.
    DialogChangeLanguage.Builder(title = title, actionOneMessage = positiveText, actionOneAction = positiveAction)
        .build().show(childFragmentManager, DialogChangeLanguage::class.java.simpleName)
}

/**
 * message is the text and the colour resource it is shown in; positiveAction runs after the
 * button closes the dialog.
 */
fun Fragment.showDialogResult(
    title: String?,
    message: Pair<String, Int>?,
    positiveText: String?,
    positiveAction: (() -> Unit)? = null
) {
    DialogResult.newInstance(title, message, positiveText, positiveAction)
        .show(childFragmentManager, DialogResult::class.java.simpleName)
}

// The success dialog that ends a flow: its button goes back to the login screen.
fun Fragment.showSuccessThenLogin(messageId: Int) {
    // The manager is taken now, while the fragment is attached, because the action runs later from
    // the dialog.
    val fragmentManager = parentFragmentManager
    showDialogResult(
        title = getString(R.string.unisdk_success),
        message = getString(messageId) to R.color.uniid_green,
        positiveText = getString(R.string.unisdk_close),
        positiveAction = { fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE) }
    )
}

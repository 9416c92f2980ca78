/*
 * Helpers for the sign-in screens that parse query strings, check account names, emails, phones
 * and passwords, switch the app locale and rebind text on views. Views carry a string resource
 * name in their tag: setViewForText copies a tag onto a view and refreshResource resolves each tag
 * to reload its text. Running refreshResource after setLocale redraws already-inflated views in
 * the new language. The two account-name checks apply the same rules, but one returns localized
 * messages and the other returns resource names.
 */
package com.velverio.uniid.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.velverio.uniid.R
import com.velverio.uniid.data.remote.local.TextViewObject
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

/**
 * Splits on "&" and then on "=", so "a=1&b" gives {a=1, b=""}. Values are not URL-decoded, a null
 * query returns null, and an empty query gives a single "" key with an empty value.
 */
fun convertStringToMap(query: String?): Map<String, String>? {
    if (query != null) {
        val result = query.split("&")
        val map = HashMap<String, String>()
        for (item in result) {
            // An item without "=" gets an empty value. Text after a second "=" is dropped, and a
            // repeated key keeps its last value.
            val strSplit = item.split("=").toTypedArray()
            map[strSplit[0]] = strSplit.getOrElse(1) { "" }
        }
        return map
    }
    return null
}

// Any domain containing "gmail" is only accepted when it is exactly gmail.com
fun validEmailWithA(email: String):Boolean{
    var status:Boolean = true

    if (email.contains("@")){
        val splitAccount = email.split("@").toMutableList()
        status = if (splitAccount[1].contains("gmail")) {
            splitAccount[1] == "gmail.com"
        } else {
            return true
        }
    }else{
        return false
    }
    return status
}

/**
 * This changes the default locale and the activity's resource configuration, but views that are
 * already showing keep their old text until they are reloaded.
 */
fun setLocale(activity: Activity, languageCode: String) {
    val locale = Locale(languageCode)
    Locale.setDefault(locale)
    val resources = activity.resources
    val config = resources.configuration
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        config.setLocale(locale)
    }
    resources.updateConfiguration(config, resources.displayMetrics)
}

/**
 * An empty result means the account is valid. A valid email may be up to 64 characters. Any other
 * name must be letters, digits or underscores, 8 to 32 long, so "user_01" fails and "user_001"
 * passes.
 */
fun isValidateAccountName(context: Context, account: String): String {
    var verify = ""
    if (account.isEmpty()) {
        verify = context.getString(R.string.unisdk_phone_email_username_cannot_be_blank)
    } else {
        if (account.isEmailValid()) {
            if (account.length > 64) {
                verify = context.getString(R.string.unisdk_account_not_correct)
            }
        } else {
            val pattern = Pattern.compile("^[a-zA-Z0-9_]+\$")
            val matcher = pattern.matcher(account)
            if (!matcher.matches()) {
                verify = context.getString(R.string.unisdk_account_not_correct)
            } else {
                if (account.length < 8) {
                    verify = context.getString(R.string.unisdk_account_not_correct)
                } else {
                    if (account.length > 32) {
                        verify = context.getString(R.string.unisdk_account_not_correct)
                    }
                }
            }
        }
    }
    return verify
}

/**
 * Uses the same rules as isValidateAccountName but returns string resource names, so any rule
 * change has to be made in both.
 */
fun isValidateAccountNameTag(context: Context, account: String): String {
    var verify = ""
    if (account.isEmpty()) {
        verify = "unisdk_phone_email_username_cannot_be_blank"
    } else {
        if (account.isEmailValid()) {
            if (account.length > 64) {
                verify = "unisdk_account_not_correct"
            }
        } else {
            val pattern = Pattern.compile("^[a-zA-Z0-9_]+\$")
            val matcher = pattern.matcher(account)
            if (!matcher.matches()) {
                verify = "unisdk_account_not_correct"
            } else {
                if (account.length < 8) {
                    verify = "unisdk_account_not_correct"
                } else {
                    if (account.length > 32) {
                        verify = "unisdk_account_not_correct"
                    }
                }
            }
        }
    }
    return verify
}

fun String.isEmailValid(): Boolean {

    var flag = false
    if (!TextUtils.isEmpty(this)) {
        if (Pattern.compile("^[A-Z0-9a-z.]{1,64}+@(?:[a-zA-Z0-9-]+\\.){1,253}+[a-zA-Z]{2,4}\$").matcher(this).matches()
        ) {
            flag = true
        }
    }
    return flag
}

// Mobile and landline formats, each with an optional 0 or 856 prefix
fun String.isValidPhone(): Boolean {
    // The whole string must match, so "302123456" (302 plus six digits) is a valid mobile and
    // "21234567" (2 plus seven digits) is a valid landline.
    val regexPHONE = Pattern.compile("(^(302|305|307|308|309|0302|0305|0307|0308|0309|856302|856305|856307|856308|856309))+([0-9]{6})\\b")
    val regexHOMEPHONE = Pattern.compile("(^(2|5|7|8|9|202|205|207|208|209|0202|0205|0207|0208|0209|856202|856205|856207|856208|856209))+([0-9]{7})\\b")
    val matcherPHONE = regexPHONE.matcher(this)
    val matcherHOMEPHONE = regexHOMEPHONE.matcher(this)
    return if (!TextUtils.isEmpty(this)) {
        matcherPHONE.matches() || matcherHOMEPHONE.matches()
    } else {
        false
    }
}

/**
 * The receiver must not be empty, because substring(0, 1) throws on an empty string.
 */
fun String.firstCharacter(): String {
    return substring(0, 1)
}

// Re-applies the string resource named by each view's tag, walking nested groups
fun refreshResource(viewGroup: ViewGroup, context: Activity) {
    val count = viewGroup.childCount
    // The range runs from 0 to childCount-1, so a group with no children is skipped.
    for (i in 0..count.dec()) {
        val v = viewGroup.getChildAt(i)
        if (v is ViewGroup) {
            refreshResource(v, context)
        } else {
            // A view with no tag or an empty tag keeps its current text.
            if (v.tag != null && v.tag != "") {
                val resId = context.resources.getIdentifier(v.tag.toString(), "string", context.packageName)
                // EditText is tested before TextView because EditText is also a TextView, and it
                // gets a hint rather than text.
                when (v) {
                    is EditText -> {
                        v.hint = context.getString(resId)
                    }
                    is TextView -> {
                        v.text = context.getString(resId)
                    }
                    is Button -> {
                        v.text = context.getString(resId)
                    }
                }
            }
        }
    }
}

/**
 * The password must be at least 8 characters with no space, backtick or quote, so "pass word1"
 * fails.
 */
fun isValidPassword(password: String): Boolean {
    return when {
        password.isEmpty() -> {
            false
        }
        password.length < 8 -> {
            false
        }
        password.contains(" ") || password.contains("`") || password.contains("\"") || password.contains("\'") -> {
            false
        }
        else -> {
            true
        }
    }
}

fun setViewForText(dataTextView: TextViewObject, textView: TextView) {
    // The tag is copied so that refreshResource can reload this view later. Empty text sets the
    // view to GONE, which frees its layout space.
    textView.tag = dataTextView.tag
    textView.text = dataTextView.text
    if (textView.text == "" || textView.text == null) {
        textView.visibility = View.GONE
    } else {
        textView.visibility = View.VISIBLE
    }
}

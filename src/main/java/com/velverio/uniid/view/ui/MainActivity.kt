/*
 * Entry activity that reads its launch URI and picks the sign-in step. It keeps the clientId,
 * redirectUri and state query values from any hierarchical URI. Only when the URI scheme matches
 * the app_scheme resource does the type parameter choose the next step: the phone check screen, a
 * broadcast that hands a returned code back, or the login screen. On a back press it first asks
 * earlier fragments to refresh their language.
 */
package com.velverio.uniid.view.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import com.velverio.uniid.BaseFragment
import com.velverio.uniid.R
import com.velverio.uniid.extension.addFragment
import com.velverio.uniid.extension.replaceFragment
import com.velverio.uniid.intergration.LoginWithUniId
import com.velverio.uniid.intergration.StringUtils
import com.velverio.uniid.view.base.BaseActivityNew
import com.velverio.uniid.view.ui.login.LoginFragment
import com.velverio.uniid.view.ui.verifyphone.VerifyPhoneFragment

class MainActivity : BaseActivityNew() {

    /**
     * Filled in onCreate from the launch URI and passed on to fragments; each stays null when its
     * parameter is absent.
     */
    private var clientId: String? = null
    private var redirectUri: String? = null
    private var state: String? = null
    private var scheme: String? = null
    private var act: MainActivity? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.unisdk_activity_main)
        this.setFinishOnTouchOutside(true)

        // On API 26 (Android O) no orientation is requested; on every other level the screen is
        // locked to portrait.
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        act = this

        val data: Uri? = intent.data
        // This parse runs for any hierarchical URI before the scheme check below, so these fields
        // can be set even when no screen is chosen.
        if (data != null && data.isHierarchical) {
            Log.d("TAG_TRUONGNV", "onCreate: ${data.scheme}")
            scheme = data.scheme
            val params = StringUtils.convertStringUriToMap(data)
            if (params.containsKey("clientId")) {
                clientId = params["clientId"]
                Log.d("TAG_TRUONGNV_CL", "onCreate: $clientId")
            }
            if (params.containsKey("redirectUri")) {
                redirectUri = params["redirectUri"]
                Log.d("TAG_TRUONGNV_CL", "onCreate redirectUri: $redirectUri")
            }
            if (params.containsKey("state")) {
                state = params["state"]
                Log.d("TAG_TRUONGNV_CL", "onCreate state: $state")
            }

        }

        // If the scheme does not match, no fragment is added at all.
        if (intent != null && this.intent.data != null && this.intent.data?.scheme.equals(getString(
                R.string.app_scheme
            ))
        ) {
            val map = StringUtils.convertStringUriToMap2(
                this.intent.data
            )
            Log.d("TAG_TRUONGNV", "onCreate: ${map.size}")
            // Keys only: a value may be the sign-in code.
            for (key in map.keys) {
                println("Key : $key")
            }
            val type = map["type"]
            var urlRedirect: String? = null
            if (map.containsKey("urlRedirect")) {
                urlRedirect = map["urlRedirect"]
            }
            if (!type.isNullOrEmpty()) {
                Log.d("TAG_TRUONGNV", "type: $type")
                // ACCURACY replaces the container content with the phone check and gives it the
                // raw query string, not the parsed map.
                if (type == "ACCURACY") {
                    replaceFragment(
                        VerifyPhoneFragment(), bundleOf(
                            "data_url" to this.intent.data?.query,
                            "clientId" to clientId,
                            "state" to state
                        )
                    )
                } else {
                    Log.d("TAG_TRUONGNV", "type: $type")
                    // Any other non-empty type counts as a return from sign-in. If a code is
                    // present it is stored on LoginWithUniId, then a broadcast limited to this
                    // app's package is sent and the activity closes; without a query nothing
                    // happens.
                    if (intent != null && this.intent.data?.query != null) {
                        val sourceCode: String? = map["code"]

                        Log.d("TAG_TRUONGNV", "code received: ${sourceCode != null}")

                        if (sourceCode != null)
                            LoginWithUniId.code = sourceCode
                        sendBroadcast(Intent(LoginWithUniId.INTENT_FILTER_ACTION_NAME).setPackage(packageName))
                        finish()
                    }
                }
            } else {
                // With no type, clientId and redirectUri must both be non-empty to be passed on.
                // For example, clientId=a&redirectUri=b with no state gives LoginFragment only the
                // keys clientId, redirectUri and scheme.
                if (!clientId.isNullOrEmpty() && !redirectUri.isNullOrEmpty()) {
                    Log.d("TAG_TRUONGNV", "onCreate: $clientId - $redirectUri")
                    val bundle: Bundle
                    // A blank state is left out of the bundle rather than sent as empty text.
                    if (state.isNullOrBlank()) {
                        bundle = bundleOf(
                            "clientId" to clientId,
                            "redirectUri" to redirectUri,
                            "scheme" to scheme
                        )
                    } else {
                        Log.d("TAG_TRUONGNV", "onCreate: aaaa12")
                        bundle = bundleOf(
                            "clientId" to clientId,
                            "redirectUri" to redirectUri,
                            "state" to state,
                            "scheme" to scheme
                        )
                    }
                    addFragment(
                        R.id.container, LoginFragment(),
                        bundle
                    )
                } else {
                    // If either value is missing, the login screen opens with no arguments.
                    Log.d("TAG_TRUONGNV", "onCreate: aaaa")
                    addFragment(
                        R.id.container, LoginFragment()
                    )
                }
            }
        }
    }
    /**
     * The base back handling, which a listener may stop, runs only after the fragments are told.
     */
    override fun onBackPressed() {
        tellFragments()
        super.onBackPressed()
    }

    private fun tellFragments() {
        // With more than one fragment, the last one in the manager's list is left out: for [A, B]
        // only A is told, while a lone fragment is still told. Only BaseFragment instances get
        // updateLanguage.
        val fragments = supportFragmentManager.fragments.let { if (it.size > 1) it.dropLast(1) else it }
        if (fragments != null && !fragments.isEmpty()) {
            for (fr in fragments) {
                if (fr !is BaseFragment) {
                    continue
                }
                fr.updateLanguage()
            }
        }
    }
}

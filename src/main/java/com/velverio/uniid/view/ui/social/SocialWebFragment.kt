/*
 * Hosts a WebView that opens a sign-in page built from fragment arguments and closes the host
 * activity once navigation reaches a URL containing the app scheme string. After the activity is
 * created, the fragment registers itself as the back-press listener, then configures the WebView
 * settings and page client, then the progress client, and only then loads the URL, so the first
 * load already uses them. Links that are not http(s) are sent to other apps. The back-press
 * listener is cleared again in onDestroyView.
 */
package com.velverio.uniid.view.ui.social

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.velverio.uniid.BaseFragment
import com.velverio.uniid.R
import com.velverio.uniid.view.base.BaseActivityNew

class SocialWebFragment : BaseFragment(), BaseActivityNew.SetOnBackpressListener {
    /**
     * Sent to the server as the redirectUriApp query parameter.
     */
    private var scheme: String? = null

    private var httpUrl: String? = null
    /**
     * Empty until loadUrl copies them from the arguments.
     */
    private var lon = ""
    private var lat = ""
    private var clientId: String? = null
    private var urlRedirect: String? = null
    private var state: String? = null
    override fun updateLanguage() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.unisdk_fragment_fb_web, container, false)
    }

    /**
     * The view exists by this point, so the requireView calls in the three helpers below are
     * valid.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? BaseActivityNew)?.setOnBackpressListener = this
        initWebView()
        setWebClient()
        loadUrl()
    }

    private fun loadUrl() {
        arguments?.let {
            // httpUrl, lat and lon are cast to non-null String, so the arguments must supply them;
            // the other four may be absent.
            httpUrl = it.getString("httpUrl") as String
            lat = it.getString("lat") as String
            lon= it.getString("lon") as String
            clientId = it.getString("clientId")
            state = it.getString("state")
            urlRedirect = it.getString("urlRedirect")
            Log.d("TAG_SOCIAL", "loadUrl: $clientId" )
            scheme = it.getString("scheme")
        }
        // lat "10.5" and lon "105.2" give "...?lat=10.5&lon=105.2&OS=...". State, client, scheme and
        // redirect are URL-encoded, and a missing one is sent empty.
        httpUrl += "?lat=" + lat + "&lon=" + lon + "&OS=" + android.os.Build.VERSION.INCREMENTAL + "&device=" + android.os.Build.MODEL + "&deviceType=" + "MOBILE" + "&state=" + Uri.encode(state.orEmpty()) + "&clientId=" + Uri.encode(clientId.orEmpty()) + "&redirectUriApp=" + Uri.encode(scheme.orEmpty()) + "&redirectUri=" + Uri.encode(urlRedirect.orEmpty())
        // WebView sends these extra headers with this initial request, not with later navigations.
        val extraHeaders = HashMap<String, String>()
        extraHeaders["Content-Type"] = "application/json";
        extraHeaders["Accept"] = "application/json"
        Log.i(tag, "TNT :" + extraHeaders)
        Log.i(tag, "TNT :" + httpUrl)
        if (null != httpUrl) requireView().findViewById<WebView>(R.id.webView)
            .loadUrl(httpUrl!!, extraHeaders)

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // JavaScript and DOM storage are switched on so the web login page can run its scripts and
        // keep storage.
        requireView().  findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true;
        requireView(). findViewById<WebView>(R.id.webView).settings.loadWithOverviewMode = true
        requireView().findViewById<WebView>(R.id.webView).settings.useWideViewPort = true;
        requireView(). findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true;
        // The default user agent is replaced by this fixed string, so the server sees it on every
        // request from this WebView.
        requireView(). findViewById<WebView>(R.id.webView).settings.userAgentString =
            "com.velmedex.loginsignupsdk"
        requireView().findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Cancelling makes the WebView abandon any page whose certificate fails the check
                // instead of showing it.
                handler?.cancel()
            }

            // Non-http(s) links are handed to other apps through an ACTION_VIEW intent
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                // Returning true stops the WebView from loading the URL itself, while false lets
                // it load http and https pages normally.
                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        startActivity(Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)))
                    } catch (e: Exception) {
                        // If no app can open the link, the error is only logged and the URL is
                        // still reported as handled.
                        Log.d("WebLog", "shouldOverrideUrlLoading Exception:$e")
                    }
                    return true
                }
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.e("WebLog", "onPageFinished: $url")
                // getString needs an attached fragment, and activity is null once detached, so
                // finishing does nothing then.
                if (url?.contains(getString(R.string.app_scheme)) == true) {
                    activity?.finish()
                }
            }
        }
    }

    private fun setWebClient() {
        // Shows the progress bar while a page loads and hides it when loading finishes.
        requireView().findViewById<WebView>(R.id.webView).webChromeClient = (object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (null != requireView().findViewById<ProgressBar>(R.id.progressBar)) {
                    requireView().findViewById<ProgressBar>(R.id.progressBar).progress = newProgress
                    // If a new load starts after the bar was hidden, it is shown again. For
                    // example, progress 30 after an earlier 100 makes it visible.
                    if (newProgress < MAX_PROGRESS && requireView().findViewById<ProgressBar>(R.id.progressBar).visibility == View.GONE) requireView().findViewById<ProgressBar>(
                        R.id.progressBar
                    ).visibility = View.VISIBLE
                    // It is hidden only at exactly 100.
                    if (newProgress == MAX_PROGRESS) requireView(). findViewById<ProgressBar>(R.id.progressBar).visibility =
                        View.GONE
                }
            }
        })
    }

    // Back goes back in the page's history first; the activity handles it once there is none.
    override fun onBackPress(): Boolean {
        val webView = requireView().findViewById<WebView>(R.id.webView)
        if (!webView.canGoBack()) return true
        webView.goBack()
        return false
    }

    override fun onDestroyView() {
        (activity as? BaseActivityNew)?.setOnBackpressListener = null
        super.onDestroyView()
    }

    companion object {
        /**
         * This matches WebChromeClient's progress scale of 0 to 100.
         */
        const val MAX_PROGRESS = 100
    }
}

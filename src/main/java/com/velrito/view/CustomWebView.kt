/*
 * Provides a WebView that hosts the app's web pages and connects them to native features. The
 * constructor sets up JavaScript, storage, cookies and a user agent that carries the app version,
 * then attaches the nested client, a chrome client and itself as key listener. The client sends
 * tel: and mailto: links to other apps and asks the user before continuing past an SSL error. On
 * each finished page it consumes push or deep-link extras from the main activity's intent, clears
 * the cache after logout and starts purchase confirmation on shop, my and home pages. The back key
 * goes to the page as a cancelable event, and an optional listener hears each visited URL.
 */
package com.velrito.view

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.velrito.AppController
import com.velrito.data.LocalizedText
import com.velrito.worker.ConnectBillingClientWorker

import client.DialogPositiveListener
import client.WebChromeClientImpl

import billing.BillingManager
import billing.WebViewValueCallback

import app.session.AppInfo

import e8.e_2

import java.util.Collections
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as its own key listener, so back presses and the domain checks in onKey run for key events
 * delivered to this view.
 */
class CustomWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs, 0), View.OnKeyListener {
    /**
     * Must be set through setActivity before an SSL error occurs, or no confirmation dialog
     * appears and the handler is not answered here.
     */
    @JvmField var activity: Activity? = null
    /**
     * Read once when the view is created, so text that loads later is not seen by this instance
     * and the hard-coded fallbacks are used instead.
     */
    val localizedText: LocalizedText? = AppController.instance.localizedText.value
    var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Holds at most one listener; setting a new one replaces the old.
     */
    private var webViewListener : WebViewListener? = null
    var alertDialog: AlertDialog? = null
    /**
     * Matched as substrings of the current URL in onKey, so "youtube.com" also matches
     * "m.youtube.com".
     */
    private val blockedDomains = arrayOf("twitter.com", "instagram.com", "tiktok.com", "youtube.com", "facebook.com")

    companion object {
        const val DEFAULT_MODE = 0
    }

    inner class CustomWebViewClient : WebViewClient() {
        /**
         * The URL goes through a string template, so a null URL reaches the listener as the text
         * "null" instead of null.
         */
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            webViewListener?.onUrlVisited("$url")
        }

        /**
         * Older overload that takes a string URL; the request-based overload below applies the
         * same tel/mailto rules. Returning true stops the WebView from loading the link, false
         * lets it load normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val mainActivity = AppController.instance.mainActivity
            val webUrl = "$url"

            if (webUrl.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(webUrl))
                mainActivity.startActivity(intent)
                return true
            }

            if (webUrl.startsWith("mailto:")) {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(webUrl))
                mainActivity.startActivity(intent)
                return true
            }

            return false
        }

        /**
         * Runs after every page load, not only the first, so all work here must tolerate repeated
         * calls.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            // Writes in-memory cookies to persistent storage so a login survives the process being
            // killed.
            CookieManager.getInstance().flush()
            val mainActivity = AppController.instance.mainActivity

            if(!mainActivity.isFinishing) {
                mainActivity.run {
                    val intent = this.intent
                    if (intent != null) {
                        val extras = intent.extras
                        if (extras != null) {
                            val params = extras.getString("noti_params")
                            val target = extras.getString("noti_target")
                            val deepLink = extras.getString("extra_deeplink")
                            // The extras are removed before use so later page loads find none and
                            // each push or deep link is handled only once.
                            intent.removeExtra("noti_params")
                            intent.removeExtra("noti_target")
                            intent.removeExtra("extra_deeplink")

                            val baseUrl = if (AppInfo.baseUrl.endsWith("/")) AppInfo.baseUrl else AppInfo.baseUrl + "/"

                            if (target != null) {
                                when (target) {
                                    "URL" -> {
                                        // Without params, or with a link no installed app opens, nothing opens.
                                        if (params != null) try {
                                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(params)))
                                        } catch (e: ActivityNotFoundException) {
                                            e.printStackTrace()
                                        }
                                    }
                                    "MAIN" -> {
                                        binding.webView.loadUrl(AppInfo.baseUrl)
                                    }
                                    else -> {
                                        // Any other target is sent to the site with target and
                                        // params percent-encoded; for target "EVENT" and params
                                        // "a=1&b" the URL ends
                                        // "app-push?target=EVENT&params=a%3D1%26b".
                                        openUrl(baseUrl + "callback/app-push?target=" + Uri.encode(target) + "&params=" + Uri.encode(params))
                                    }
                                }
                            } else if(deepLink != null) {
                                val uri = Uri.parse(deepLink)
                                val target = uri.getQueryParameter("target")
                                if(target != null) {
                                    when(target) {
                                        "TABJOY" -> {
                                            // handleTabjoy runs only when "user_info" holds a
                                            // stored value other than the default "0".
                                            val pref = getSharedPreferences("preferences", Context.MODE_PRIVATE)
                                            val userInfo = pref.getString("user_info", "0")
                                            if("0" != userInfo.toString()) {
                                                handleTabjoy()
                                            }
                                            // return@run leaves the whole run block, so handled
                                            // targets skip the app-deeplink fallback below.
                                            return@run
                                        }
                                        "URL" -> {
                                            val targetParams = uri.getQueryParameter("params")
                                            if (targetParams != null) try {
                                                startActivity(
                                                    Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse(targetParams)
                                                    )
                                                )
                                            } catch (e: ActivityNotFoundException) {
                                                e.printStackTrace()
                                            }
                                            return@run
                                        }
                                        "MAIN" -> {
                                            binding.webView.loadUrl(baseUrl)
                                            return@run
                                        }
                                    }
                                }
                                // Reached for unknown targets and for links without a target query
                                // parameter; both go to the site's deep-link callback.
                                val paramsValue = uri.getQueryParameter("params")
                                openUrl(baseUrl + "callback/app-deeplink?target=" + Uri.encode(target) + "&params=" + Uri.encode(paramsValue))
                            }
                        }
                    }
                }
            }

            // clearCache(true) also deletes the disk cache, not only memory.
            if("$url".contains("logout-success")) {
                clearCache(true)
            }

            if(view != null) {
                // Purchase work waits until loading reports 100 percent; pages finishing at a
                // lower progress skip all of it.
                if(view.progress == 100) {
                    // Substring matches: any URL containing "/shop" matches, and one that also
                    // contains "/my" starts confirmPurchase twice.
                    if("$url".contains("/shop")) {
                        val mainActivity = AppController.instance.mainActivity
                        if(!mainActivity.isFinishing) {
                            CoroutineScope(Dispatchers.Main).launch {
                                val billingManager = BillingManager.getInstance(mainActivity)
                                billingManager.confirmPurchase()
                            }
                        }
                    }

                    if("$url".contains("/my")) {
                        val mainActivity = AppController.instance.mainActivity
                        if(!mainActivity.isFinishing) {
                            CoroutineScope(Dispatchers.Main).launch {
                                val billingManager = BillingManager.getInstance(mainActivity)
                                billingManager.confirmPurchase()
                            }
                        }
                    }

                    // Home page: the custom base URL in environment 5 when set, otherwise the default host
                    if("$url" == if(5 == AppInfo.environment) AppInfo.baseUrl.let {
                            if(it != "") {
                                if (it.endsWith("/")) it else "$it/"
                            } else {
                                "https://www.comics-app.example/".let { if (it.endsWith("/")) it else "$it/" }
                            }
                        } else {
                            "https://www.comics-app.example/".let { if (it.endsWith("/")) it else "$it/" }
                        }) {
                        val mainActivity = AppController.instance.mainActivity
                        // Connects billing in the background through WorkManager after a 50 ms
                        // delay; confirmPurchase below is started at once and does not wait for
                        // it.
                        val workManager = OneTimeWorkRequestBuilder<ConnectBillingClientWorker>().setInitialDelay(50, TimeUnit.MILLISECONDS).build()
                        val workManagerInstance = WorkManager.getInstance(mainActivity)
                        workManagerInstance.enqueue(Collections.singletonList(workManager))
                        if(!mainActivity.isFinishing) {
                            CoroutineScope(Dispatchers.Main).launch {
                                val billingManager = BillingManager.getInstance(mainActivity)
                                billingManager.confirmPurchase()
                            }
                        }
                    }
                }
            }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Prefers the localized SSL text when it is non-empty; otherwise picks a built-in
            // message by environment code, and an unknown code gives an empty message.
            var msg = if(localizedText?.errorMsg?.errSsl.isNullOrEmpty()) {
                when(AppInfo.environment) {
                    1 -> {
                        "你與這個網站的連線不安全，確定要繼續前往嗎?"
                    }
                    3 -> {
                        "このサイトのセキュリティ証明書は、信頼できるセキュリティ証明書ではありません。 続けますか？"
                    }
                    4 -> {
                        "Das Sicherheitszertifikat dieser Webseite ist kein vertrauenswürdiges Sicherheitszertifikat. Möchtest du fortfahren?"
                    }
                    5 -> {
                        "Le certificat de sécurité de ce site n'est pas reconnu. Voulez-vous continuer?"
                    }
                    2 -> {
                        "\u0e1e\u0e1a\u0e1b\u0e31\u0e0d\u0e2b\u0e32\u0e40\u0e01\u0e35\u0e48\u0e22\u0e27\u0e01\u0e31\u0e1a\u0e43\u0e1a\u0e23\u0e31\u0e1a\u0e23\u0e2d\u0e07\u0e04\u0e27\u0e32\u0e21\u0e1b\u0e25\u0e2d\u0e14\u0e20\u0e31\u0e22\u0e02\u0e2d\u0e07\u0e40\u0e27\u0e47\u0e1a\u0e44\u0e0b\u0e15\u0e4c\u0e19\u0e35\u0e49 \u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e14\u0e33\u0e40\u0e19\u0e34\u0e19\u0e01\u0e32\u0e23\u0e15\u0e48\u0e2d\u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e21\u0e48?"
                    }
                    6 -> {
                        "\u0644\u0627\u0633\u062a\u062e\u062f\u0627\u0645 \u0627\u0644\u062e\u062f\u0645\u0629\u060c \u064a\u062c\u0628 \u0623\u0646 \u062a\u0645\u0646\u062d \u0625\u0630\u0646\u064b\u0627 \u0644\u062d\u0641\u0638 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a. \u0625\u0630\u0627 \u0643\u0646\u062a \u062a\u0631\u063a\u0628 \u0641\u064a \u0627\u0644\u0645\u062a\u0627\u0628\u0639\u0629\u060c \u064a\u0645\u0643\u0646\u0643 \u0645\u0646\u062d \u0627\u0644\u0625\u0630\u0646 \u0641\u064a \u0635\u0641\u062d\u0629 \u0627\u0644\u0625\u0639\u062f\u0627\u062f\u0627\u062a."
                    }
                    else -> {
                        ""
                    }
                }
            } else {
                localizedText?.errorMsg?.errSsl
            }

            // Button labels fall back to plain "no" and "yes" when the localized strings are
            // missing or empty.
            val cancelText = if(localizedText?.common?.no.isNullOrEmpty()) {
                "no"
            } else {
                localizedText?.common?.no
            }

            val yesText = if(localizedText?.common?.yes.isNullOrEmpty()) {
                "yes"
            } else {
                localizedText?.common?.yes
            }

            if (activity != null && !activity!!.isFinishing) {
                val alertDialog = AlertDialog.Builder(context).apply {
                    setMessage(msg)
                    // Both buttons pass the same SslErrorHandler to DialogPositiveListener, one
                    // with code 0 and one with code 1, and that listener decides whether to
                    // proceed or cancel.
                    setPositiveButton(yesText, DialogPositiveListener(0, handler))
                    setNegativeButton(cancelText, DialogPositiveListener(1, handler))
                }
                alertDialog.create().show()
            }
        }

        /**
         * Newer overload; the request URL is turned into a string, so a null request gives "null",
         * which matches neither scheme and loads normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val webUrl = "${request?.url}"
            val mainActivity = AppController.instance.mainActivity

            if (webUrl.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(webUrl))
                mainActivity.startActivity(intent)
                return true
            }

            if (webUrl.startsWith("mailto:")) {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(webUrl))
                mainActivity.startActivity(intent)
                return true
            }

            return false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }
    }

    /**
     * Turns on first- and third-party cookies and lets mixed HTTP/HTTPS content load in
     * compatibility mode; any exception is ignored and the settings not yet applied stay at their
     * defaults.
     */
    private fun setCookieAllow(webView: WebView) {
        try {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val settings = webView.settings
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        } catch (e:Exception) {

        }
    }

    init {
        val ws = this.settings

        // Reads the version from the application context so the user agent carries it; if the
        // package is not found the version stays empty and the package name is handed to e_2.
        val applicationContext = AppController.instance.applicationContext
        var versionName = ""
        try {
            val packageInfo = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
            versionName = packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e_2.a().a.c(applicationContext.packageName)
        }

        ws.javaScriptEnabled = true
        // Pages may open windows, which the chrome client then handles.
        ws.javaScriptCanOpenWindowsAutomatically = true
        ws.setSupportMultipleWindows(true)
        ws.domStorageEnabled = true
        ws.useWideViewPort = true

        // Appends to the default user agent, so pages still see the normal browser string followed
        // by the app version.
        ws.userAgentString = ws.userAgentString + " balcony_and_play appVersion: $versionName"

        this.isFocusable = true
        this.isFocusableInTouchMode = true

        // Cookie and mixed-content settings are applied before the clients are attached so the
        // first load already uses them.
        setCookieAllow(this)
        this.webViewClient = CustomWebViewClient()
        this.webChromeClient = WebChromeClientImpl(this, context)
        this.setOnKeyListener(this)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Only the key-down event is sent to the page and consumed; the release of the back
            // key falls through to the checks below.
            if (event?.action == KeyEvent.ACTION_DOWN)
            {
                // 웹뷰 브릿지함수 호출(data : 이벤트명)
                evaluateJavascript("(function() {" +
                        "return window.dispatchEvent(new CustomEvent('event',{cancelable: true})); " +
                        "})();", WebViewValueCallback(this, 1))
                return true
            }
        }
        // Any other key event on an Apple ID page sends the page back in its history, then lets
        // the event go on.
        if("$url".contains("https://appleid.apple.com")) {
            loadUrl("javascript:history.back();");
            return false
        }

        // Each matching blocked domain queues its own history.back, and the event is still not
        // consumed.
        for (domain in blockedDomains) {
            if ("$url".contains(domain)) {
                loadUrl("javascript:history.back();");
            }
        }
        return false
    }

    /**
     * Stores the activity that owns the SSL dialog; replaces any earlier one.
     */
    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setWebViewListener(webViewListener: WebViewListener) {
        this.webViewListener = webViewListener
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Implemented by the host to follow navigation; called from doUpdateVisitedHistory for every
     * history entry, reloads included.
     */
    interface WebViewListener {
        fun onUrlVisited(currentUrl: String)
    }
}

/*
 * Sets up app-wide services once per process: analytics, app services, logging, theme, ad
 * settings, billing, the default night mode and, in the background, the installation id. The
 * companion keeps only a weak reference to the analytics instance, so its static helpers can send
 * events without holding it alive. Every logging helper ends in logEvent, which puts the action
 * and position into a bundle. Because onCreate fills analyticsRef first, any helper called before
 * onCreate fails on the `!!` in logEvent.
 */
package com.jalrito.utilscommon

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import billing2.AppSetup
import billing2.BillingManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import config.AdConfig
import java.lang.ref.WeakReference
import logging.Logger
import logging.LogTree
import services.AppServices
import theme.ThemeManager

class MainApplication : MultiDexApplication() {
    private var installationId: String? = null
    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var settings: AdConfig

    override fun onCreate() {
        super.onCreate()
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        analyticsRef = WeakReference(firebaseAnalytics)

        AppServices.initialize(this)

        Logger.instance.addTree(LogTree())

        val themeManager = ThemeManager.getInstance(applicationContext)
        themeManager.init(baseContext)
        applicationContext.setTheme(themeManager.getThemeResId())

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        settings = AdConfig(this)
        // It must be loaded here, because the night mode check below reads from it.
        settings.load(applicationContext)
        AppSetup.init(this)
        BillingManager.init(this)
        // "0" follows the system, "1" forces light mode, anything else forces dark mode
        if (settings.getNightMode().equals("0")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } else if (settings.getNightMode().equals("1")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
        // Asynchronous: installationId stays null until the id arrives, and it is never set
        // if the task fails.
        FirebaseInstallations.getInstance().id.addOnSuccessListener { id -> installationId = id }
    }

    companion object {

        /**
         * This stays null until onCreate runs. Once the referent is collected, logEvent drops
         * events without reporting it.
         */
        private var analyticsRef: WeakReference<FirebaseAnalytics>? = null

        @JvmStatic
        fun fromContext(context: Context): MainApplication {
            // This throws ClassCastException if the context's application object is not a
            // MainApplication.
            return context.applicationContext as MainApplication
        }

        @JvmStatic
        fun logError(name: String?) {
            logEvent("Error", name, "")
        }

        fun logEvent(event: String?, action: String?, position: String?) {
            val analytics = analyticsRef!!.get()
            if (analytics != null) {
                val bundle = Bundle()
                bundle.putString("item_name", action)
                bundle.putString("posision", position)
                // A null event throws NullPointerException here, after the bundle has already been
                // built.
                analytics.logEvent(event!!, bundle)
            }
        }

        @JvmStatic
        fun logAd(action: String, position: String) {
            // For example, logAd("Show", "Home") sends event "Ads" with item_name "Show" and
            // position "Home - Show".
            logEvent("Ads", action, "$position - $action")
        }

        @JvmStatic
        fun logAdClick(action: String, position: String) {
            logEvent("AdsClick", action, "$position - $action")
        }

        @JvmStatic
        fun logAdFail(action: String, position: String) {
            // This uses the same "Ads" event as logAd; only the "_FAIL" suffix on item_name marks
            // the failure, while the position keeps the plain action.
            logEvent("Ads", "${action}_FAIL", "$position - $action")
        }
    }
}

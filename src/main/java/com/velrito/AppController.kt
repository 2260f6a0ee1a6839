package com.velrito

import android.app.Application
import android.content.pm.PackageManager
import androidx.work.Configuration
import app.session.AppInfo
import com.velrito.data.LocalizedText

/**
 * The Application: reads the service variant the build set, and keeps what every screen shares
 * (the localized texts and the main screen once it exists).
 */
class AppController : Application(), Configuration.Provider {

    /** The localized texts that every screen reads. */
    class LocalizedTextHolder {
        @Volatile
        var value: LocalizedText? = null
    }

    @JvmField
    val localizedText = LocalizedTextHolder()

    lateinit var mainActivity: MainActivity

    override fun onCreate() {
        super.onCreate()
        instance = this
        val metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        AppInfo.environment = metaData?.getInt("environment") ?: 0
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        lateinit var instance: AppController
    }
}

/*
 * Saves a chosen app language in the "shared_data" preferences and applies it to the Resources
 * configuration of the Application and of a given Context. init must run first. Until then
 * getSettingLanguage returns null and setSettingLanguage does nothing, so the system locale
 * applies. Only the English and China languages are recognised. Any other stored value, including
 * "system", falls back to the system locale.
 */
package com.velrivik.tsmart.utils

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.util.DisplayMetrics
import java.util.Locale

object AppLanguageUtils {
    /**
     * Set only by init. The preference methods check isInitialized before reading it.
     */
    private lateinit var mApplication: Application

    @JvmStatic
    fun init(application: Application) {
        mApplication = application
    }

    /**
     * 切换App语言
     */
    @JvmStatic
    fun changeAppLanguage(context: Context) {
        // 需要真正的设置Application的Context和当前Context
        changLanguage(mApplication)
        changLanguage(context)
    }

    /**
     * 修改语言
     */
    @JvmStatic
    private fun changLanguage(context: Context) {
        val resources: Resources = context.resources
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val configuration: Configuration = resources.configuration
        // A null result means follow the system locale.
        var settingLanguage = getSettingLanguage()
        // On API 24 and above the whole locale list is replaced. A saved choice becomes a
        // one-entry list; otherwise the system list is copied, keeping the device's fallback
        // order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(
                settingLanguage ?: Resources.getSystem().configuration.locales[0]
            )
            //setLocale只设置首选语言，还需同时设置LocaleList
            configuration.setLocales(
                if (settingLanguage != null) LocaleList(settingLanguage)
                else Resources.getSystem().configuration.locales
            )
        } else {
            //7.0版本以下设置primary语言
            configuration.locale = settingLanguage ?: Resources.getSystem().configuration.locale
        }
        // The configuration object was edited in place, and this writes it back into the Context's
        // Resources.
        resources.updateConfiguration(configuration, displayMetrics)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0及以上需要手动提交修改
            context.createConfigurationContext(configuration)
        }
    }

    /**
     * 获取设置的语言
     */
    @JvmStatic
    fun getSettingLanguage(): Locale? {
        // With no Application there are no preferences to read, so callers get the system locale.
        if (!this::mApplication.isInitialized) return null
        val sp = mApplication.getSharedPreferences("shared_data", Context.MODE_PRIVATE)
        // A missing key defaults to "system", which matches neither case below and so yields null.
        // A stored "en" returns Locale.ENGLISH.
        val language = sp.getString("language", "system")
        return when (language) {
            Locale.ENGLISH.language -> Locale.ENGLISH
            Locale.CHINA.language -> Locale.CHINA
            else -> null
        }
    }

    /**
     * 设置语言
     */
    @JvmStatic
    fun setSettingLanguage(locale: Locale?) {
        if (!this::mApplication.isInitialized) return
        val sp = mApplication.getSharedPreferences("shared_data", Context.MODE_PRIVATE)
        if (locale != null) {
            // Only the language code is stored, so country and variant are dropped. Any zh locale
            // reads back as Locale.CHINA.
            sp.edit().putString("language", locale.language).commit()
        } else {
            // Storing "system" makes getSettingLanguage return null.
            sp.edit().putString("language", "system").commit()
        }
    }

    /**
     * 获取当前语言
     */
    @JvmStatic
    fun getAppLanguage(): Locale {
        val settingLanguage = getSettingLanguage()
        // Read from the system Resources rather than the app's, whose configuration changLanguage
        // may have overwritten.
        val systemLanguage: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0]
        } else {
            Resources.getSystem().configuration.locale
        }
        return settingLanguage ?: systemLanguage
    }
}

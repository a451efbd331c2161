/*
 * Works out and applies the app's display language. On Android 13 and later it reads and writes
 * per-app locales through LocaleManager. On older versions it keeps the language code in
 * PreferenceUtils and sets it on the context's resource Configuration. currentLocales is chosen
 * once, when the object is first used, from isPremiumUser, and both paths compare only the
 * language part against it. applyCurrentLocale chains the two: read the current locale, then set
 * it again.
 */
package app.util

import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import logging.Logs
import java.util.Locale

object LocaleHelper {
    private val SUPPORTED_LOCALES = arrayOf(Locale.ENGLISH,
            Locale("ES"),
            Locale("SV"),
            Locale.JAPANESE,
            Locale.FRENCH,
            Locale.GERMAN,
            Locale("PT"),
            Locale.CHINESE)

    private val FALLBACK_LOCALES = arrayOf(Locale.ENGLISH,
            Locale("RU"),
            Locale("TR"),
            Locale.CHINESE)

    /**
     * This is evaluated only once, so a later change in premium status does not change the list
     * until the process restarts.
     */
    private var currentLocales = if (AppUtils.isPremiumUser()) {
        arrayOf(Locale.ENGLISH, Locale("RU"), Locale("TR"))
    } else {
        SUPPORTED_LOCALES
    }

    /**
     * Used only below API 33; it changes the context's Configuration in place and returns that
     * configuration's locale.
     */
    private fun resolveLocale(context: Context): Locale {
        val lan = PreferenceUtils.getLanguage()
        val configuration = context.resources.configuration
        // With no saved language, the system locale is used, and the saved code becomes either
        // that language or English. For example, French on a non-premium build saves "fr", and
        // Russian saves "en".
        if (TextUtils.isEmpty(lan)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val appLocale: LocaleList = LocaleList.getDefault()
                configuration.setLocale(appLocale.get(0))
            } else {
                configuration.locale = Locale.getDefault()
            }
            var defaultLocale = Locale.ENGLISH
            var support = false
            for (locale in currentLocales) {
                // Only the language part is compared, so a regional locale such as fr-CA matches
                // FRENCH.
                if (locale.language == configuration.locale?.language) {
                    support = true
                    break
                }
            }
            if (support) {
                defaultLocale = configuration.locale
            }
            PreferenceUtils.saveLanguage(defaultLocale.language)
        } else {
            // A saved code outside these ten sets English.
            when (lan) {
                "en" -> configuration.locale = Locale.ENGLISH
                "sv" -> configuration.locale = Locale("SV")
                "es" -> configuration.locale = Locale("ES")
                "ja" -> configuration.locale = Locale.JAPANESE
                "fr" -> configuration.locale = Locale.FRENCH
                "de" -> configuration.locale = Locale.GERMAN
                "ru" -> configuration.locale = Locale("RU")
                "tr" -> configuration.locale = Locale("TR")
                "pt" -> configuration.locale = Locale("PT")
                "zh" -> configuration.locale = Locale.CHINESE
                else -> {
                    configuration.locale = Locale.ENGLISH
                }
            }
        }
        return configuration.locale
    }

    /**
     * Saves the language code first and then pushes the locale into the context's resources, so
     * later resolveLocale calls take the saved-language branch.
     */
    private fun saveLocale(context: Context, locale: Locale?) {
        val configuration = context.resources.configuration
        val metrics = context.resources.displayMetrics
        Logs.info("save local language = ${locale?.language}")
        PreferenceUtils.saveLanguage(locale?.language)

        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, metrics)
    }

    fun getLocales(): Array<Locale> {
        return currentLocales
    }

    //returns the app locale, or the system locale if none is set; unsupported languages fall back to English
    fun getCurrentLocale(context: Context): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val localeManager = context.getSystemService(Context.LOCALE_SERVICE) as LocaleManager
            val currentLocales = localeManager.getApplicationLocales(context.packageName)
            var locale = currentLocales.get(0)
            var support = false
            //if application locale is null, means system language is used
            if (locale == null) {
                //get system locale
                locale = localeManager.systemLocales.get(0)
            }

            // this.currentLocales is the object's supported list, not the LocaleList held in the
            // local variable of the same name.
            for (l in this.currentLocales) {
                if (l.language == locale.language) {
                    support = true
                    break
                }
            }
            if (support) {
                locale
            } else {
                Locale.ENGLISH
            }
        } else {
            resolveLocale(context)
        }
    }

    /**
     * On API 33 and later the system stores the choice; below that, PreferenceUtils stores the
     * language code.
     */
    fun setLocale(context: Context, locale: Locale?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val localeManager = context.getSystemService(Context.LOCALE_SERVICE) as LocaleManager
            localeManager.applicationLocales = LocaleList(locale)
        } else {
            saveLocale(context, locale)
        }
    }

    /**
     * Re-applying the resolved locale also saves it below API 33, so a system or fallback language
     * becomes the stored choice.
     */
    fun applyCurrentLocale(context: Context) {
        val current = getCurrentLocale(context)
        setLocale(context, current)
    }

    /**
     * Always returns false.
     */
    fun isDynamicLocale(): Boolean {
        return false
    }
}

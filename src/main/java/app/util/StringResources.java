/*
 * Resolves a string resource in a chosen locale. It copies the context's current configuration,
 * sets the locale on the copy and reads the string through a context built from that copy; the
 * other two methods only forward to getString.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * A string resource in a given language and country, whatever the current locale is.
 */
public abstract class StringResources {

    public static String getString(Context context, int resId, String language, String country) {
        // Working on a copy leaves the caller's own configuration and locale unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // A null language or country becomes an empty string, so ("de", null) gives a German
        // locale with no country.
        configuration.setLocale(new Locale(language == null ? "" : language, country == null ? "" : country));
        return context.createConfigurationContext(configuration).getString(resId);
    }

    public static String getLocalizedString(Context context, int resId, String language, String country) {
        return getString(context, resId, language, country);
    }

    public static String format(Context context, int resId, String language, String country) {
        return getString(context, resId, language, country);
    }
}

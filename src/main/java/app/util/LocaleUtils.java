package app.util;

public abstract class LocaleUtils {

    /** The language can be switched inside the app (LocaleHelper applies the saved one). */
    public static boolean isDynamicLocale() {
        return true;
    }
}

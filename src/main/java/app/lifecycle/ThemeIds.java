package app.lifecycle;

/**
 * These static fields are not final, so callers read their current values at runtime, which any
 * code can change.
 */
public abstract class ThemeIds {
    public static int styleIdA = 2131951982;
    public static int styleIdB = 2131952830;
}

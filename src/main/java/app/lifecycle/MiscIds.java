package app.lifecycle;

/**
 * This field is not final, so it is not a compile-time constant and can be reassigned.
 */
public abstract class MiscIds {
    public static int miscIdA = 2132082689;
}

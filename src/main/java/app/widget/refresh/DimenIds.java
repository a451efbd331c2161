package app.widget.refresh;

/**
 * These fields are not final, so their values can be reassigned at runtime.
 */
public abstract class DimenIds {
    public static int dimenFirst = 2131165492;
    public static int dimenSecond = 2131166106;

}

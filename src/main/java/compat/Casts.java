package compat;

import com.google.zxing.Dimension;

/**
 * Checked reads of encode hints.
 */
public abstract class Casts {

    /**
     * A size hint must be a Dimension (or absent); anything else throws ClassCastException.
     */
    public static Dimension check(Object hint) {
        return (Dimension) hint;
    }
}

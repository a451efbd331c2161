package compat;

import com.google.zxing.pdf417.encoder.Dimensions;

/**
 * Checked reads of PDF417 encode hints.
 */
public abstract class HintValues {

    /**
     * The dimensions hint must be a Dimensions (or absent); anything else throws
     * ClassCastException.
     */
    public static Dimensions read(Object hint) {
        return (Dimensions) hint;
    }
}

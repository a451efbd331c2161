package app.lifecycle;

public abstract class LayoutIds {
    /**
     * 0x7f0b0000 is 2131427328, and adding entry 6 gives 2131427334.
     */
    public static int layout7f0b0006 = 2131427334;
}

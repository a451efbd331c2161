/*
 * Holds two attribute resource ids as public static int literals.
 */
package app.widget.refresh;

public abstract class AttrIds {
    public static int attrFirst = 2130772016;
    public static int attrSecond = 2130772017;

}

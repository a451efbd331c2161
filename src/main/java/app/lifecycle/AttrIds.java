package app.lifecycle;

/**
 * These fields are public and non-final, so any class can reassign them at run time.
 */
public abstract class AttrIds {
	public static  int attrId1 = 2130771998;
	public static  int attrId2 = 2130771999;
	public static  int attrId3 = 2130772018;
	public static  int attrId4 = 2130772020;

}

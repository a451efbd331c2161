package app.lifecycle;

/**
 * Abstract only blocks direct instantiation. The fields are static, so no instance is ever needed
 * to read them, and being non-final, any class can change them.
 */
public abstract class ColorIds {
	public static  int colorId1 = 2131099685;
	public static  int colorId2 = 2131099767;
	public static  int colorId3 = 2131099863;
	public static  int colorId4 = 2131099865;
	public static  int colorId5 = 2131100359;
	public static  int colorId6 = 2131100442;
	public static  int colorId7 = 2131100452;
	public static  int colorId8 = 2131100454;
	public static  int colorId9 = 2131100510;
	public static  int colorId10 = 2131100514;
	public static  int colorId11 = 2131100528;
	public static  int colorId12 = 2131100529;

}

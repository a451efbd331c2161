package app.lifecycle;

/**
 * Because these fields are not final, they are not compile-time constants. They cannot serve as
 * switch case labels or annotation values, and callers read the current value at run time instead
 * of having it inlined, so a reassignment anywhere is seen by every reader.
 */
public abstract class DrawableIds {
	public static  int drawableId1 = 2131230845;
	public static  int drawableId2 = 2131230847;
	public static  int drawableId3 = 2131230848;
	public static  int drawableId4 = 2131230859;
	public static  int drawableId5 = 2131230866;
	public static  int drawableId6 = 2131230972;
	public static  int drawableId7 = 2131230976;
	public static  int drawableId8 = 2131230988;
	public static  int drawableId9 = 2131230990;
	public static  int drawableId10 = 2131232062;
	public static  int drawableId11 = 2131232063;
	public static  int drawableId12 = 2131232066;
	public static  int drawableId13 = 2131232274;
	public static  int drawableId14 = 2131232278;
	public static  int drawableId15 = 2131232279;
	public static  int drawableId16 = 2131232282;
	public static  int drawableId17 = 2131232286;
	public static  int drawableId18 = 2131232306;
	public static  int drawableId19 = 2131232308;
	public static  int drawableId20 = 2131232310;
	public static  int drawableId21 = 2131232312;
	public static  int drawableId22 = 2131232412;
	public static  int drawableId23 = 2131232437;
	public static  int drawableId24 = 2131232490;
	public static  int drawableId25 = 2131232507;
	public static  int drawableId26 = 2131232516;

}

package app.lifecycle;

/**
 * These values are not final, so callers read the current value rather than a compile-time
 * constant.
 */
public abstract class ArrayIds {
	public static  int arrayId1 = 2130903051;
	public static  int arrayId2 = 2130903052;
	public static  int arrayId3 = 2130903056;
	public static  int arrayId4 = 2130903057;
	public static  int arrayId5 = 2130903059;

}

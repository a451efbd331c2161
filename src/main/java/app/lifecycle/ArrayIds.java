/*
 * Holds int fields in one abstract holder: five fixed literal numbers, then seven values read from
 * the generated R.array class at class initialization. No field is final, so any code may reassign
 * one, and every later reader then sees the new value.
 */
package app.lifecycle;

import com.elrinix.app.podcast.R;

public abstract class ArrayIds {
	public static  int arrayId1 = 2130903051;
	public static  int arrayId2 = 2130903052;
	public static  int arrayId3 = 2130903056;
	public static  int arrayId4 = 2130903057;
	public static  int arrayId5 = 2130903059;

	public static  int tab_titles = R.array.tab_titles;
	public static  int tab_descriptions = R.array.tab_descriptions;
	public static  int seekByEntries = R.array.seekByEntries;
	public static  int seekByValues = R.array.seekByValues;
	public static  int sleepTimerOptions = R.array.sleepTimerOptions;
	public static  int seekbyStepValues = R.array.seekbyStepValues;
	public static  int seekbyStepNames = R.array.seekbyStepNames;
}

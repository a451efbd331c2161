/*
 * Holds animation resource ids taken from R.anim, plus four numeric constants, as static ints that
 * other classes read by name.
 */
package app.lifecycle;

import com.elrinix.app.podcast.R;

/**
 * These fields are public and non-final, so any class can reassign them at run time.
 */
public abstract class AnimIds {
	public static  int attrId1 = 2130771998;
	public static  int attrId2 = 2130771999;
	public static  int attrId3 = 2130772018;
	public static  int attrId4 = 2130772020;

	/**
	 * Resolved once when the class initialises; a later reassignment is seen by every reader from
	 * then on, while the R value itself stays the same.
	 */
	public static  int startEnterAnim = R.anim.start_enter_anim;
	public static  int startExitAnim = R.anim.start_exit_anim;
	public static  int exitEnterAnim = R.anim.exit_enter_anim;
	public static  int exitExitAnim = R.anim.exit_exit_anim;
	public static  int finishEnterAnim = R.anim.finish_enter_anim;
	public static  int finishExitAnim = R.anim.finish_exit_anim;
	public static  int closeEnter = R.anim.close_enter;
	public static  int closeExit = R.anim.close_exit;
	public static  int startEnter = R.anim.start_enter;
	public static  int startExit = R.anim.start_exit;
	public static  int exitEnter = R.anim.exit_enter;
	public static  int exitExit = R.anim.exit_exit;
}

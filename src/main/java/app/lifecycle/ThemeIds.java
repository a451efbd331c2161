/*
 * Holds style resource ids as public static int fields: two integer literals and three read from
 * R.style.
 */
package app.lifecycle;

import com.elrinix.app.podcast.R;

public abstract class ThemeIds {
    public static int styleIdA = 2131951982;
    public static int styleIdB = 2131952830;
    public static int dialogTheme = R.style.dialogTheme;
    public static int popup_animation = R.style.popup_animation;
    public static int popupAnimation = R.style.popupAnimation;
}

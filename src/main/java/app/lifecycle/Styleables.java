/*
 * Re-exports the R.styleable arrays and attribute indexes of two custom views, so view code can
 * read their attributes through this class.
 */
package app.lifecycle;

import com.elrinix.app.podcast.R;

/**
 * The attribute sets of the app's own views, read with obtainStyledAttributes.
 */
public abstract class Styleables {
    /**
     * The array goes to obtainStyledAttributes, and each int after it is an index into the
     * TypedArray that call returns; for example, CommonCornerBgGroup_text reads the text
     * attribute.
     */
    public static int[] CommonCornerBgGroup = R.styleable.CommonCornerBgGroup;
    public static int CommonCornerBgGroup_background = R.styleable.CommonCornerBgGroup_background;
    public static int CommonCornerBgGroup_icon = R.styleable.CommonCornerBgGroup_icon;
    public static int CommonCornerBgGroup_text = R.styleable.CommonCornerBgGroup_text;
    public static int CommonCornerBgGroup_textColor = R.styleable.CommonCornerBgGroup_textColor;
    public static int CommonCornerBgGroup_textSize = R.styleable.CommonCornerBgGroup_textSize;

    /**
     * Same pairing for ListItemMenu: these index values are only valid with this array's
     * TypedArray.
     */
    public static int[] ListItemMenu = R.styleable.ListItemMenu;
    public static int ListItemMenu_arrow = R.styleable.ListItemMenu_arrow;
    public static int ListItemMenu_icon = R.styleable.ListItemMenu_icon;
    public static int ListItemMenu_iconTint = R.styleable.ListItemMenu_iconTint;
    public static int ListItemMenu_menuInfo = R.styleable.ListItemMenu_menuInfo;
    public static int ListItemMenu_menuName = R.styleable.ListItemMenu_menuName;
    public static int ListItemMenu_showArrow = R.styleable.ListItemMenu_showArrow;
    public static int ListItemMenu_showIcon = R.styleable.ListItemMenu_showIcon;
}

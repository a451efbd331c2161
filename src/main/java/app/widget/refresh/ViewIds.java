/*
 * Holds eight view resource ids as public static int literals, named by letter only.
 */
package app.widget.refresh;

public abstract class ViewIds {

    public static int viewIdA = 2131362269;
    public static int viewIdB = 2131362281;
    public static int viewIdC = 2131362629;
    public static int viewIdD = 2131362791;
    public static int viewIdE = 2131362792;
    public static int viewIdF = 2131362793;
    public static int viewIdG = 2131362870;
    public static int viewIdH = 2131362875;

}

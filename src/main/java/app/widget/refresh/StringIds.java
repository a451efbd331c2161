/*
 * Holds seven string resource ids as public static int literals, named by letter only.
 */
package app.widget.refresh;

public abstract class StringIds {
    public static int stringIdA = 2131886347;
    public static int stringIdB = 2131886883;
    public static int stringIdC = 2131887257;
    public static int stringIdD = 2131887261;
    public static int stringIdE = 2131887262;
    public static int stringIdF = 2131887440;
    public static int stringIdG = 2131887441;
}

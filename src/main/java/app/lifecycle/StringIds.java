package app.lifecycle;

/**
 * The second byte here is 0x0f, and 0x7f0f0000 is 2131689472. Each name's hex suffix is its value,
 * the fields are static and not final, and they are declared in ascending order. Entries are not
 * contiguous.
 */
public abstract class StringIds {
    /**
     * Entry 0x15 is 21, so 2131689472 + 21 = 2131689493.
     */
    public static int string7f0f0015 = 2131689493;
    public static int string7f0f0018 = 2131689496;
    public static int string7f0f001a = 2131689498;
    public static int string7f0f001b = 2131689499;
    public static int string7f0f0022 = 2131689506;
    public static int string7f0f0027 = 2131689511;
    public static int string7f0f0033 = 2131689523;
    public static int string7f0f0039 = 2131689529;
    public static int string7f0f003a = 2131689530;
    public static int string7f0f0041 = 2131689537;
    public static int string7f0f0048 = 2131689544;
    public static int string7f0f0053 = 2131689555;
    public static int string7f0f0054 = 2131689556;
    public static int string7f0f0055 = 2131689557;
    public static int string7f0f0056 = 2131689558;
    public static int string7f0f0057 = 2131689559;
    public static int string7f0f0058 = 2131689560;
    public static int string7f0f005c = 2131689564;
    public static int string7f0f0064 = 2131689572;
    public static int string7f0f0065 = 2131689573;
    public static int string7f0f0066 = 2131689574;
    public static int string7f0f0067 = 2131689575;
    public static int string7f0f007c = 2131689596;
    public static int string7f0f007e = 2131689598;
    public static int string7f0f0091 = 2131689617;
    public static int string7f0f0092 = 2131689618;
    public static int string7f0f0094 = 2131689620;
    public static int string7f0f00a3 = 2131689635;
    public static int string7f0f00a4 = 2131689636;
    public static int string7f0f00a8 = 2131689640;
    public static int string7f0f00aa = 2131689642;
    public static int string7f0f00ab = 2131689643;
    public static int string7f0f00ad = 2131689645;
    public static int string7f0f00b2 = 2131689650;
    public static int string7f0f00c0 = 2131689664;
    public static int string7f0f00c7 = 2131689671;
    public static int string7f0f00c8 = 2131689672;
    public static int string7f0f00dc = 2131689692;
    public static int string7f0f00dd = 2131689693;
    public static int string7f0f00e4 = 2131689700;
    public static int string7f0f00e5 = 2131689701;
    public static int string7f0f00e6 = 2131689702;
    public static int string7f0f00e7 = 2131689703;
    public static int string7f0f00e8 = 2131689704;
    public static int string7f0f00eb = 2131689707;
    public static int string7f0f00f3 = 2131689715;
    public static int string7f0f00f4 = 2131689716;
    public static int string7f0f0113 = 2131689747;
    public static int string7f0f0118 = 2131689752;
    public static int string7f0f0119 = 2131689753;
    public static int string7f0f0129 = 2131689769;
    public static int string7f0f012b = 2131689771;
    public static int string7f0f0142 = 2131689794;
    /**
     * This is the last and largest entry, 0x143, which is 323 and gives 2131689795.
     */
    public static int string7f0f0143 = 2131689795;
}

package app.lifecycle;

/**
 * This class follows the same rule as ViewIds, but with second byte 0x0d: each name's hex suffix
 * is its value. The fields are static and not final, and unlike ViewIds they are declared in
 * ascending order. The 0x7f0d base is two 65536 steps above the 0x7f0b base of LayoutIds, so the
 * tables' ranges cannot overlap while entries stay below 0x10000.
 */
public abstract class DrawableIds2 {
    /**
     * 0x7f0d0000 is 2131558400, and entry 0x1c is 28, so the value is 2131558428.
     */
    public static int drawable7f0d001c = 2131558428;
    public static int drawable7f0d001d = 2131558429;
    public static int drawable7f0d001e = 2131558430;
    public static int drawable7f0d001f = 2131558431;
    public static int drawable7f0d0020 = 2131558432;
    public static int drawable7f0d0021 = 2131558433;
    public static int drawable7f0d0022 = 2131558434;
    public static int drawable7f0d0023 = 2131558435;
    public static int drawable7f0d0024 = 2131558436;
    public static int drawable7f0d0025 = 2131558437;
    public static int drawable7f0d0026 = 2131558438;
    public static int drawable7f0d0027 = 2131558439;
    /**
     * Entry 0x28 has no field, so counting declarations does not give the value; 0x29 is 41, which
     * gives 2131558441.
     */
    public static int drawable7f0d0029 = 2131558441;
    public static int drawable7f0d002a = 2131558442;
    public static int drawable7f0d002b = 2131558443;
    public static int drawable7f0d002c = 2131558444;
    public static int drawable7f0d002d = 2131558445;
    public static int drawable7f0d002e = 2131558446;
    public static int drawable7f0d002f = 2131558447;
    public static int drawable7f0d0030 = 2131558448;
    public static int drawable7f0d0031 = 2131558449;
    public static int drawable7f0d0032 = 2131558450;
    public static int drawable7f0d0033 = 2131558451;
    public static int drawable7f0d0034 = 2131558452;
    public static int drawable7f0d0035 = 2131558453;
    public static int drawable7f0d0036 = 2131558454;
    public static int drawable7f0d0037 = 2131558455;
    public static int drawable7f0d0038 = 2131558456;
    public static int drawable7f0d0039 = 2131558457;
    public static int drawable7f0d003a = 2131558458;
    public static int drawable7f0d003b = 2131558459;
    public static int drawable7f0d003c = 2131558460;
    public static int drawable7f0d003d = 2131558461;
    public static int drawable7f0d003f = 2131558463;
    public static int drawable7f0d0040 = 2131558464;
    public static int drawable7f0d0041 = 2131558465;
    public static int drawable7f0d0042 = 2131558466;
    public static int drawable7f0d0043 = 2131558467;
    public static int drawable7f0d0044 = 2131558468;
    public static int drawable7f0d0045 = 2131558469;
    public static int drawable7f0d0046 = 2131558470;
    public static int drawable7f0d0048 = 2131558472;
    public static int drawable7f0d0049 = 2131558473;
    public static int drawable7f0d004a = 2131558474;
    public static int drawable7f0d004b = 2131558475;
    public static int drawable7f0d0050 = 2131558480;
    public static int drawable7f0d0051 = 2131558481;
    public static int drawable7f0d0054 = 2131558484;
    public static int drawable7f0d0055 = 2131558485;
    public static int drawable7f0d0061 = 2131558497;
    public static int drawable7f0d0062 = 2131558498;
    public static int drawable7f0d0063 = 2131558499;
    public static int drawable7f0d0064 = 2131558500;
    public static int drawable7f0d0065 = 2131558501;
    public static int drawable7f0d006b = 2131558507;
    public static int drawable7f0d006d = 2131558509;
    public static int drawable7f0d006e = 2131558510;
    public static int drawable7f0d0073 = 2131558515;
    public static int drawable7f0d0074 = 2131558516;
    public static int drawable7f0d0086 = 2131558534;
    public static int drawable7f0d0087 = 2131558535;
    public static int drawable7f0d0088 = 2131558536;
    public static int drawable7f0d0089 = 2131558537;
    public static int drawable7f0d008a = 2131558538;
    public static int drawable7f0d008f = 2131558543;
    public static int drawable7f0d009b = 2131558555;
    public static int drawable7f0d009c = 2131558556;
    public static int drawable7f0d009d = 2131558557;
    public static int drawable7f0d009e = 2131558558;
    public static int drawable7f0d009f = 2131558559;
    public static int drawable7f0d00a0 = 2131558560;
    public static int drawable7f0d00a1 = 2131558561;
    public static int drawable7f0d00a2 = 2131558562;
    public static int drawable7f0d00a4 = 2131558564;
    public static int drawable7f0d00a5 = 2131558565;
    public static int drawable7f0d00a6 = 2131558566;
    public static int drawable7f0d00a7 = 2131558567;
    public static int drawable7f0d00a8 = 2131558568;
    public static int drawable7f0d00a9 = 2131558569;
    public static int drawable7f0d00aa = 2131558570;
    public static int drawable7f0d00ac = 2131558572;
    public static int drawable7f0d00ad = 2131558573;
    public static int drawable7f0d00ae = 2131558574;
    public static int drawable7f0d00af = 2131558575;
    public static int drawable7f0d00b0 = 2131558576;
    public static int drawable7f0d00b1 = 2131558577;
    public static int drawable7f0d00b9 = 2131558585;
    public static int drawable7f0d00ba = 2131558586;
    public static int drawable7f0d00c1 = 2131558593;
    public static int drawable7f0d00d7 = 2131558615;
    public static int drawable7f0d00d9 = 2131558617;
    /**
     * The entry passes 0xff without touching the 0x0d byte: 0x109 is 265, which gives 2131558665.
     */
    public static int drawable7f0d0109 = 2131558665;
    public static int drawable7f0d010a = 2131558666;
    public static int drawable7f0d010f = 2131558671;
    public static int drawable7f0d011b = 2131558683;
    public static int drawable7f0d011d = 2131558685;
    public static int drawable7f0d0122 = 2131558690;
    public static int drawable7f0d0123 = 2131558691;
    public static int drawable7f0d0124 = 2131558692;
    public static int drawable7f0d0125 = 2131558693;
    public static int drawable7f0d0126 = 2131558694;
    public static int drawable7f0d012b = 2131558699;
    public static int drawable7f0d012c = 2131558700;
    public static int drawable7f0d012d = 2131558701;
    public static int drawable7f0d012e = 2131558702;
    public static int drawable7f0d012f = 2131558703;
    public static int drawable7f0d0130 = 2131558704;
    public static int drawable7f0d0134 = 2131558708;
    public static int drawable7f0d0136 = 2131558710;
    public static int drawable7f0d0137 = 2131558711;
    public static int drawable7f0d0138 = 2131558712;
    /**
     * This is the last and largest entry, 0x139, which is 313 and gives 2131558713.
     */
    public static int drawable7f0d0139 = 2131558713;
}

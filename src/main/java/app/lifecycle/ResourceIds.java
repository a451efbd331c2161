package app.lifecycle;

/**
 * Every field is public, static and not final, so any code can reassign it and all readers then
 * see the new value. Because they are not constant variables, the compiler does not inline them,
 * and they cannot be used as switch case labels or annotation values. The class is abstract with
 * no abstract members, so it cannot be instantiated directly but can still be subclassed.
 */
public abstract class ResourceIds {
    /**
     * Upper-case entries come in groups of three: a plain name plus suffixes 0 and 1. Within each
     * group the values rise in that order (A < A0 < A1). Within each column the values also rise
     * from A to Z.
     */
    public static int resUpperA = 2131886406;
    public static int resUpperA0 = 2131886764;
    public static int resUpperA1 = 2131887214;
    public static int resUpperB = 2131886412;
    public static int resUpperB0 = 2131886777;
    public static int resUpperB1 = 2131887231;
    public static int resUpperC = 2131886413;
    public static int resUpperC0 = 2131886780;
    public static int resUpperC1 = 2131887241;
    public static int resUpperD = 2131886415;
    public static int resUpperD0 = 2131886781;
    public static int resUpperD1 = 2131887264;
    public static int resUpperE = 2131886416;
    public static int resUpperE0 = 2131886782;
    public static int resUpperE1 = 2131887271;
    public static int resUpperF = 2131886429;
    public static int resUpperF0 = 2131886783;
    public static int resUpperF1 = 2131887278;
    public static int resUpperG = 2131886449;
    public static int resUpperG0 = 2131886784;
    public static int resUpperG1 = 2131887279;
    public static int resUpperH = 2131886450;
    public static int resUpperH0 = 2131886786;
    public static int resUpperH1 = 2131887280;
    public static int resUpperI = 2131886461;
    public static int resUpperI0 = 2131886787;
    public static int resUpperI1 = 2131887281;
    public static int resUpperJ = 2131886464;
    public static int resUpperJ0 = 2131886789;
    public static int resUpperJ1 = 2131887290;
    public static int resUpperK = 2131886468;
    public static int resUpperK0 = 2131886790;
    public static int resUpperK1 = 2131887299;
    public static int resUpperL = 2131886475;
    public static int resUpperL0 = 2131886791;
    public static int resUpperL1 = 2131887315;
    public static int resUpperM = 2131886484;
    public static int resUpperM0 = 2131886878;
    public static int resUpperM1 = 2131887319;
    public static int resUpperN = 2131886485;
    public static int resUpperN0 = 2131886881;
    public static int resUpperN1 = 2131887324;
    public static int resUpperO = 2131886490;
    public static int resUpperO0 = 2131886882;
    public static int resUpperO1 = 2131887334;
    public static int resUpperP = 2131886566;
    public static int resUpperP0 = 2131886886;
    public static int resUpperP1 = 2131887335;
    public static int resUpperQ = 2131886588;
    public static int resUpperQ0 = 2131886893;
    public static int resUpperQ1 = 2131887336;
    public static int resUpperR = 2131886607;
    public static int resUpperR0 = 2131886907;
    public static int resUpperR1 = 2131887342;
    public static int resUpperS = 2131886619;
    public static int resUpperS0 = 2131886909;
    public static int resUpperS1 = 2131887345;
    public static int resUpperT = 2131886634;
    public static int resUpperT0 = 2131886941;
    public static int resUpperT1 = 2131887346;
    public static int resUpperU = 2131886648;
    public static int resUpperU0 = 2131887048;
    public static int resUpperU1 = 2131887352;
    public static int resUpperV = 2131886650;
    public static int resUpperV0 = 2131887053;
    public static int resUpperV1 = 2131887363;
    public static int resUpperW = 2131886656;
    public static int resUpperW0 = 2131887054;
    public static int resUpperW1 = 2131887368;
    public static int resUpperX = 2131886660;
    public static int resUpperX0 = 2131887063;
    public static int resUpperX1 = 2131887376;
    public static int resUpperY = 2131886661;
    public static int resUpperY0 = 2131887067;
    public static int resUpperY1 = 2131887390;
    public static int resUpperZ = 2131886662;
    public static int resUpperZ0 = 2131887072;
    public static int resUpperZ1 = 2131887395;
    /**
     * Lower-case entries A through O have a third suffix, 2. The values again rise within each
     * group and down each column.
     */
    public static int resLowerA = 2131886127;
    public static int resLowerA0 = 2131886664;
    public static int resLowerA1 = 2131887076;
    public static int resLowerA2 = 2131887396;
    public static int resLowerB = 2131886128;
    public static int resLowerB0 = 2131886665;
    public static int resLowerB1 = 2131887077;
    public static int resLowerB2 = 2131887397;
    public static int resLowerC = 2131886133;
    public static int resLowerC0 = 2131886666;
    public static int resLowerC1 = 2131887079;
    public static int resLowerC2 = 2131887413;
    public static int resLowerD = 2131886145;
    public static int resLowerD0 = 2131886683;
    public static int resLowerD1 = 2131887080;
    public static int resLowerD2 = 2131887422;
    public static int resLowerE = 2131886150;
    public static int resLowerE0 = 2131886685;
    public static int resLowerE1 = 2131887081;
    public static int resLowerE2 = 2131887425;
    public static int resLowerF = 2131886160;
    public static int resLowerF0 = 2131886694;
    public static int resLowerF1 = 2131887086;
    public static int resLowerF2 = 2131887442;
    public static int resLowerG = 2131886170;
    public static int resLowerG0 = 2131886703;
    public static int resLowerG1 = 2131887093;
    public static int resLowerG2 = 2131887452;
    public static int resLowerH = 2131886216;
    public static int resLowerH0 = 2131886704;
    public static int resLowerH1 = 2131887094;
    public static int resLowerH2 = 2131887460;
    public static int resLowerI = 2131886270;
    public static int resLowerI0 = 2131886705;
    public static int resLowerI1 = 2131887096;
    public static int resLowerI2 = 2131887469;
    public static int resLowerJ = 2131886271;
    public static int resLowerJ0 = 2131886706;
    public static int resLowerJ1 = 2131887099;
    public static int resLowerJ2 = 2131887506;
    public static int resLowerK = 2131886274;
    public static int resLowerK0 = 2131886707;
    public static int resLowerK1 = 2131887100;
    public static int resLowerK2 = 2131887511;
    public static int resLowerL = 2131886321;
    public static int resLowerL0 = 2131886714;
    public static int resLowerL1 = 2131887102;
    public static int resLowerL2 = 2131887534;
    public static int resLowerM = 2131886323;
    public static int resLowerM0 = 2131886722;
    public static int resLowerM1 = 2131887103;
    public static int resLowerM2 = 2131887535;
    public static int resLowerN = 2131886324;
    public static int resLowerN0 = 2131886723;
    public static int resLowerN1 = 2131887110;
    public static int resLowerN2 = 2131887543;
    public static int resLowerO = 2131886326;
    public static int resLowerO0 = 2131886724;
    public static int resLowerO1 = 2131887116;
    public static int resLowerO2 = 2131887547;
    /**
     * From P onward the lower-case groups stop at suffix 1, so there is no resLowerP2 through
     * resLowerZ2.
     */
    public static int resLowerP = 2131886327;
    public static int resLowerP0 = 2131886725;
    public static int resLowerP1 = 2131887117;
    public static int resLowerQ = 2131886363;
    public static int resLowerQ0 = 2131886726;
    public static int resLowerQ1 = 2131887119;
    public static int resLowerR = 2131886364;
    public static int resLowerR0 = 2131886727;
    public static int resLowerR1 = 2131887121;
    public static int resLowerS = 2131886380;
    public static int resLowerS0 = 2131886728;
    public static int resLowerS1 = 2131887122;
    public static int resLowerT = 2131886381;
    public static int resLowerT0 = 2131886729;
    public static int resLowerT1 = 2131887134;
    public static int resLowerU = 2131886382;
    public static int resLowerU0 = 2131886730;
    public static int resLowerU1 = 2131887143;
    public static int resLowerV = 2131886383;
    public static int resLowerV0 = 2131886731;
    public static int resLowerV1 = 2131887148;
    public static int resLowerW = 2131886394;
    public static int resLowerW0 = 2131886734;
    public static int resLowerW1 = 2131887168;
    public static int resLowerX = 2131886399;
    public static int resLowerX0 = 2131886735;
    public static int resLowerX1 = 2131887176;
    public static int resLowerY = 2131886400;
    public static int resLowerY0 = 2131886741;
    public static int resLowerY1 = 2131887183;
    public static int resLowerZ = 2131886405;
    public static int resLowerZ0 = 2131886744;
    public static int resLowerZ1 = 2131887187;
}

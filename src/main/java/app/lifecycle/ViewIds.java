package app.lifecycle;

/**
 * Each field name carries its own value in hex: view7f0a009d holds 0x7f0a009d, which is
 * 2131361949. A value has three parts: the top byte 0x7f, a second byte 0x0a that every field here
 * shares, and a 16-bit entry in the low half. The class is abstract and has only static members,
 * so it is never instantiated and callers read the fields by name. If a value is edited, the name
 * must change with it, or the two no longer agree.
 */
public abstract class ViewIds {
    /**
     * These fields are static but not final, so they are not constant expressions. javac does not
     * inline them into callers, and every read fetches the current value. They cannot be used as
     * switch case labels or as annotation element values. A write to one at run time changes it
     * for every reader.
     */
    public static int view7f0a009d = 2131361949;
    /**
     * Worked check: 0x7f0a0000 is 2131361792 and entry 0x9e is 158, so 2131361792 + 158 =
     * 2131361950. The field just above holds 0x9d, one less.
     */
    public static int view7f0a009e = 2131361950;
    /**
     * Entries 0x9f and 0xa0 have no field, so a value cannot be found by adding one to its
     * neighbour. Here 0xa1 is 161, which gives 2131361953.
     */
    public static int view7f0a00a1 = 2131361953;
    public static int view7f0a00a3 = 2131361955;
    public static int view7f0a00b0 = 2131361968;
    public static int view7f0a00c8 = 2131361992;
    public static int view7f0a00c9 = 2131361993;
    public static int view7f0a00ca = 2131361994;
    public static int view7f0a00d7 = 2131362007;
    public static int view7f0a00d8 = 2131362008;
    public static int view7f0a00d9 = 2131362009;
    public static int view7f0a00da = 2131362010;
    public static int view7f0a00db = 2131362011;
    public static int view7f0a00dd = 2131362013;
    public static int view7f0a00f1 = 2131362033;
    public static int view7f0a00f2 = 2131362034;
    public static int view7f0a00f3 = 2131362035;
    public static int view7f0a00f4 = 2131362036;
    public static int view7f0a00f5 = 2131362037;
    public static int view7f0a00f6 = 2131362038;
    public static int view7f0a00f7 = 2131362039;
    public static int view7f0a0106 = 2131362054;
    public static int view7f0a0116 = 2131362070;
    public static int view7f0a0125 = 2131362085;
    public static int view7f0a0126 = 2131362086;
    public static int view7f0a0127 = 2131362087;
    /**
     * The entry jumps from 0x127 to 0x1e4, but this run keeps ascending: 0x1e4 is 484, which gives
     * 2131362276.
     */
    public static int view7f0a01e4 = 2131362276;
    public static int view7f0a01e5 = 2131362277;
    public static int view7f0a01e7 = 2131362279;
    public static int view7f0a01ea = 2131362282;
    public static int view7f0a01eb = 2131362283;
    public static int view7f0a01ec = 2131362284;
    public static int view7f0a01ed = 2131362285;
    public static int view7f0a01ee = 2131362286;
    public static int view7f0a01ef = 2131362287;
    public static int view7f0a01f0 = 2131362288;
    public static int view7f0a01f1 = 2131362289;
    public static int view7f0a01f2 = 2131362290;
    public static int view7f0a01f3 = 2131362291;
    public static int view7f0a01f4 = 2131362292;
    public static int view7f0a01f5 = 2131362293;
    public static int view7f0a01f6 = 2131362294;
    public static int view7f0a01f7 = 2131362295;
    public static int view7f0a01f9 = 2131362297;
    public static int view7f0a01fa = 2131362298;
    public static int view7f0a01fb = 2131362299;
    public static int view7f0a01fc = 2131362300;
    public static int view7f0a01fd = 2131362301;
    public static int view7f0a01fe = 2131362302;
    public static int view7f0a01ff = 2131362303;
    /**
     * Going from 0x1ff to 0x200 carries only within the low 16 bits, and the 0x0a byte stays put:
     * 512 gives 2131362304.
     */
    public static int view7f0a0200 = 2131362304;
    public static int view7f0a0201 = 2131362305;
    public static int view7f0a0222 = 2131362338;
    public static int view7f0a0223 = 2131362339;
    public static int view7f0a0224 = 2131362340;
    public static int view7f0a0225 = 2131362341;
    public static int view7f0a0226 = 2131362342;
    public static int view7f0a0227 = 2131362343;
    public static int view7f0a022c = 2131362348;
    public static int view7f0a022d = 2131362349;
    public static int view7f0a022e = 2131362350;
    public static int view7f0a022f = 2131362351;
    public static int view7f0a0230 = 2131362352;
    public static int view7f0a0231 = 2131362353;
    public static int view7f0a0233 = 2131362355;
    public static int view7f0a0234 = 2131362356;
    public static int view7f0a0235 = 2131362357;
    public static int view7f0a0238 = 2131362360;
    public static int view7f0a023b = 2131362363;
    public static int view7f0a023c = 2131362364;
    public static int view7f0a023d = 2131362365;
    public static int view7f0a023e = 2131362366;
    public static int view7f0a023f = 2131362367;
    public static int view7f0a0240 = 2131362368;
    public static int view7f0a0241 = 2131362369;
    public static int view7f0a0242 = 2131362370;
    public static int view7f0a0243 = 2131362371;
    public static int view7f0a0247 = 2131362375;
    public static int view7f0a026b = 2131362411;
    public static int view7f0a026c = 2131362412;
    public static int view7f0a026d = 2131362413;
    public static int view7f0a026e = 2131362414;
    public static int view7f0a026f = 2131362415;
    public static int view7f0a0270 = 2131362416;
    public static int view7f0a0271 = 2131362417;
    public static int view7f0a0272 = 2131362418;
    public static int view7f0a0273 = 2131362419;
    public static int view7f0a0274 = 2131362420;
    public static int view7f0a0275 = 2131362421;
    public static int view7f0a0276 = 2131362422;
    public static int view7f0a0277 = 2131362423;
    public static int view7f0a027c = 2131362428;
    public static int view7f0a027e = 2131362430;
    public static int view7f0a029a = 2131362458;
    public static int view7f0a029f = 2131362463;
    public static int view7f0a02f7 = 2131362551;
    public static int view7f0a02ff = 2131362559;
    public static int view7f0a0306 = 2131362566;
    public static int view7f0a030b = 2131362571;
    public static int view7f0a0329 = 2131362601;
    public static int view7f0a032a = 2131362602;
    public static int view7f0a032b = 2131362603;
    public static int view7f0a032c = 2131362604;
    public static int view7f0a032d = 2131362605;
    public static int view7f0a0367 = 2131362663;
    public static int view7f0a036d = 2131362669;
    public static int view7f0a036e = 2131362670;
    public static int view7f0a036f = 2131362671;
    public static int view7f0a0371 = 2131362673;
    public static int view7f0a0372 = 2131362674;
    public static int view7f0a0373 = 2131362675;
    public static int view7f0a0374 = 2131362676;
    public static int view7f0a0375 = 2131362677;
    public static int view7f0a0377 = 2131362679;
    public static int view7f0a0378 = 2131362680;
    public static int view7f0a0379 = 2131362681;
    public static int view7f0a037a = 2131362682;
    public static int view7f0a037b = 2131362683;
    public static int view7f0a037c = 2131362684;
    public static int view7f0a037d = 2131362685;
    public static int view7f0a037e = 2131362686;
    public static int view7f0a0382 = 2131362690;
    public static int view7f0a0392 = 2131362706;
    public static int view7f0a0393 = 2131362707;
    public static int view7f0a03aa = 2131362730;
    public static int view7f0a03ab = 2131362731;
    public static int view7f0a03ac = 2131362732;
    public static int view7f0a03b4 = 2131362740;
    public static int view7f0a03b7 = 2131362743;
    public static int view7f0a03b8 = 2131362744;
    /**
     * Another jump, from 0x3b8 to 0x43f: 1087 gives 2131362879.
     */
    public static int view7f0a043f = 2131362879;
    public static int view7f0a0440 = 2131362880;
    public static int view7f0a0441 = 2131362881;
    public static int view7f0a0442 = 2131362882;
    public static int view7f0a0443 = 2131362883;
    public static int view7f0a0444 = 2131362884;
    public static int view7f0a0445 = 2131362885;
    public static int view7f0a0446 = 2131362886;
    public static int view7f0a0447 = 2131362887;
    public static int view7f0a0448 = 2131362888;
    public static int view7f0a0449 = 2131362889;
    public static int view7f0a044b = 2131362891;
    public static int view7f0a044c = 2131362892;
    public static int view7f0a044d = 2131362893;
    public static int view7f0a044e = 2131362894;
    public static int view7f0a044f = 2131362895;
    public static int view7f0a0450 = 2131362896;
    public static int view7f0a0451 = 2131362897;
    public static int view7f0a0452 = 2131362898;
    public static int view7f0a0453 = 2131362899;
    public static int view7f0a0454 = 2131362900;
    public static int view7f0a0455 = 2131362901;
    public static int view7f0a0456 = 2131362902;
    public static int view7f0a0457 = 2131362903;
    public static int view7f0a0458 = 2131362904;
    public static int view7f0a0459 = 2131362905;
    public static int view7f0a047c = 2131362940;
    public static int view7f0a047d = 2131362941;
    public static int view7f0a047e = 2131362942;
    public static int view7f0a047f = 2131362943;
    public static int view7f0a0480 = 2131362944;
    public static int view7f0a0481 = 2131362945;
    public static int view7f0a0482 = 2131362946;
    public static int view7f0a0483 = 2131362947;
    public static int view7f0a0484 = 2131362948;
    public static int view7f0a0485 = 2131362949;
    public static int view7f0a0486 = 2131362950;
    public static int view7f0a0488 = 2131362952;
    public static int view7f0a0489 = 2131362953;
    public static int view7f0a048c = 2131362956;
    public static int view7f0a048d = 2131362957;
    public static int view7f0a048e = 2131362958;
    public static int view7f0a048f = 2131362959;
    public static int view7f0a0490 = 2131362960;
    public static int view7f0a0491 = 2131362961;
    public static int view7f0a0492 = 2131362962;
    public static int view7f0a0494 = 2131362964;
    public static int view7f0a0495 = 2131362965;
    public static int view7f0a0496 = 2131362966;
    public static int view7f0a0497 = 2131362967;
    public static int view7f0a0498 = 2131362968;
    /**
     * The first ascending run ends here at 0x499, which is 1177 and gives 2131362969.
     */
    public static int view7f0a0499 = 2131362969;
    /**
     * A second ascending run starts here at 0x35, which is 53 and gives 2131361845, the smallest
     * value in the class. Its values interleave with the first run; for example, view7f0a0128
     * comes right after view7f0a0127 in value even though the two are declared far apart.
     * Declaration order has no effect, since each initializer is a literal that depends on no
     * other field. A lookup by value has to cover both runs.
     */
    public static int view7f0a0035 = 2131361845;
    public static int view7f0a0057 = 2131361879;
    public static int view7f0a0063 = 2131361891;
    public static int view7f0a0071 = 2131361905;
    public static int view7f0a0073 = 2131361907;
    public static int view7f0a0085 = 2131361925;
    public static int view7f0a0086 = 2131361926;
    public static int view7f0a0087 = 2131361927;
    public static int view7f0a0088 = 2131361928;
    public static int view7f0a0089 = 2131361929;
    public static int view7f0a008a = 2131361930;
    public static int view7f0a008b = 2131361931;
    public static int view7f0a008c = 2131361932;
    public static int view7f0a008d = 2131361933;
    public static int view7f0a008e = 2131361934;
    public static int view7f0a008f = 2131361935;
    public static int view7f0a0091 = 2131361937;
    public static int view7f0a0093 = 2131361939;
    public static int view7f0a0094 = 2131361940;
    public static int view7f0a0096 = 2131361942;
    public static int view7f0a0097 = 2131361943;
    public static int view7f0a0098 = 2131361944;
    public static int view7f0a0099 = 2131361945;
    public static int view7f0a009a = 2131361946;
    public static int view7f0a009b = 2131361947;
    public static int view7f0a009c = 2131361948;
    /**
     * 0x128 is 296 and gives 2131362088, one more than view7f0a0127 in the first run.
     */
    public static int view7f0a0128 = 2131362088;
    public static int view7f0a0131 = 2131362097;
    public static int view7f0a0148 = 2131362120;
    public static int view7f0a0149 = 2131362121;
    public static int view7f0a0152 = 2131362130;
    public static int view7f0a0153 = 2131362131;
    public static int view7f0a0192 = 2131362194;
    public static int view7f0a01a0 = 2131362208;
    public static int view7f0a01a6 = 2131362214;
    public static int view7f0a01ad = 2131362221;
    public static int view7f0a01b2 = 2131362226;
    public static int view7f0a01b4 = 2131362228;
    public static int view7f0a01b5 = 2131362229;
    public static int view7f0a01b8 = 2131362232;
    public static int view7f0a01be = 2131362238;
    public static int view7f0a01c6 = 2131362246;
    public static int view7f0a01c7 = 2131362247;
    public static int view7f0a01cc = 2131362252;
    public static int view7f0a01d0 = 2131362256;
    public static int view7f0a01d3 = 2131362259;
    public static int view7f0a01da = 2131362266;
    public static int view7f0a01de = 2131362270;
    public static int view7f0a01df = 2131362271;
    public static int view7f0a01e0 = 2131362272;
    public static int view7f0a01e1 = 2131362273;
    public static int view7f0a01e3 = 2131362275;
    /**
     * This fills the space after view7f0a0201 from the first run: 0x202 is 514, which gives
     * 2131362306.
     */
    public static int view7f0a0202 = 2131362306;
    public static int view7f0a0203 = 2131362307;
    public static int view7f0a0204 = 2131362308;
    public static int view7f0a0205 = 2131362309;
    public static int view7f0a0206 = 2131362310;
    public static int view7f0a0209 = 2131362313;
    public static int view7f0a020a = 2131362314;
    public static int view7f0a020b = 2131362315;
    public static int view7f0a020c = 2131362316;
    public static int view7f0a020d = 2131362317;
    public static int view7f0a020e = 2131362318;
    public static int view7f0a020f = 2131362319;
    public static int view7f0a0210 = 2131362320;
    public static int view7f0a0211 = 2131362321;
    public static int view7f0a0212 = 2131362322;
    public static int view7f0a0213 = 2131362323;
    public static int view7f0a0215 = 2131362325;
    public static int view7f0a0216 = 2131362326;
    public static int view7f0a0219 = 2131362329;
    public static int view7f0a021a = 2131362330;
    public static int view7f0a021b = 2131362331;
    public static int view7f0a021c = 2131362332;
    public static int view7f0a021d = 2131362333;
    public static int view7f0a021e = 2131362334;
    public static int view7f0a021f = 2131362335;
    public static int view7f0a0220 = 2131362336;
    public static int view7f0a024b = 2131362379;
    public static int view7f0a024d = 2131362381;
    public static int view7f0a024e = 2131362382;
    public static int view7f0a024f = 2131362383;
    public static int view7f0a0250 = 2131362384;
    public static int view7f0a0252 = 2131362386;
    public static int view7f0a0254 = 2131362388;
    public static int view7f0a0255 = 2131362389;
    public static int view7f0a0256 = 2131362390;
    public static int view7f0a0257 = 2131362391;
    public static int view7f0a0258 = 2131362392;
    public static int view7f0a0259 = 2131362393;
    public static int view7f0a025a = 2131362394;
    public static int view7f0a025b = 2131362395;
    public static int view7f0a025d = 2131362397;
    public static int view7f0a025e = 2131362398;
    public static int view7f0a0260 = 2131362400;
    public static int view7f0a0262 = 2131362402;
    public static int view7f0a0263 = 2131362403;
    public static int view7f0a0264 = 2131362404;
    public static int view7f0a0265 = 2131362405;
    public static int view7f0a0266 = 2131362406;
    public static int view7f0a0267 = 2131362407;
    public static int view7f0a0268 = 2131362408;
    public static int view7f0a0269 = 2131362409;
    public static int view7f0a026a = 2131362410;
    public static int view7f0a032e = 2131362606;
    public static int view7f0a0331 = 2131362609;
    public static int view7f0a0332 = 2131362610;
    public static int view7f0a0333 = 2131362611;
    public static int view7f0a0338 = 2131362616;
    public static int view7f0a0339 = 2131362617;
    public static int view7f0a033a = 2131362618;
    public static int view7f0a033c = 2131362620;
    public static int view7f0a033d = 2131362621;
    public static int view7f0a0348 = 2131362632;
    public static int view7f0a0349 = 2131362633;
    public static int view7f0a034b = 2131362635;
    public static int view7f0a034c = 2131362636;
    public static int view7f0a034d = 2131362637;
    public static int view7f0a034f = 2131362639;
    public static int view7f0a0351 = 2131362641;
    public static int view7f0a0352 = 2131362642;
    public static int view7f0a0353 = 2131362643;
    public static int view7f0a0356 = 2131362646;
    public static int view7f0a0359 = 2131362649;
    public static int view7f0a035b = 2131362651;
    public static int view7f0a035e = 2131362654;
    public static int view7f0a035f = 2131362655;
    public static int view7f0a0360 = 2131362656;
    public static int view7f0a0364 = 2131362660;
    public static int view7f0a0366 = 2131362662;
    public static int view7f0a03bf = 2131362751;
    public static int view7f0a03c7 = 2131362759;
    public static int view7f0a03e3 = 2131362787;
    public static int view7f0a03ea = 2131362794;
    public static int view7f0a03ee = 2131362798;
    public static int view7f0a03fd = 2131362813;
    public static int view7f0a03fe = 2131362814;
    public static int view7f0a03ff = 2131362815;
    public static int view7f0a0417 = 2131362839;
    public static int view7f0a0419 = 2131362841;
    public static int view7f0a041c = 2131362844;
    public static int view7f0a041d = 2131362845;
    public static int view7f0a041e = 2131362846;
    public static int view7f0a0424 = 2131362852;
    public static int view7f0a0430 = 2131362864;
    public static int view7f0a0431 = 2131362865;
    public static int view7f0a0432 = 2131362866;
    public static int view7f0a0433 = 2131362867;
    public static int view7f0a0434 = 2131362868;
    public static int view7f0a0435 = 2131362869;
    public static int view7f0a0437 = 2131362871;
    public static int view7f0a0438 = 2131362872;
    public static int view7f0a043a = 2131362874;
    public static int view7f0a043c = 2131362876;
    public static int view7f0a043d = 2131362877;
    public static int view7f0a043e = 2131362878;
    public static int view7f0a045a = 2131362906;
    public static int view7f0a045c = 2131362908;
    public static int view7f0a045d = 2131362909;
    public static int view7f0a0460 = 2131362912;
    public static int view7f0a0462 = 2131362914;
    public static int view7f0a0464 = 2131362916;
    public static int view7f0a0465 = 2131362917;
    public static int view7f0a0466 = 2131362918;
    public static int view7f0a0467 = 2131362919;
    public static int view7f0a0468 = 2131362920;
    public static int view7f0a0469 = 2131362921;
    public static int view7f0a046a = 2131362922;
    public static int view7f0a046c = 2131362924;
    public static int view7f0a046d = 2131362925;
    public static int view7f0a046f = 2131362927;
    public static int view7f0a0470 = 2131362928;
    public static int view7f0a0471 = 2131362929;
    public static int view7f0a0472 = 2131362930;
    public static int view7f0a0473 = 2131362931;
    public static int view7f0a0474 = 2131362932;
    public static int view7f0a0475 = 2131362933;
    public static int view7f0a0476 = 2131362934;
    public static int view7f0a0478 = 2131362936;
    public static int view7f0a0479 = 2131362937;
    public static int view7f0a047a = 2131362938;
    public static int view7f0a047b = 2131362939;
    /**
     * This continues on from view7f0a0499, where the first run ended: 0x49a is 1178, which gives
     * 2131362970.
     */
    public static int view7f0a049a = 2131362970;
    public static int view7f0a049b = 2131362971;
    public static int view7f0a049c = 2131362972;
    public static int view7f0a049d = 2131362973;
    public static int view7f0a049e = 2131362974;
    public static int view7f0a049f = 2131362975;
    public static int view7f0a04a0 = 2131362976;
    public static int view7f0a04a1 = 2131362977;
    public static int view7f0a04a2 = 2131362978;
    public static int view7f0a04a4 = 2131362980;
    public static int view7f0a04ad = 2131362989;
    public static int view7f0a04ae = 2131362990;
    public static int view7f0a04b0 = 2131362992;
    public static int view7f0a04b1 = 2131362993;
    public static int view7f0a04b2 = 2131362994;
    public static int view7f0a04bd = 2131363005;
    public static int view7f0a04be = 2131363006;
    public static int view7f0a04bf = 2131363007;
    public static int view7f0a04c0 = 2131363008;
    public static int view7f0a04c5 = 2131363013;
    /**
     * This is the largest entry, 0x4cd, which is 1229 and gives 2131363021. All entries stay well
     * below 0x10000. An entry that reached 0x10000 would carry into the second byte and produce a
     * 0x7f0b value, the prefix LayoutIds uses. The 0x7f top byte keeps the sign bit clear, so
     * every value stays positive and below 2147483647.
     */
    public static int view7f0a04cd = 2131363021;
}

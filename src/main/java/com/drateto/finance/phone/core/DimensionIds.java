/*
 * Maps sixty names to fixed int values: fifty-nine constants prefixed w, plus one named notify.
 * Every field is a public static final int set from a literal. The compiler therefore copies each
 * value into any class that reads it, so changing a number here reaches those classes only after
 * they are recompiled. The class holds no state or methods.
 */
package com.drateto.finance.phone.core;

public final class DimensionIds
{
    /**
     * The w constants are listed in character order of their names, not in numeric order of their
     * suffixes. Their values rise by exactly one down the list, from 2131099650 here to 2131099708
     * at w908.
     */
    public static final int w0 = 2131099650;
    public static final int w10 = 2131099651;
    public static final int w10001 = 2131099652;
    public static final int w10002 = 2131099653;
    public static final int w10003 = 2131099654;
    public static final int w10004 = 2131099655;
    public static final int w10005 = 2131099656;
    public static final int w1027 = 2131099657;
    public static final int w1260 = 2131099658;
    public static final int w1261 = 2131099659;
    public static final int w1262 = 2131099660;
    public static final int w1263 = 2131099661;
    public static final int w1264 = 2131099662;
    public static final int w1265 = 2131099663;
    public static final int w1266 = 2131099664;
    public static final int w1267 = 2131099665;
    public static final int w1268 = 2131099666;
    public static final int w1269 = 2131099667;
    public static final int w1270 = 2131099668;
    public static final int w1271 = 2131099669;
    public static final int w1272 = 2131099670;
    public static final int w1273 = 2131099671;
    public static final int w1274 = 2131099672;
    public static final int w1275 = 2131099673;
    public static final int w1276 = 2131099674;
    public static final int w1277 = 2131099675;
    public static final int w1278 = 2131099676;
    public static final int w1279 = 2131099677;
    /**
     * Because names sort as text, w128 follows w1279, and its value 2131099678 sits between
     * 2131099677 and 2131099679. The digits after w never predict the value: w3 at 2131099692
     * exceeds w1285 at 2131099684.
     */
    public static final int w128 = 2131099678;
    public static final int w1280 = 2131099679;
    public static final int w1281 = 2131099680;
    public static final int w1282 = 2131099681;
    public static final int w1283 = 2131099682;
    public static final int w1284 = 2131099683;
    public static final int w1285 = 2131099684;
    public static final int w154 = 2131099685;
    public static final int w16 = 2131099686;
    public static final int w184 = 2131099687;
    public static final int w19 = 2131099688;
    public static final int w20 = 2131099689;
    public static final int w22 = 2131099690;
    public static final int w235 = 2131099691;
    public static final int w3 = 2131099692;
    public static final int w305 = 2131099693;
    public static final int w338 = 2131099694;
    public static final int w34 = 2131099695;
    public static final int w394 = 2131099696;
    public static final int w461 = 2131099697;
    public static final int w462 = 2131099698;
    public static final int w5 = 2131099699;
    public static final int w53 = 2131099700;
    public static final int w57 = 2131099701;
    public static final int w664 = 2131099702;
    public static final int w689 = 2131099703;
    public static final int w7 = 2131099704;
    public static final int w71 = 2131099705;
    public static final int w82 = 2131099706;
    public static final int w828 = 2131099707;
    public static final int w908 = 2131099708;
    /**
     * Listed last yet lowest in value, two below w0; no constant here holds 2131099649.
     */
    public static final int notify = 2131099648;
}

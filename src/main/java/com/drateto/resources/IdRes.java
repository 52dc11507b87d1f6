/*
 * Holds named int constants, with no logic beyond an empty constructor. The ERROR_*, LOGIN_*, text
 * size, notify and tvruleauthorize fields are initialized in their declarations, so they are
 * compile-time constants copied into every class that reads them. The w-prefixed fields are
 * declared blank and filled by the static block at class initialization, so they are read at run
 * time. All values lie between 2131099648 and 2131099719.
 */
package com.drateto.resources;

public final class IdRes{
	public static final int ERROR_BID = 2131099709;

	public static final int ERROR_I_UID = 2131099710;

	public static final int ERROR_PWD = 2131099711;

	public static final int ERROR_UID = 2131099712;

	/**
	 * A blank final with no inline value, so none of the w-prefixed fields can be a switch case
	 * label, and each must receive exactly one assignment in the static block.
	 */
	public static final int w0;

	public static final int w10;

	public static final int w10001;

	public static final int w10002;

	public static final int w10003;

	public static final int w10004;

	public static final int w10005;

	public static final int w1027;

	public static final int w1260;

	public static final int w1261;

	public static final int w1262;

	public static final int w1263;

	public static final int w1264;

	public static final int w1265;

	public static final int w1266;

	public static final int w1267;

	public static final int w1268;

	public static final int w1269;

	public static final int w1270;

	public static final int w1271;

	public static final int w1272;

	public static final int w1273;

	public static final int w1274;

	public static final int w1275;

	public static final int w1276;

	public static final int w1277;

	public static final int w1278;

	public static final int w1279;

	public static final int w128;

	public static final int w1280;

	public static final int w1281;

	public static final int w1282;

	public static final int w1283;

	public static final int w1284;

	public static final int w1285;

	public static final int w154;

	public static final int w16;

	public static final int w184;

	public static final int w19;

	public static final int w20;

	public static final int w22;

	public static final int w235;

	public static final int w3;

	public static final int w305;

	public static final int w338;

	public static final int w34;

	public static final int w394;

	public static final int w461;

	public static final int w462;

	public static final int w5;

	public static final int w53;

	public static final int w57;

	public static final int w664;

	public static final int w689;

	public static final int w7;

	public static final int w71;

	public static final int w82;

	public static final int w828;

	public static final int w908;

	/**
	 * Every member is static, so an instance holds no state of its own.
	 */
	public IdRes(){
	}

	/**
	 * Like TICK_TEXT_SIZE below, this shares its name with a field in DimenRes that holds a
	 * different value (2131165339 there); refer to it through IdRes to get this one.
	 */
	public static final int FIVE_TEXT_SIZE = 2131099713;


	public static final int FIVE_TEXT_SIZE_BIG = 2131099714;

	public static final int FIVE_TEXT_SIZE_SMALL = 2131099715;

	public static final int LOGIN_FAIL = 2131099716;


	public static final int LOGIN_FREE = 2131099717;

	public static final int LOGIN_SUCCESS = 2131099718;

	public static final int TICK_TEXT_SIZE = 2131099719;

	public static final int notify = 2131099648;

	public static final int tvruleauthorize = 2131099649;

	static {
		// Assigns the w-prefixed fields in their declaration order to consecutive values,
		// 2131099650 through 2131099708. The block runs once, at class initialization, before any
		// outside read of these fields.
		w0 = 2131099650;
		w10 = 2131099651;
		w10001 = 2131099652;
		w10002 = 2131099653;
		w10003 = 2131099654;
		w10004 = 2131099655;
		w10005 = 2131099656;
		w1027 = 2131099657;
		w1260 = 2131099658;
		w1261 = 2131099659;
		w1262 = 2131099660;
		w1263 = 2131099661;
		w1264 = 2131099662;
		w1265 = 2131099663;
		w1266 = 2131099664;
		w1267 = 2131099665;
		w1268 = 2131099666;
		w1269 = 2131099667;
		w1270 = 2131099668;
		w1271 = 2131099669;
		w1272 = 2131099670;
		w1273 = 2131099671;
		w1274 = 2131099672;
		w1275 = 2131099673;
		w1276 = 2131099674;
		w1277 = 2131099675;
		w1278 = 2131099676;
		w1279 = 2131099677;
		w128 = 2131099678;
		w1280 = 2131099679;
		w1281 = 2131099680;
		w1282 = 2131099681;
		w1283 = 2131099682;
		w1284 = 2131099683;
		w1285 = 2131099684;
		w154 = 2131099685;
		w16 = 2131099686;
		w184 = 2131099687;
		w19 = 2131099688;
		w20 = 2131099689;
		w22 = 2131099690;
		w235 = 2131099691;
		w3 = 2131099692;
		w305 = 2131099693;
		w338 = 2131099694;
		w34 = 2131099695;
		w394 = 2131099696;
		w461 = 2131099697;
		w462 = 2131099698;
		w5 = 2131099699;
		w53 = 2131099700;
		w57 = 2131099701;
		w664 = 2131099702;
		w689 = 2131099703;
		w7 = 2131099704;
		w71 = 2131099705;
		w82 = 2131099706;
		w828 = 2131099707;
		w908 = 2131099708;
	}

}

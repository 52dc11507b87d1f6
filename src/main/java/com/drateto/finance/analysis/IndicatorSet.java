/*
 * Holds the technical-chart settings for one client and keeps them across sessions as byte arrays,
 * through the bridge's loadBytes and saveBytes, under keys that start with "TechParam_" and end
 * with the client id. load reads the layout, the full-screen flag, the refresh mode and the two
 * preferred indicator lists. Each list is stored as one kind byte per item and turned back into
 * items with findItem. Defaults come from MiddleController.settings, which are also kept for
 * reset. loadExtras adds view sizes and chart selections. initParams builds an eight-slot
 * parameter grid for every MAIN_ITEMS entry; reset and getParam index into that grid, so
 * initParams must run before either.
 */
package com.drateto.finance.analysis;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.chart.IndicatorFactory;
import com.drateto.finance.chart.indicator.OpenInterestSeries;
import com.drateto.finance.chart.indicator.DayTradeCountSeries;
import com.drateto.finance.chart.indicator.DayTradeRatioSeries;
import com.drateto.finance.chart.indicator.ForeignTradeIndicator;
import com.drateto.finance.chart.indicator.DualBarIndicator;
import com.drateto.finance.chart.indicator.DualValueIndicator;
import com.drateto.finance.chart.indicator.ForeignHoldingIndicator;
import com.drateto.finance.chart.indicator.DealerHoldingIndicator;
import com.drateto.finance.chart.indicator.FuturesInstitutionalPosition;
import com.drateto.finance.chart.indicator.FuturesOpenInterestChart;
import com.drateto.finance.chart.indicator.RevenueGrowthSeries2;
import com.drateto.finance.chart.indicator.FuturesVolumeChart;
import com.drateto.finance.chart.indicator.InstitutionalHolding;
import com.drateto.finance.chart.indicator.InstitutionalVolumeRatio;
import com.drateto.finance.chart.indicator.MarginBalanceSeries;
import com.drateto.finance.chart.indicator.MarginBuySellSeries;
import com.drateto.finance.chart.indicator.MonthlyRevenue;
import com.drateto.finance.chart.indicator.NegatedIndicator;
import com.drateto.finance.chart.indicator.DealerTradeIndicator;
import com.drateto.finance.chart.indicator.RevenueGrowthSeries;
import com.drateto.finance.chart.indicator.OptionVolumeSeries;
import com.drateto.finance.chart.indicator.OptionOpenInterestSeries;
import com.drateto.finance.chart.indicator.ShortMarginRatioSeries;
import com.drateto.finance.chart.indicator.ShortVolumeSeries;
import com.drateto.finance.chart.indicator.SingleValueIndicator;
import com.drateto.finance.chart.indicator.TrustHoldingsChart;
import com.drateto.finance.chart.indicator.TrustTurnoverChart;
import com.drateto.finance.chart.indicator.UsageRateSeries;
import com.drateto.finance.chart.indicator2.AccumulationDistribution;
import com.drateto.finance.chart.indicator2.AroonIndicator;
import com.drateto.finance.chart.indicator2.AtrIndicator;
import com.drateto.finance.chart.indicator2.BiasIndicator;
import com.drateto.finance.chart.indicator2.BollingerIndicator;
import com.drateto.finance.chart.indicator2.CciIndicator;
import com.drateto.finance.chart.indicator2.CdpIndicator;
import com.drateto.finance.chart.indicator2.CandlestickIndicator;
import com.drateto.finance.chart.indicator2.CloseLineIndicator;
import com.drateto.finance.chart.indicator2.DmiIndicator;
import com.drateto.finance.chart.indicator2.EmaIndicator;
import com.drateto.finance.chart.indicator2.EomIndicator;
import com.drateto.finance.chart.indicator2.IndicatorBase;
import com.drateto.finance.chart.indicator2.IndicatorParams;
import com.drateto.finance.chart.indicator2.KdjIndicator;
import com.drateto.finance.chart.indicator2.MacdIndicator;
import com.drateto.finance.chart.indicator2.MfiIndicator;
import com.drateto.finance.chart.indicator2.MomentumIndicator;
import com.drateto.finance.chart.indicator2.MovingAverageIndicator;
import com.drateto.finance.chart.indicator2.ObvExtraIndicator;
import com.drateto.finance.chart.indicator2.ObvIndicator;
import com.drateto.finance.chart.indicator2.OhlcIndicator;
import com.drateto.finance.chart.indicator2.PsyIndicator;
import com.drateto.finance.chart.indicator2.PviIndicator;
import com.drateto.finance.chart.indicator2.RocIndicator;
import com.drateto.finance.chart.indicator2.RsiIndicator;
import com.drateto.finance.chart.indicator2.StochasticIndicator;
import com.drateto.finance.chart.indicator2.TrixIndicator;
import com.drateto.finance.chart.indicator2.VolumeOscIndicator;
import com.drateto.finance.chart.indicator2.VrIndicator;
import com.drateto.finance.chart.indicator2.SarIndicator;
import com.drateto.finance.chart.indicator2.WrIndicator;
import com.drateto.finance.chart.widget.OnValuesChangedListener;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.SystemMessage;

import java.util.ArrayList;

public class IndicatorSet {

    /**
     * Rows follow MAIN_ITEMS order, not kind values, and each row has 8 position slots; initParams
     * fills it and getParam creates any slot that is still null.
     */
    IndicatorParams[][] params;

    /**
     * load compares item.group against these labels when it filters the stored sub-chart list, so
     * they must be the same strings used in ALL_ITEMS.
     */
    private static final String GROUP_BARGAINING = SystemMessage.getInstance().getMessage("BARGAINING_CHIP");
    private static final String GROUP_PRICE_VOLUME = SystemMessage.getInstance().getMessage("PRICE_AND_VOLUME");
    private static final String GROUP_FINANCE = SystemMessage.getInstance().getMessage("FINANCE");

    /**
     * The first argument is the kind byte, which is what the preferred lists persist and findItem
     * matches. The second is the code handed to IndicatorFactory. Kinds run 0x01 to 0x3a in array
     * order, so ALL_ITEMS[n] has kind n+1; for example, ALL_ITEMS[7] has kind 0x08.
     */
    private static final ParamItem[] ALL_ITEMS = new ParamItem[]{
            new ParamItem((byte)  0x01, 2, null, CandlestickIndicator.name),
            new ParamItem((byte)  0x02, 3, null, OhlcIndicator.formulaName),
            new ParamItem((byte)  0x03, 4, null, CloseLineIndicator.label),
            new ParamItem((byte)  0x04, 101, null, MovingAverageIndicator.NAME),
            new ParamItem((byte)  0x05, 102, null, SarIndicator.NAME),
            new ParamItem((byte)  0x06, 103, null, CdpIndicator.name),
            new ParamItem((byte)  0x07, 104, null, BollingerIndicator.NAME),
            new ParamItem((byte)  0x08, 201, GROUP_PRICE_VOLUME, RsiIndicator.NAME),
            new ParamItem((byte)  0x09, 202, GROUP_PRICE_VOLUME, StochasticIndicator.NAME),
            new ParamItem((byte)  0x0a, 203, GROUP_PRICE_VOLUME, ObvIndicator.NAME),
            new ParamItem((byte)  0x0b, 204, GROUP_PRICE_VOLUME, MacdIndicator.NAME),
            new ParamItem((byte)  0x0c, 205, GROUP_PRICE_VOLUME, DmiIndicator.label),
            new ParamItem((byte)  0x0d, 206, GROUP_PRICE_VOLUME, MfiIndicator.NAME),
            new ParamItem((byte)  0x0e, 207, GROUP_PRICE_VOLUME, PsyIndicator.formulaName),
            new ParamItem((byte)  0x0f, 208, GROUP_PRICE_VOLUME, VrIndicator.NAME),
            new ParamItem((byte)  0x10, 209, GROUP_PRICE_VOLUME, RocIndicator.NAME),
            new ParamItem((byte)  0x11, 210, GROUP_PRICE_VOLUME, TrixIndicator.NAME),
            new ParamItem((byte)  0x12, 211, GROUP_PRICE_VOLUME, AroonIndicator.NAME),
            new ParamItem((byte)  0x13, 212, GROUP_PRICE_VOLUME, AtrIndicator.NAME),
            new ParamItem((byte)  0x14, 213, GROUP_PRICE_VOLUME, BiasIndicator.NAME),
            new ParamItem((byte)  0x15, 214, GROUP_PRICE_VOLUME, WrIndicator.NAME),
            new ParamItem((byte)  0x16, 301, GROUP_BARGAINING, ForeignHoldingIndicator.title, 1, "01", 1, 1),
            new ParamItem((byte)  0x17, 302, GROUP_BARGAINING, TrustHoldingsChart.title, 1, "02", 1, 1),
            new ParamItem((byte)  0x18, 303, GROUP_BARGAINING, DealerHoldingIndicator.title, 1, "03", 1, 1),
            new ParamItem((byte)  0x19, 304, GROUP_BARGAINING, InstitutionalHolding.title, 1, "04", 1, 1),
            new ParamItem((byte)  0x1a, 305, GROUP_BARGAINING, ForeignTradeIndicator.title, 1, "05", 2),
            new ParamItem((byte)  0x1b, 306, GROUP_BARGAINING, TrustTurnoverChart.title, 1, "06", 2),
            new ParamItem((byte)  0x1c, 307, GROUP_BARGAINING, DealerTradeIndicator.title, 1, "07", 2),
            new ParamItem((byte)  0x1d, 308, GROUP_BARGAINING, InstitutionalVolumeRatio.title, 1, "08", 2),
            new ParamItem((byte)  0x1e, 309, GROUP_BARGAINING, DualBarIndicator.title, 1, "09", 2, 2),
            new ParamItem((byte)  0x1f, 310, GROUP_BARGAINING, MarginBuySellSeries.title, 1, "10", 1, 1),
            new ParamItem((byte)  0x20, 311, GROUP_BARGAINING, MarginBalanceSeries.marginBalanceTitle, 1, "11", 1, 1),
            new ParamItem((byte)  0x21, 312, GROUP_BARGAINING, DualValueIndicator.title, 1, "12", 1, 1),
            new ParamItem((byte)  0x22, 313, GROUP_BARGAINING, NegatedIndicator.title, 1, "13", 2),
            new ParamItem((byte)  0x23, 314, GROUP_BARGAINING, ShortVolumeSeries.title, 1, "14", 2),
            new ParamItem((byte)  0x24, 315, GROUP_BARGAINING, ShortMarginRatioSeries.title, 1, "15", 2),
            new ParamItem((byte)  0x25, 316, GROUP_BARGAINING, UsageRateSeries.usageRateTitle, 1, "16", 2),
            new ParamItem((byte)  0x26, 317, GROUP_BARGAINING, SingleValueIndicator.title, 1, "17", 2),
            new ParamItem((byte)  0x27, 318, GROUP_BARGAINING, DayTradeCountSeries.dayTradeCountTitle, 1, "18", 1),
            new ParamItem((byte)  0x28, 319, GROUP_BARGAINING, DayTradeRatioSeries.dayTradeRatioTitle, 1, "19", 2),
            new ParamItem((byte)  0x29, 320, GROUP_BARGAINING, FuturesInstitutionalPosition.title, 1, "20", 1, 1),
            new ParamItem((byte)  0x2a, 321, GROUP_BARGAINING, OpenInterestSeries.title, 1, "21", 1, 1),
            new ParamItem((byte)  0x2b, 325, GROUP_BARGAINING, FuturesOpenInterestChart.title, 1, "25", 1, 1, 1, 1),
            new ParamItem((byte)  0x2c, 326, GROUP_BARGAINING, FuturesVolumeChart.title, 1, "26", 1, 1, 1, 1),
            new ParamItem((byte)  0x2d, 327, GROUP_BARGAINING, OptionOpenInterestSeries.title, 1, "27", 1, 1, 1, 1),
            new ParamItem((byte)  0x2e, 328, GROUP_BARGAINING, OptionVolumeSeries.title, 1, "28", 1, 1, 1, 1),
            new ParamItem((byte)  0x2f, 322, GROUP_FINANCE, MonthlyRevenue.title, 1, "22", 2, 2),
            new ParamItem((byte)  0x30, 323, GROUP_FINANCE, RevenueGrowthSeries2.title, 1, "23", 2),
            new ParamItem((byte)  0x31, 324, GROUP_FINANCE, RevenueGrowthSeries.title, 1, "24", 2),

            new ParamItem((byte)  0x32, 215, GROUP_PRICE_VOLUME, KdjIndicator.NAME),
            new ParamItem((byte)  0x33, 100, GROUP_PRICE_VOLUME, CciIndicator.name),
            new ParamItem((byte)  0x34, 105, GROUP_PRICE_VOLUME, MomentumIndicator.NAME),
            new ParamItem((byte)  0x35, 106, GROUP_PRICE_VOLUME, ObvExtraIndicator.NAME),
            new ParamItem((byte)  0x36, 107, GROUP_PRICE_VOLUME, AccumulationDistribution.NAME),
            new ParamItem((byte)  0x37, 108, GROUP_PRICE_VOLUME, EomIndicator.NAME),
            new ParamItem((byte)  0x38, 109, GROUP_PRICE_VOLUME, EmaIndicator.NAME),
            new ParamItem((byte)  0x39, 110, GROUP_PRICE_VOLUME, PviIndicator.formulaName),
            new ParamItem((byte)  0x3a, 111, GROUP_PRICE_VOLUME, VolumeOscIndicator.NAME),
    };
    /**
     * Holds the 53 entries ALL_ITEMS[3] through ALL_ITEMS[57], except indices 30 and 40. A
     * position here is the row index of params and the index argument of getParam, so reordering
     * this array moves which saved parameters each row uses.
     */
    public static final ParamItem[] MAIN_ITEMS = new ParamItem[]{
        ALL_ITEMS[3], ALL_ITEMS[4], ALL_ITEMS[5], ALL_ITEMS[6], ALL_ITEMS[7], ALL_ITEMS[8], ALL_ITEMS[9], ALL_ITEMS[10], ALL_ITEMS[11], ALL_ITEMS[12],
        ALL_ITEMS[13], ALL_ITEMS[14], ALL_ITEMS[15], ALL_ITEMS[16], ALL_ITEMS[17], ALL_ITEMS[18], ALL_ITEMS[19], ALL_ITEMS[20], ALL_ITEMS[21], ALL_ITEMS[22],
        ALL_ITEMS[23], ALL_ITEMS[24], ALL_ITEMS[25], ALL_ITEMS[26], ALL_ITEMS[27], ALL_ITEMS[28], ALL_ITEMS[29], ALL_ITEMS[31], ALL_ITEMS[32], ALL_ITEMS[33],
        ALL_ITEMS[34], ALL_ITEMS[35], ALL_ITEMS[36], ALL_ITEMS[37], ALL_ITEMS[38], ALL_ITEMS[39], ALL_ITEMS[41], ALL_ITEMS[42], ALL_ITEMS[43], ALL_ITEMS[44],
        ALL_ITEMS[45], ALL_ITEMS[46], ALL_ITEMS[47], ALL_ITEMS[48], ALL_ITEMS[49], ALL_ITEMS[50], ALL_ITEMS[51], ALL_ITEMS[52], ALL_ITEMS[53], ALL_ITEMS[54],
        ALL_ITEMS[55], ALL_ITEMS[56], ALL_ITEMS[57]
    };
    /**
     * Three groups: the first three items, then items 3 to 6, then a third group with 23 items
     * followed by two empty arrays. In the third group, ALL_ITEMS[49] is placed after
     * ALL_ITEMS[11] rather than in array order.
     */
    public static final ParamItem[][][] ITEM_GROUPS = new ParamItem[][][]{
            {new ParamItem[]{ALL_ITEMS[0], ALL_ITEMS[1], ALL_ITEMS[2]}},
            {new ParamItem[]{ALL_ITEMS[3], ALL_ITEMS[4], ALL_ITEMS[5], ALL_ITEMS[6]}},
            {new ParamItem[]{ALL_ITEMS[7], ALL_ITEMS[8], ALL_ITEMS[9], ALL_ITEMS[10], ALL_ITEMS[11],
                               ALL_ITEMS[49], ALL_ITEMS[12], ALL_ITEMS[13], ALL_ITEMS[14], ALL_ITEMS[15],
                               ALL_ITEMS[16], ALL_ITEMS[17], ALL_ITEMS[18], ALL_ITEMS[19], ALL_ITEMS[20],
                               ALL_ITEMS[50], ALL_ITEMS[51], ALL_ITEMS[52], ALL_ITEMS[53], ALL_ITEMS[54],
                               ALL_ITEMS[55],ALL_ITEMS[56], ALL_ITEMS[57]},
                    new ParamItem[0],
                    new ParamItem[0]}
    };

    /**
     * Row 0 is the main-chart default (items 3 to 5) and row 1 the sub-chart default (items 7 to
     * 11); load uses them when nothing is stored, and reset uses them always.
     */
    private static final ParamItem[][] DEFAULT_LISTS = new ParamItem[][]{
            {ALL_ITEMS[3], ALL_ITEMS[4], ALL_ITEMS[5]},
            {ALL_ITEMS[7], ALL_ITEMS[8], ALL_ITEMS[9], ALL_ITEMS[10], ALL_ITEMS[11]}
    };

    public byte refreshMode;
    public byte layout = 0;
    public boolean hasFull = false;
    /**
     * Index 0 is the main-chart preferred list and index 1 the sub-chart list; nextKind walks
     * index 1.
     */
    public ArrayList<ParamItem>[] preferred = new ArrayList[2];
    public byte chartMain;
    public byte chartMainPoint;
    public byte chartSub1;
    public byte chartSub2;
    public byte chartSub3;
    /**
     * -1 is the value readInt returns when nothing is stored, and it is the value saveExtras
     * writes back if no setter was called.
     */
    private int heightDnV = -1;
    private int heightDnH = -1;
    private int unitWidth = -1;

    /**
     * These defaults are cached by load so that reset can restore them without reading
     * MiddleController.settings again.
     */
    private byte defaultSubChart = 0;
    private byte defaultHasFull = 0;

    String clientId;
    ActivityBridge bridge;

    public IndicatorSet(ActivityBridge bridge) {
        this.bridge = bridge;
        // clientId must be set before load, because every storage key ends with it.
        clientId = bridge.getClientId();

        load();
    }

    public void load() {
        int i;
        readByte("TechParam_Version_" + clientId, (byte) 1);

        String[] values;
        values = (String[]) MiddleController.settings.getItem((Object) "TechDiagramSubChart");
        defaultSubChart = 0;
        // The settings value is 1-based, so "3" becomes layout default 2, and an empty string or
        // "0" leaves it at 0. A non-numeric value throws NumberFormatException out of load.
        if (values != null && values[0].length() > 0 && !values[0].equals("0")) {
            defaultSubChart = (byte) (Integer.parseInt(values[0]) - 1);
        }
        values = (String[]) MiddleController.settings.getItem((Object) "TechDiagramHasFull");
        defaultHasFull = 0;
        // Any nonzero byte later means hasFull is true once it passes through the != 0 test.
        if (values != null && values[0].length() > 0) {
            defaultHasFull = Byte.parseByte(values[0]);
        }

        // A stored byte overrides the settings default. readByte falls back to the default when
        // the key is absent or empty.
        layout = readByte("TechParam_Layout_" + clientId, defaultSubChart);
        hasFull = readByte("TechParam_HasFull_" + clientId, defaultHasFull) != 0;

        preferred[0] = new ArrayList();
        byte[] data1 = bridge.loadBytes("TechParam_PreferredMain_" + clientId);
        // Null means the list was never stored, so the defaults apply. A stored empty array
        // instead gives an empty list.
        if (data1 == null) {
            for (ParamItem item : DEFAULT_LISTS[0]) {
                preferred[0].add(item);
            }
        } else {
            for (byte d : data1) {
                ParamItem item = findItem(d);

                // Kinds that findItem does not know are dropped silently instead of failing the
                // load.
                if (item != null) {
                    preferred[0].add(item);
                }
            }
        }

        preferred[1] = new ArrayList<>();
        byte[] data2 = bridge.loadBytes("TechParam_PreferredSub_" + clientId);
        if (data2 == null) {
            for (ParamItem item : DEFAULT_LISTS[1]) {
                preferred[1].add(item);
            }
        } else {
            for (i = 0; i < data2.length; i += 1) {
                ParamItem item = findItem(data2[i]);
                if (item == null)
                    continue;

                // When AppInfo.biometricEnabled is false, stored items whose group is the
                // bargaining label, the literal "期權" or the finance label are skipped. This
                // applies only to stored data; DEFAULT_LISTS[1] is not filtered. Items with a null
                // group always pass.
                if (!AppInfo.biometricEnabled) {
                    // 禁止副圖顯示籌碼、期權、財務指標
                    if (item.group != null && (item.group.equals(GROUP_BARGAINING) || item.group.equals("期權")
                            || item.group.equals(GROUP_FINANCE))) {
                        continue;
                    }
                }

                preferred[1].add(item);
            }
        }

        // The fallback of 2 is the same value reset assigns.
        refreshMode = readByte("TechParam_Refresh_" + clientId, (byte) 2);
    }

    /**
     * Returns the first entry whose kind equals code, or null when none does, scanning every entry
     * linearly.
     */
    public ParamItem findItem(byte code) {
        ParamItem result = null;
        for (ParamItem item: ALL_ITEMS) {
            if (item.kind == code) {
                result = item;
                break;
            }
        }
        return result;
    }

    /**
     * Writes only these four single-byte values; each uses the same key that load reads.
     */
    public void save() {
        writeByte("TechParam_Version_" + clientId, (byte) 1);
        writeByte("TechParam_Layout_" + clientId, layout);
        writeByte("TechParam_HasFull_" + clientId, hasFull ? (byte) 1 : (byte) 0);
        writeByte("TechParam_Refresh_" + clientId, refreshMode);
    }

    /**
     * Calls load first, so the preferred lists and basic settings are reread from storage before
     * the extra values are added.
     */
    public void loadExtras() {
        load();

        heightDnV = readInt("TechParam_HeightDnV_" + clientId, -1);

        heightDnH = readInt("TechParam_HeightDnH_" + clientId, -1);

        unitWidth = readInt("TechParam_UnitWidth_" + clientId, -1);

        chartMain = readByte("TechParam_ChartMain_" + clientId, (byte) 1);

        chartMainPoint = readByte("TechParam_ChartMainPoint_" + clientId, (byte) 4);

        chartSub1 = readByte("TechParam_ChartSub1_" + clientId, (byte) 8);
        chartSub2 = readByte("TechParam_ChartSub2_" + clientId, (byte) 8);
        chartSub3 = readByte("TechParam_ChartSub3_" + clientId, (byte) 8);
    }

    /**
     * Ints go through writeInt as 4 big-endian bytes, matching what readInt in loadExtras decodes.
     */
    public void saveExtras() {
        writeInt("TechParam_HeightDnV_" + clientId, heightDnV);
        writeInt("TechParam_HeightDnH_" + clientId, heightDnH);
        writeInt("TechParam_UnitWidth_" + clientId, unitWidth);

        writeByte("TechParam_ChartMain_" + clientId, chartMain);
        writeByte("TechParam_ChartMainPoint_" + clientId, chartMainPoint);

        writeByte("TechParam_ChartSub1_" + clientId, chartSub1);
        writeByte("TechParam_ChartSub2_" + clientId, chartSub2);
        writeByte("TechParam_ChartSub3_" + clientId, chartSub3);
    }

    /**
     * Calls load again, then allocates a MAIN_ITEMS.length by 8 grid. For each row one indicator
     * is created from its code, and createParams is called once per slot so the 8 positions get
     * separate objects. Stored bytes are read under the key "<SimpleName><slot>_<clientId>"; for
     * example, slot 3 gives "<SimpleName>3_<clientId>".
     */
    public void initParams() {
        int i;

        load();

        params = new IndicatorParams[MAIN_ITEMS.length][8];
        for (i = 0; i < MAIN_ITEMS.length; i++) {
            IndicatorBase indicator = IndicatorFactory.createIndicator(MAIN_ITEMS[i].code);
            for (int j = 0; j < 8; j += 1) {
                params[i][j] = indicator.createParams();
                if (params[i][j] != null) {
                    loadParams(params[i][j].getClass().getSimpleName() + j + "_" + clientId, params[i][j]);
                }
            }
        }
    }

    /**
     * Delegates to SaveTechParamTask and starts it with execute(); the holder, listener and index
     * are passed through unchanged.
     */
    public void saveAsync(TechniqueDiagramSetupDialog holder, OnValuesChangedListener listener, int index) {
        new SaveTechParamTask(this, holder, listener, index).execute();
    }

    /**
     * Returns true only when item is non-null and bytes exist under key. In that case item is
     * overwritten through readFrom; otherwise item is left untouched.
     */
    public boolean loadParams(String key, IndicatorParams item) {
        boolean result = false;
        if (item != null) {
            byte[] buf = bridge.loadBytes(key);
            if (buf != null) {
                item.readFrom(buf);
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns false only for a null item; otherwise it stores item.toBytes() under key and returns
     * true.
     */
    public boolean saveParams(String key, IndicatorParams item) {
        boolean result = false;
        if (item != null) {
            bridge.saveBytes(key, item.toBytes());
            result = true;
        }
        return result;
    }

    /**
     * Uses only the first stored byte. A missing or empty array, or any exception from the bridge,
     * yields defaultValue.
     */
    private byte readByte(String key, byte defaultValue) {
        byte result = defaultValue;
        try {
            byte[] buf = bridge.loadBytes(key);
            if (buf != null && buf.length >= 1) {
                result = buf[0];
            }
        } catch (Exception e) {
        }
        return result;
    }

    private void writeByte(String key, byte value) {
        byte[] buf = new byte[]{value};
        bridge.saveBytes(key, buf);
    }

    /**
     * Decodes the first 4 stored bytes as a big-endian int. XOR acts as OR here because the
     * shifted r always has zero low 8 bits; for example, 00 00 01 2C gives 300. Fewer than 4
     * bytes, or an exception, returns defaultValue.
     */
    private int readInt(String key, int defaultValue) {
        int result = defaultValue;
        try {
            int r = 0;
            byte[] buf = bridge.loadBytes(key);
            if (buf != null && buf.length >= 4) {
                for (int i = 0; i < 4; i += 1) {
                    r = (r << 8) ^ (buf[i] & 0xFF);
                }
                result = r;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Big-endian encoding mirrored by readInt. For example, 300 is stored as {0x00, 0x00, 0x01,
     * 0x2C}, and -1 as four 0xFF bytes, which decode back to -1.
     */
    private void writeInt(String key, int value) {
        byte[] buf = new byte[4];
        buf[3] = (byte) ((value >> 0) & 0xFF);
        buf[2] = (byte) ((value >> 8) & 0xFF);
        buf[1] = (byte) ((value >> 16) & 0xFF);
        buf[0] = (byte) ((value >> 24) & 0xFF);
        bridge.saveBytes(key, buf);
    }

    /**
     * Returns the kind that follows current in the sub-chart list, wrapping to the first entry
     * when current is last or not present, and returns -1 when the list is empty. For example,
     * with kinds [8, 9, 10], 9 gives 10 and 10 gives 8.
     */
    public byte nextKind(int current) {
        byte kind = -1;
        if (preferred[1].size() > 0) {
            // Stops one short of the end, so get(i + 1) stays in range; a match on the last entry
            // falls through to the wrap-around below.
            for (int i = 0; i < preferred[1].size() - 1; i += 1) {
                if (preferred[1].get(i).kind == current) {
                    kind = preferred[1].get(i + 1).kind;
                    break;
                }
            }
            if (kind == -1) {
                kind = preferred[1].get(0).kind;
            }
        }
        return kind;
    }

    /**
     * Restores defaults in memory only and persists nothing. params.length requires initParams to
     * have run.
     */
    public void reset() {
        layout = defaultSubChart;
        hasFull = defaultHasFull != 0;

        preferred[0].clear();
        for (ParamItem item : DEFAULT_LISTS[0]) {
            preferred[0].add(item);
        }

        preferred[1].clear();
        for (ParamItem item : DEFAULT_LISTS[1]) {
            preferred[1].add(item);
        }

        for (int i = 0; i < params.length; i += 1) {
            for (int j = 0; j < 8; j += 1) {
                // getParam creates any slot that is still null before it is reset, so after this
                // loop every slot whose factory returns params holds an object.
                IndicatorParams p = getParam(i, j);
                if (p != null) {
                    p.reset();
                }
            }
        }
        refreshMode = 2;
    }

    /**
     * index is a position in MAIN_ITEMS and position is a slot from 0 to 7. A null slot is created
     * lazily from IndicatorFactory.createParams, and stored bytes are then loaded under
     * "<SimpleName><position>.<clientId>".
     */
    public IndicatorParams getParam(int index, int position) {
        IndicatorParams params = null;

        ParamItem paramItem = MAIN_ITEMS[index];
        if (index >= 0) {
            if (this.params[index][position] == null) {
                this.params[index][position] = IndicatorFactory.createParams(paramItem.code);

                if (this.params[index][position] != null) {
                    loadParams(this.params[index][position].getClass().getSimpleName()
                            + position + "." + clientId, this.params[index][position]);
                }
            }
            params = this.params[index][position];
        }

        return params;
    }

    /**
     * The setters change memory only; saveExtras persists the values.
     */
    public void setHeightDnV(int value) {
        this.heightDnV = value;
    }

    public void setHeightDnH(int value) {
        this.heightDnH = value;
    }

    public int getUnitWidth() {
        return this.unitWidth;
    }

    public void setUnitWidth(int value) {
        this.unitWidth = value;
    }
}

/*
 * Maps the numeric codes of chart items to indicator classes through one switch. Default
 * parameters come from building an indicator for the code and asking it for them. createIndicator
 * and createParams each construct their own instance, so calling both for one code makes two
 * separate objects.
 */
package com.drateto.finance.chart;

import com.drateto.finance.chart.indicator.DayTradeCountSeries;
import com.drateto.finance.chart.indicator.DayTradeRatioSeries;
import com.drateto.finance.chart.indicator.DealerHoldingIndicator;
import com.drateto.finance.chart.indicator.DealerTradeIndicator;
import com.drateto.finance.chart.indicator.DualBarIndicator;
import com.drateto.finance.chart.indicator.DualValueIndicator;
import com.drateto.finance.chart.indicator.ForeignHoldingIndicator;
import com.drateto.finance.chart.indicator.ForeignTradeIndicator;
import com.drateto.finance.chart.indicator.FuturesInstitutionalPosition;
import com.drateto.finance.chart.indicator.FuturesOpenInterestChart;
import com.drateto.finance.chart.indicator.FuturesVolumeChart;
import com.drateto.finance.chart.indicator.InstitutionalHolding;
import com.drateto.finance.chart.indicator.InstitutionalVolumeRatio;
import com.drateto.finance.chart.indicator.MarginBalanceSeries;
import com.drateto.finance.chart.indicator.MarginBuySellSeries;
import com.drateto.finance.chart.indicator.MonthlyRevenue;
import com.drateto.finance.chart.indicator.NegatedIndicator;
import com.drateto.finance.chart.indicator.OpenInterestSeries;
import com.drateto.finance.chart.indicator.OptionOpenInterestSeries;
import com.drateto.finance.chart.indicator.OptionVolumeSeries;
import com.drateto.finance.chart.indicator.RevenueGrowthSeries;
import com.drateto.finance.chart.indicator.RevenueGrowthSeries2;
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
import com.drateto.finance.chart.indicator2.CandlestickIndicator;
import com.drateto.finance.chart.indicator2.CciIndicator;
import com.drateto.finance.chart.indicator2.CdpIndicator;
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
import com.drateto.finance.chart.indicator2.SarIndicator;
import com.drateto.finance.chart.indicator2.StochasticIndicator;
import com.drateto.finance.chart.indicator2.TrixIndicator;
import com.drateto.finance.chart.indicator2.VolumeOscIndicator;
import com.drateto.finance.chart.indicator2.VrIndicator;
import com.drateto.finance.chart.indicator2.WrIndicator;

/**
 * Builds the chart layer for a ParamItem code: 2 to 4 the price charts, 100 to 111 and 201 to
 * 215 the technical indicators, 301 to 328 the chip and finance series. Every call gives a new
 * layer; an unknown code gives null.
 */
public class IndicatorFactory {

	/**
	 * Codes must match exactly, and the blocks have gaps: 0, 1, 5 to 99, 112 to 200, 216 to 300
	 * and anything above 328 all fall to default. For example, 204 returns a MacdIndicator and 216
	 * returns null. Callers must check for null before using the result.
	 */
	public static IndicatorBase createIndicator(int code) {
		switch (code) {
		// The price block is 2 to 4, three codes.
		case 2: return new CandlestickIndicator();
		case 3: return new OhlcIndicator();
		case 4: return new CloseLineIndicator();
		// The 100 block runs 100 to 111 with no gaps, twelve codes.
		case 100: return new CciIndicator();
		case 101: return new MovingAverageIndicator();
		case 102: return new SarIndicator();
		case 103: return new CdpIndicator();
		case 104: return new BollingerIndicator();
		case 105: return new MomentumIndicator();
		case 106: return new ObvExtraIndicator();
		case 107: return new AccumulationDistribution();
		case 108: return new EomIndicator();
		case 109: return new EmaIndicator();
		case 110: return new PviIndicator();
		case 111: return new VolumeOscIndicator();
		// The 200 block runs 201 to 215, fifteen codes, and 200 itself is not mapped.
		case 201: return new RsiIndicator();
		case 202: return new StochasticIndicator();
		case 203: return new ObvIndicator();
		case 204: return new MacdIndicator();
		case 205: return new DmiIndicator();
		case 206: return new MfiIndicator();
		case 207: return new PsyIndicator();
		case 208: return new VrIndicator();
		case 209: return new RocIndicator();
		case 210: return new TrixIndicator();
		case 211: return new AroonIndicator();
		case 212: return new AtrIndicator();
		case 213: return new BiasIndicator();
		case 214: return new WrIndicator();
		case 215: return new KdjIndicator();
		// The 300 block runs 301 to 328, twenty-eight codes. Its classes come from the indicator
		// package, and the return type requires each of them to extend IndicatorBase from
		// indicator2.
		case 301: return new ForeignHoldingIndicator();
		case 302: return new TrustHoldingsChart();
		case 303: return new DealerHoldingIndicator();
		case 304: return new InstitutionalHolding();
		case 305: return new ForeignTradeIndicator();
		case 306: return new TrustTurnoverChart();
		case 307: return new DealerTradeIndicator();
		case 308: return new InstitutionalVolumeRatio();
		case 309: return new DualBarIndicator();
		case 310: return new MarginBuySellSeries();
		case 311: return new MarginBalanceSeries();
		case 312: return new DualValueIndicator();
		case 313: return new NegatedIndicator();
		case 314: return new ShortVolumeSeries();
		case 315: return new ShortMarginRatioSeries();
		case 316: return new UsageRateSeries();
		case 317: return new SingleValueIndicator();
		case 318: return new DayTradeCountSeries();
		case 319: return new DayTradeRatioSeries();
		case 320: return new FuturesInstitutionalPosition();
		case 321: return new OpenInterestSeries();
		case 322: return new MonthlyRevenue();
		// Code 323 gives the class with the 2 suffix and 324 the one without. The pairing is by
		// code, not by class-name order.
		case 323: return new RevenueGrowthSeries2();
		case 324: return new RevenueGrowthSeries();
		case 325: return new FuturesOpenInterestChart();
		case 326: return new FuturesVolumeChart();
		case 327: return new OptionOpenInterestSeries();
		case 328: return new OptionVolumeSeries();
		// Unknown codes, negative ones included, return null rather than throwing.
		default: return null;
		}
	}

	/**
	 * The default parameters of the layer for code, or null when it takes none or the code is
	 * unknown.
	 */
	public static IndicatorParams createParams(int code) {
		// Builds a full indicator only to read its defaults. The instance is dropped after
		// createParams returns, so each call costs one construction.
		IndicatorBase indicator = createIndicator(code);
		// An unknown code stops here with null, before any createParams call.
		return indicator == null ? null : indicator.createParams();
	}
}

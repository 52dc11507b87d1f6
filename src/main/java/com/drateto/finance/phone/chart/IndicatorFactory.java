/*
 * Turns an indicator name into a new instance of the matching technical-analysis formula. Names
 * are compared case-insensitively against a fixed list of 31 keys, one for each indicator class
 * imported here. Each key is a whole-string match, so at most one key can match. A name not in the
 * list yields null.
 */
package com.drateto.finance.phone.chart;

import com.drateto.finance.phone.technical.AccumulationDistribution;
import com.drateto.finance.phone.technical.AdvanceDeclineRatio;
import com.drateto.finance.phone.technical.AdvanceMovingAverage;
import com.drateto.finance.phone.technical.AfterHoursMovingAverage;
import com.drateto.finance.phone.technical.BargainingChipOne;
import com.drateto.finance.phone.technical.BargainingChipTwo;
import com.drateto.finance.phone.technical.BiasRatio;
import com.drateto.finance.phone.technical.BrRatio;
import com.drateto.finance.phone.technical.BullBearIndex;
import com.drateto.finance.phone.technical.CommodityChannel;
import com.drateto.finance.phone.technical.ContraryDayPrice;
import com.drateto.finance.phone.technical.DirectionalMovement;
import com.drateto.finance.phone.technical.EaseOfMovement;
import com.drateto.finance.phone.technical.Formula;
import com.drateto.finance.phone.technical.Investors;
import com.drateto.finance.phone.technical.LegalPersons;
import com.drateto.finance.phone.technical.LongTermIndicator;
import com.drateto.finance.phone.technical.Macd;
import com.drateto.finance.phone.technical.Momentum;
import com.drateto.finance.phone.technical.NegativeVolumeIndex;
import com.drateto.finance.phone.technical.OnBalanceVolume;
import com.drateto.finance.phone.technical.Psychological;
import com.drateto.finance.phone.technical.PositiveVolumeIndex;
import com.drateto.finance.phone.technical.RateOfChange;
import com.drateto.finance.phone.technical.RelativeStrengthIndex;
import com.drateto.finance.phone.technical.Stochastic;
import com.drateto.finance.phone.technical.StochasticKdj;
import com.drateto.finance.phone.technical.VolumeAccumulationOscillator;
import com.drateto.finance.phone.technical.VolumeMovingAverage;
import com.drateto.finance.phone.technical.VolumeRatio;
import com.drateto.finance.phone.technical.WeightedClose;
import com.drateto.finance.phone.technical.WilliamsRIndex;

/**
 * Holds no state; it only provides the static lookup.
 */
public class IndicatorFactory {
	
	/**
	 * Returns a fresh Formula on each call, so two callers asking for the same name never share an
	 * instance. Callers must check for null, and a null name throws NullPointerException at the
	 * first comparison.
	 */
	public static Formula createIndicator(String indicatorName) {
		// Each nested conditional tests one key. "rsi", "RSI" and "Rsi" all give
		// RelativeStrengthIndex, and "longterm" matches the mixed-case key LongTerm. KD and KDJ
		// are separate whole-string keys, so KD never yields StochasticKdj. Keys are tested top to
		// bottom, so AFTER_HOURS_1 and any unknown name both take 31 comparisons. To add an
		// indicator, insert one more conditional before the null and add one more closing
		// parenthesis at the end.
		return  (true == indicatorName.equalsIgnoreCase("ADV")?new AdvanceMovingAverage() : 
			(true == indicatorName.equalsIgnoreCase("VOL")?new VolumeMovingAverage() :    //成交量 v
			(true == indicatorName.equalsIgnoreCase("RSI")?new RelativeStrengthIndex() :
			(true == indicatorName.equalsIgnoreCase("AR")?new AdvanceDeclineRatio() :
			(true == indicatorName.equalsIgnoreCase("KDJ")?new StochasticKdj() :
			(true == indicatorName.equalsIgnoreCase("KD")?new Stochastic() :
			(true == indicatorName.equalsIgnoreCase("MTM")?new Momentum() :
			(true == indicatorName.equalsIgnoreCase("MACD")?new Macd() :
			(true == indicatorName.equalsIgnoreCase("PSY")?new Psychological() :
			(true == indicatorName.equalsIgnoreCase("VR")?new VolumeRatio() :
			(true == indicatorName.equalsIgnoreCase("WMSR")?new WilliamsRIndex() :
			(true == indicatorName.equalsIgnoreCase("BR")?new BrRatio() :
			(true == indicatorName.equalsIgnoreCase("BIAS")?new BiasRatio() :
			(true == indicatorName.equalsIgnoreCase("DMI")?new DirectionalMovement() :
			(true == indicatorName.equalsIgnoreCase("BBI")?new BullBearIndex() :
			(true == indicatorName.equalsIgnoreCase("AD")?new AccumulationDistribution() :
			(true == indicatorName.equalsIgnoreCase("OBV")?new OnBalanceVolume() :
			(true == indicatorName.equalsIgnoreCase("CDP")?new ContraryDayPrice():
			(true == indicatorName.equalsIgnoreCase("PVI")?new PositiveVolumeIndex():
			(true == indicatorName.equalsIgnoreCase("NVI")?new NegativeVolumeIndex():	
			(true == indicatorName.equalsIgnoreCase("EOM")?new EaseOfMovement():
			(true == indicatorName.equalsIgnoreCase("WC")?new WeightedClose():
			(true == indicatorName.equalsIgnoreCase("CCI")?new CommodityChannel():
			(true == indicatorName.equalsIgnoreCase("ROC")?new RateOfChange():
			(true == indicatorName.equalsIgnoreCase("VAO")?new VolumeAccumulationOscillator():
			(true == indicatorName.equalsIgnoreCase("LEGAL")?new LegalPersons():	
			(true == indicatorName.equalsIgnoreCase("INVESTORS")?new Investors():
			(true == indicatorName.equalsIgnoreCase("LongTerm")?new LongTermIndicator():
			(true == indicatorName.equalsIgnoreCase("BargainingChip1")?new BargainingChipOne():	
			(true == indicatorName.equalsIgnoreCase("BargainingChip2")?new BargainingChipTwo():
			(true == indicatorName.equalsIgnoreCase("AFTER_HOURS_1")?new AfterHoursMovingAverage():	
			null)))))))))))))))))))))))))))))));				
	}
}

/*
 * Tracks the chart's current period choice for a TechChartView. setPeriod maps a menu index to a
 * ChartData.Frequency, a localized period name, a short label, a code, a frequency index and a
 * revert flag. The constructor starts on index 5, the daily period, so every field is filled
 * before any caller reads it.
 */
package com.drateto.finance.analysis;

import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartData.Frequency;
import com.drateto.finance.phone.core.object.SystemMessage;

class FrequencySetting  {
	final TechChartView owner;
	ChartData.Frequency frequency;
	String periodName;
	/**
	 * Frequency position in the order Minute 0, Day 1, Week 2, Month 3, five minutes 4, quarter
	 * hour 5, half hour 6, hour 7; it differs from periodIndex, e.g. index 1 (five minutes) gives
	 * 4.
	 */
	int frequencyIndex;
	private String periodCode;
	String periodLabel;
	int periodIndex;
	/**
	 * "Y" only for indexes 13 to 15, which reuse the day, week and month frequencies with the
	 * revert message names; "N" otherwise.
	 */
	String revertFlag;
	
	FrequencySetting(TechChartView owner) {
		this.owner = owner;
		frequency = null;
		periodName = null;
		frequencyIndex = 0;
		periodCode = null;
		periodLabel = null;
		periodIndex = 0;
		revertFlag = "N";
		setPeriod(5);
	}

	/**
	 * Fields are cleared before the switch, so an unknown index returns false with an empty label
	 * and name, a null frequency and periodIndex still set to the rejected index.
	 */
	public boolean setPeriod(int index) {
		SystemMessage sm = SystemMessage.getInstance();
		periodLabel = "";
		periodName = "";
		frequency = null;
		periodIndex = index;

		switch (index) {
		case 0:
			periodCode = "A";
			periodLabel = "N1";
			periodName = sm.getMessage("TIME_MINUTE");
			frequency = Frequency.Minute;
			frequencyIndex = 0;
			revertFlag = "N";
			break;
		case 1:
			periodCode = "3";
			periodLabel = "N5";
			periodName = sm.getMessage("TIME_FIVE_MINUTE");
			frequency = Frequency.FiveMinute;
			frequencyIndex = 4;
			revertFlag = "N";
			break;
		case 2:
			periodCode = "8";
			periodLabel = "N15";
			periodName = sm.getMessage("TIME_QUARTER");
			frequency = Frequency.QuarterHour;
			frequencyIndex = 5;
			revertFlag = "N";
			break;
		case 3:
			periodCode = "9";
			periodLabel = "N30";
			periodName = sm.getMessage("TIME_HALF_HOUR");
			frequency = Frequency.HalfHour;
			frequencyIndex = 6;
			revertFlag = "N";
			break;
		case 4:
			periodCode = "4";
			periodLabel = "N60";
			periodName = sm.getMessage("TIME_HOUR");
			frequency = Frequency.Hour;
			frequencyIndex = 7;
			revertFlag = "N";
			break;
		case 5:
			periodCode = "5";
			periodLabel = "D";
			periodName = sm.getMessage("TIME_DAY");
			frequency = Frequency.Day;
			frequencyIndex = 1;
			revertFlag = "N";
			break;
		case 6:
			periodCode = "6";
			periodLabel = "W";
			periodName = sm.getMessage("TIME_WEEK");
			frequency = Frequency.Week;
			frequencyIndex = 2;
			revertFlag = "N";
			break;
		case 7:
			periodCode = "7";
			periodLabel = "M";
			periodName = sm.getMessage("TIME_MONTH");
			frequency = Frequency.Month;
			frequencyIndex = 3;
			revertFlag = "N";
			break;
		// Cases 13 to 15 leave periodCode as the previous call set it.
		case 13:
			periodLabel = "D";
			periodName = sm.getMessage("TIME_REVERT_DAY");
			frequency = Frequency.Day;
			frequencyIndex = 1;
			revertFlag = "Y";
			break;
		case 14:
			periodLabel = "W";
			periodName = sm.getMessage("TIME_REVERT_WEEK");
			frequency = Frequency.Week;
			frequencyIndex = 2;
			revertFlag = "Y";
			break;
		case 15:
			periodLabel = "M";
			periodName = sm.getMessage("TIME_REVERT_MONTH");
			frequency = Frequency.Month;
			frequencyIndex = 3;
			revertFlag = "Y";
			break;
		default:
			return false;
		}

		return true;
	}

}

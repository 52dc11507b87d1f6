/*
 * Describes one price band as strings: an inclusive minimum, an exclusive maximum and the tick
 * step that applies inside it, parsed from comma-separated text. The match methods parse the
 * bounds as floats on each call and report whether a price falls in the band. When any value is
 * not a number, they log the band and the price and answer false.
 */
package com.drateto.securities.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drateto.finance.sqlite.util.Logger;

import java.io.Serializable;

public class TickInfo implements Parcelable, Serializable
{
	private static final long serialVersionUID = -6033602461875080150L;
	
	public static final Creator CREATOR = new TickInfoCreator();
	
	public int index;
	
	// 區間最大值(不含)
	public String max;
	
	// 區間最小值(含)
	public String min;
	
	public String tick;
	
	/**
	 * Fields are filled by position from "min,max,tick": "10,50,0.05" gives min 10, max 50 and
	 * tick 0.05, while "10" gives min 10, an empty max and tick 0.01. A null or empty string keeps
	 * all the defaults.
	 */
	public TickInfo(String string)
	{
		max = "";
		min = "";
		tick = "0.01";

        if(!TextUtils.isEmpty(string))
        {
            String [] splitStr = string.split(",");

            if(splitStr.length > 0)
            {
                min = splitStr[0];
            }

            if(splitStr.length > 1)
            {
                max = splitStr[1];
            }

            if(splitStr.length > 2)
            {
                tick = splitStr[2];
            }
        }
	}

	public TickInfo()
	{
		this(null);
	}

	/**
	 * Checks min <= currentTick < max, so with min 10 and max 50, 10 matches and 50 does not. An
	 * empty max, as left by a one-part string, fails to parse and the result is false.
	 */
	public boolean matchesRange(String currentTick)
	{
		boolean result = false;

		if(!TextUtils.isEmpty(currentTick))
		{
			try
			{
				float fMax = Float.parseFloat(max);
				float fMin = Float.parseFloat(min);
				float fCurrentTick = Float.parseFloat(currentTick);

				if(fCurrentTick >= fMin && fCurrentTick < fMax)
				{
					result = true;
				}
			}
			catch(Exception e)
			{
				Logger.log("Match Sub-brokerage tick info exception , max:" + max + ",min:" + min + ",tick:" + tick + ",current:" + currentTick);
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * With isMinMax true this uses the half-open band, like matchesRange. With false it also
	 * accepts the maximum, so 50 matches a 10..50 band.
	 */
	public boolean matchesRangeMode(String currentTick, boolean isMinMax)
	{
		boolean result = false;

		if(!TextUtils.isEmpty(currentTick))
		{
			try
			{
				float fMax = Float.parseFloat(max);
				float fMin = Float.parseFloat(min);
				float fCurrentTick = Float.parseFloat(currentTick);

				if(isMinMax)
				{
                    if(fCurrentTick >= fMin && fCurrentTick < fMax)
                    {
                        result = true;
                    }
				}
				else
				{
                    if(fCurrentTick >= fMin && fCurrentTick <= fMax)
                    {
                        result = true;
                    }
				}
			}
			catch(Exception e)
			{
				Logger.log("Match Sub-brokerage tick info exception , max:" + max + ",min:" + min + ",tick:" + tick + ",current:" + currentTick);
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * True only when the price lies in the half-open band and also equals its minimum exactly. For
	 * example, "10" in a 10..50 band returns true, while "10.5" is in range but returns false.
	 */
	public boolean matchesTick(String currentTick)
	{
		boolean result = false;

		if(matchesRangeMode(currentTick, true))
		{
			float fMin = getMinValue();
			result = Float.parseFloat(currentTick) == fMin;
		}

		return result;
	}

	private float getMinValue()
	{
		return Float.parseFloat(min);
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("max=").append(max).append(";");
		sb.append("min=").append(min).append(";");
		sb.append("tick=").append(tick).append(";");
		return sb.toString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Only the three strings are written, in the order max, min, tick.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		parcel.writeString(max);
		parcel.writeString(min);
		parcel.writeString(tick);
	}
}

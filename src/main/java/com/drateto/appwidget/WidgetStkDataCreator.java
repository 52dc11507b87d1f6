/*
 * Rebuilds a WidgetSTKData one field at a time. Any change to the write side's order or types must
 * be mirrored here, or every later field reads the wrong bytes.
 */
package com.drateto.appwidget;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Reads a WidgetSTKData back in the order writeToParcel wrote it. The chart bitmap is not
 * carried.
 */
class WidgetStkDataCreator implements Parcelable.Creator
{
	@Override
	public WidgetSTKData createFromParcel(Parcel in)
	{
		WidgetSTKData d = new WidgetSTKData();
		d.theme = in.readInt();
		d.widgetId = in.readInt();
		// Booleans travel as single bytes, and any nonzero byte reads as true.
		d.stale = in.readByte() != 0;
		d.canUpdatePrice = in.readByte() != 0;
		d.canUpdateChart = in.readByte() != 0;
		d.chartMissing = in.readByte() != 0;
		d.sleepMillis = in.readLong();
		d.time = in.readString();
		d.sid = in.readString();
		d.mid = in.readString();
		d.name = in.readString();
		d.dateTime = in.readString();
		d.tradeTime = in.readString();
		d.lastPriceText = in.readString();
		d.refPriceText = in.readString();
		d.limitUpText = in.readString();
		d.limitDownText = in.readString();
		d.changeText = in.readString();
		d.changePercentText = in.readString();
		d.sector = in.readString();
		d.tradeHour = in.readString();
		d.tradeDate = in.readString();
		d.lastPrice = in.readFloat();
		d.refPrice = in.readFloat();
		d.limitUp = in.readFloat();
		d.limitDown = in.readFloat();
		d.trend = in.readInt();
		d.chartTimeMillis = in.readLong();
		// The raw reply travels as its JSON text. A null string, or text that fails to parse,
		// leaves rawJson null instead of failing the whole read.
		String raw = in.readString();
		try {
			d.rawJson = raw == null ? null : new JSONObject(raw);
		} catch (Exception e) {
			d.rawJson = null;
		}
		return d;
	}

	@Override
	public WidgetSTKData[] newArray(int size)
	{
		// The new array's slots start out null.
		return new WidgetSTKData[size];
	}
}

/*
 * Turns quote-server byte responses into StockInfo records, and parses several chart payloads into
 * CandleData, HistoryData and PriceData. Snapshot lists flow through dispatchResponse to a parser
 * and then to parseQueryResponse, while single-record updates flow through parsePush. Both split
 * the bytes into tagged fields and hand each one to parseField, which stores the value and sets a
 * change bit, and both run a fixed chain of derived calculations once a record ends. State shared
 * across calls lives in static fields: the last command, the default code, the product type, and a
 * per-code cache of each record's "I_E3" value. That cached value is a price multiplier: push
 * fields are multiplied as they arrive, and snapshot records are multiplied afterwards by
 * scaleContractPrices.
 */
package com.drateto.finance.phone.network;

import android.text.TextUtils;

import com.drateto.finance.phone.core.IProductType.ProductType;
import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.CandleData;
import com.drateto.finance.phone.core.object.HistoryData;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.PriceData;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.parser.ParserFactory;
import com.drateto.finance.phone.network.parser.ResponseParser;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuoteDecoder
{
	/**
	 * Splits tick rows, tag items and "V" entries into tokens.
	 */
	private static final String	spaceSeparator			= String.valueOf((char) 0x20);
	/**
	 * Separates the key=value rows of the international chart payload.
	 */
	private static final String	recordSeparator			= String.valueOf((char) 0x2);
	private static final String	itemSeparator			= String.valueOf((char) 0x3);
	/**
	 * Column separator used only by logLines.
	 */
	private static final String	tabSeparator			= String.valueOf((char) (0x9));
	/**
	 * Set by dispatchResponse and read by parseQueryResponse, so it must be set before that method
	 * runs; GETRANGE and GETSTK decide whether the multiplier cache is cleared and refilled.
	 */
	public static String		command					= null;
	/**
	 * Code that parseField and lookupSymbolName use to pick a multiplier when the record itself
	 * carries no code.
	 */
	public static String		defaultCode				= null;

	/**
	 * Tag of the field parsePush is reading and the byte where its data starts; both are reset at
	 * the start of every push.
	 */
	private static char			currentField			= 0x0;
	private static int			fieldOffset				= 0;
	/**
	 * Set by parseField when a code field differs from the record's code; parsePush reads it and
	 * clears it.
	 */
	private static boolean		dataError				= false;
	/**
	 * Maps a code to the multiplier text from its "I_E3" cache entry; insertion order matters
	 * because lookupSymbolName falls back to the first key.
	 */
	private static Map			mapSymbolNames			= new LinkedHashMap();
	/**
	 * Set by decodeWithProductType and kept for later calls, including pushes; OSF makes the depth
	 * tags hold ten levels instead of five.
	 */
	private static ProductType	productType				= null;

	// Divides the price and volume fields of market type 06 by the record's unit.
	public static void applyUnitScale(StockInfo t)
	{
		// The quotients are doubles, so a pageSize of zero gives Infinity or NaN instead of
		// throwing; a non-numeric field throws NumberFormatException to the caller. Example:
		// turnover "5000" with pageSize 1000 becomes "5.0".
		if (t != null && t.marketType != null && true == t.marketType.equalsIgnoreCase("06"))
		{
			if (t.turnover != null)
			{
				t.turnover = String.valueOf(Double.valueOf(t.turnover).doubleValue() / t.pageSize);
			}
			if (t.highPrice != null)
			{
				t.highPrice = String.valueOf(Double.valueOf(t.highPrice).doubleValue() / t.pageSize);
			}
			if (t.lowPrice != null)
			{
				t.lowPrice = String.valueOf(Double.valueOf(t.lowPrice).doubleValue() / t.pageSize);
			}
			if (t.industry != null)
			{
				t.industry = String.valueOf(Double.valueOf(t.industry).doubleValue() / t.pageSize);
			}
			if (t.buyCount != null)
			{
				t.buyCount = String.valueOf(Double.valueOf(t.buyCount).doubleValue() / t.pageSize);
			}
			if (t.sellCount != null)
			{
				t.sellCount = String.valueOf(Double.valueOf(t.sellCount).doubleValue() / t.pageSize);
			}
			if (t.shortName != null)
			{
				t.shortName = String.valueOf(Double.valueOf(t.shortName).doubleValue() / t.pageSize);
			}
			if (t.bidVolumes != null)
			{
				// Depth volumes also pass through formatQuoteValue for the market type, while the
				// scalar fields and tags keep the raw String.valueOf form.
				ValueFormatter formatter = ValueFormatter.getInstance();
				for (int i = 0; i < t.bidVolumes.length; i++)
				{
					if (t.bidVolumes[i] != null)
					{
						t.bidVolumes[i] = formatter.formatQuoteValue(t.marketType,
								String.valueOf(Double.valueOf(t.bidVolumes[i]).doubleValue() / t.pageSize));
					}
				}
			}
			if (t.askVolumes != null)
			{
				ValueFormatter formatter = ValueFormatter.getInstance();
				for (int i = 0; i < t.askVolumes.length; i++)
				{
					if (t.askVolumes[i] != null)
					{
						t.askVolumes[i] = formatter.formatQuoteValue(t.marketType,
								String.valueOf(Double.valueOf(t.askVolumes[i]).doubleValue() / t.pageSize));
					}
				}
			}
			if (t.tags != null)
			{
				for (int i = 0; i < t.tags.length; i++)
				{
					if (t.tags[i] != null)
					{
						t.tags[i] = String.valueOf(Double.parseDouble(t.tags[i]) / t.pageSize);
					}
				}
			}
		}
	}

	/**
	 * Records the product type first, because the depth parsers in parseField read it while the
	 * response is being decoded.
	 */
	public static void decodeWithProductType(NetworkPacket originalPacket, String cmd, byte[] data, int itemCount,
			ProductType productType)
	{
		QuoteDecoder.productType = productType;
		dispatchResponse(originalPacket, cmd, data, itemCount);
	}

	/**
	 * Stores the command where parseQueryResponse will read it, then lets ParserFactory choose the
	 * parser; an unknown command yields no parser and the data is dropped.
	 */
	public static void dispatchResponse(NetworkPacket originalPacket, String command, byte[] data, int itemCount)
	{
		QuoteDecoder.command = command;
		ResponseParser parser = ParserFactory.createParser(command);

		if (parser != null)
		{
			parser.parse(originalPacket, data, itemCount);
		}
	}

	/**
	 * Keeps the first non-null multiplier seen for each code: an existing non-null entry is never
	 * overwritten, but a null one can be filled later. A null array empties the cache, and records
	 * without a code are skipped.
	 */
	private static void cacheNames(StockInfo[] s)
	{
		if (s == null)
		{
			if (mapSymbolNames.size() > 0)
			{
				mapSymbolNames.clear();
			}
			return;
		}
		for (StockInfo stock : s)
		{
			if (stock.code == null)
			{
				continue;
			}
			if (!mapSymbolNames.containsKey(stock.code) || mapSymbolNames.get(stock.code) == null)
			{
				mapSymbolNames.put(stock.code, (String) stock.cache.get("I_E3"));
			}
		}
	}

	/**
	 * Fills originalPacket.stocks with up to itemCount records. Fields are parsed with scaling
	 * off, so multipliers are applied afterwards by scaleContractPrices. The change bits are
	 * cleared after the derived values are computed, so a snapshot carries no change highlighting.
	 */
	public static void parseQueryResponse(NetworkPacket originalPacket, byte[] data, int itemCount)
	{
		DebugLog.debug("Query==" + ValueFormatter.getInstance().bytesToString(data));

		originalPacket.stocks = new StockInfo[itemCount];
		originalPacket.stocks[0] = new StockInfo();
		// A range request replaces the whole cache, which cacheNames refills after parsing.
		if (command.equals("GETRANGE"))
		{
			if (mapSymbolNames.size() > 0)
			{
				mapSymbolNames.clear();
			}
		}
		int offset = 0;
		int count = 0;
		char type = 0x0;
		// 0x3 ends a record, 0x2 starts a field whose tag is the following byte
		for (int i = 0; i < data.length; i++)
		{
			// When a record ends, its last field is flushed and the derived values follow in a
			// fixed order. The spread reads turnover and buyCount before applyUnitScale divides
			// them; the trade amount and the ratios read the scaled fields.
			if (data[i] == 0x3)
			{
				parseField(originalPacket.stocks[count], type, data, offset, i - offset, false);
				if (originalPacket.stocks[count].needsSpread)
				{
					calcSpread(originalPacket.stocks[count]);
				}
				applyUnitScale(originalPacket.stocks[count]);
				if (originalPacket.stocks[count].needsTradeAmount)
				{
					calcTradeAmount(originalPacket.stocks[count]);
				}
				if (originalPacket.stocks[count].needsChangeRatio)
				{
					calcChangeRatio(originalPacket.stocks[count]);
				}
				// Unlike parsePush, this computes the up/down sign for every snapshot record, not
				// only after a bid price change.
				calcUpDown(originalPacket.stocks[count]);
				if (originalPacket.stocks[count].needsLastColumn)
				{
					fillLastColumn(originalPacket.stocks[count]);
				}
				calcTurnover(originalPacket.stocks[count]);
				// Clears every change bit, including those just set by calcUpDown and
				// calcTurnover; none of the later steps set bits.
				clearChangeFlags(originalPacket.stocks[count]);
				expandTimeFields(originalPacket.stocks[count]);
				if (originalPacket.stocks[count].cache.containsKey("I_E3"))
				{
					scaleContractPrices(originalPacket.stocks[count]);
				}
				if (originalPacket.stocks[count].cache.containsKey("I_A0"))
				{
					parseAuxJson(originalPacket.stocks[count]);
				}

				// For market 06, a change of "0" forces neutral detail, sign, amount and
				// snapshot, overriding the results of calcChangeRatio and calcUpDown.
				if (originalPacket.stocks[count].marketType != null
						&& originalPacket.stocks[count].marketType.equals("06"))
				{
					if (originalPacket.stocks[count].change != null && originalPacket.stocks[count].change.equals("0"))
					{
						originalPacket.stocks[count].detail = "0";
						originalPacket.stocks[count].quoteDate = "=";
						originalPacket.stocks[count].amount = "0";
						originalPacket.stocks[count].snapshot = "0";
					}
				}

				// The index advances only while slots remain, so records beyond itemCount are
				// parsed into the last slot. Runs of 0x3 bytes are skipped so that empty records
				// do not use a slot.
				if (count + 1 < itemCount)
				{
					count++;
					while (i + 1 < data.length && data[i + 1] == 0x3)
					{
						i++;
					}
					originalPacket.stocks[count] = new StockInfo();
				}
				// Resetting the tag keeps the next 0x2 from flushing a field that has already been
				// stored.
				type = 0;
			}
			else if (data[i] == 0x2)
			{
				// A new tag flushes the previous field; start is its first data byte and the
				// length is the distance to this marker. Example: 0x2 'b' '1' '2' 0x3 at positions
				// 0 to 4 gives tag 'b' and offset 2, and at position 4 a length of 2, so the text
				// is "12".
				if (type != 0)
				{
					parseField(originalPacket.stocks[count], type, data, offset, i - offset, false);
				}
				i++;
				type = (char) data[i];
				offset = i + 1;
			}
		}
		// Only these two commands refill the multiplier cache from the parsed records.
		if (command.equals("GETRANGE") || command.equals("GETSTK"))
		{
			cacheNames(originalPacket.stocks);
		}
	}

	/**
	 * Acts only for codes POW00 and OTC00. It multiplies lastPrice by a factor looked up in the
	 * matching AppInfo table under sector2 plus status, falling back to key "1330", and stores the
	 * product in tagText; bit 28 is set only when the value changes. A missing factor or a null
	 * code throws, is printed, and leaves tagText as it was.
	 */
	private static void calcTurnover(StockInfo text)
	{
		try
		{
			if (true == text.code.equals("POW00") || true == text.code.equals("OTC00"))
			{
				if (text.sector2 != null && text.status != null && text.lastPrice != null
						&& !text.lastPrice.equals("0"))
				{
					String key = text.sector2 + text.status;
					Hashtable table;
					if (true == text.code.equals("POW00"))
					{
						table = AppInfo.pow00Forecast;
					}
					else
					{
						table = AppInfo.otc00Forecast;
					}
					if (table != null)
					{
						double volum = Double.parseDouble(text.lastPrice);
						double factor = 1;
						if (true == table.containsKey(key))
						{

							factor = Double.parseDouble((String) table.get(key));
						}
						else
						{
							factor = Double.parseDouble((String) table.get("1330"));
						}

						// The cast to long truncates: 200 × 1.55 = 310.0 gives "310", and 201 ×
						// 1.5 = 301.5 gives "301".
						String str = String.valueOf((long) (volum * factor));
						if (text.tagText != null && text.tagText.equals(str))
						{
							return;
						}
						text.tagText = str;
						text.flagBits[28] = true;
					}
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Applies one pushed record to an existing StockInfo and returns true when it was applied.
	 * Fields are scaled as they are parsed, derived values run only for what changed, and change
	 * bits stay set for the caller. It returns false when a code field differs from t.code or on
	 * any exception. It stops at the first 0x3, so later bytes are ignored, and without a 0x3 the
	 * last field is never stored. It shares the class lock with parseField.
	 */
	public static synchronized boolean parsePush(StockInfo t, byte[] data)
	{
		DebugLog.debug("push==" + ValueFormatter.getInstance().bytesToString(data));
		try
		{
			// The static state is reset on each call so that a previous push's tag or offset
			// cannot leak in.
			currentField = 0x0;
			fieldOffset = 0;
			boolean done = false;

			for (int i = 0; i < data.length; i++)
			{
				if (data[i] == 0x3)
				{

					done = parseField(t, currentField, data, fieldOffset, i - fieldOffset, true);
					// A code mismatch on the last field aborts the push before any derived value
					// is computed.
					if (dataError)
					{
						DebugLog.debug("push data error!!");
						dataError = false;
						break;
					}
					if (t.needsSpread)
					{
						calcSpread(t);
					}
					applyUnitScale(t);
					if (t.needsTradeAmount)
					{
						calcTradeAmount(t);
					}
					if (t.needsChangeRatio)
					{
						calcChangeRatio(t);
					}
					// Here the up/down sign is refreshed only after a bid price change, whereas
					// parseQueryResponse always computes it.
					if (t.needsUpDown)
					{
						calcUpDown(t);
					}
					if (t.needsLastColumn)
					{
						fillLastColumn(t);
					}
					calcTurnover(t);

					expandTimeFields(t);

					if (t.marketType != null && t.marketType.equals("06"))
					{
						if (t.change != null && t.change.equals("0"))
						{
							t.detail = "0";
							t.quoteDate = "=";
							t.amount = "0";
							t.snapshot = "0";
						}
					}
					currentField = 0x0;
					break;
				}
				else if (data[i] == 0x2)
				{
					if (currentField != 0)
					{
						// A code mismatch in a middle field aborts the rest of the record; fields
						// already stored stay in t.
						if (parseField(t, currentField, data, fieldOffset, i - fieldOffset, true))
						{
							DebugLog.debug("push data error!!");
							dataError = false;
							done = true;
							break;
						}
						currentField = 0;
					}
					i++;
					currentField = (char) data[i];
					fieldOffset = i + 1;
				}
			}
			return !done;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	// Splits a name in two when its display width (full-width characters count double) exceeds 8.
	public static String[] splitByDisplayWidth(String str)
	{
		String[] strAry = null;
		int charCount = 0;

		final char[] strArr = str.toCharArray();
		// A character counts as two when its default-charset encoding is as long as that of this
		// wide sample character, and as one otherwise; under UTF-8, CJK characters count 2 and
		// ASCII characters count 1.
		byte[] checkAry = "難".getBytes();

		for (int i = 0; i < strArr.length; i++)
		{
			if (String.valueOf(strArr[i]).getBytes().length == checkAry.length)
			{
				charCount += 2;
			}
			else
			{
				charCount += 1;
			}
		}

		// Example: "ABCDEFGHIJ" has width 10 and findSplitIndex returns 8, giving "ABCDEFGH" and
		// "IJ". A width of 8 or less, or no split point, returns null.
		if (charCount > 8)
		{
			strAry = new String[2];
			int index = findSplitIndex(str, charCount);

			if (index > 0)
			{
				strAry[0] = str.substring(0, index);
				strAry[1] = str.substring(index, str.length());
			}
			else
			{
				strAry = null;
			}
		}

		return strAry;
	}

	/**
	 * Walks the running width and returns the index just past the first point where the width
	 * reaches the target for the total. For totals 9 to 16 the split comes after width 7 when the
	 * next character is wide, otherwise after width 8; for 17 to 20 it comes after width 10; above
	 * 20 it comes after width 12. Example: seven ASCII letters followed by three wide characters
	 * total 13 and split at index 7. If a wide character jumps past the target, the result stays
	 * 0.
	 */
	public static int findSplitIndex(String str, int totalWidth)
	{
		int index = 0;
		final char[] strArr = str.toCharArray();
		byte[] checkAry = "難".getBytes();
		int charCount = 0;

		for (int i = 0; i < strArr.length; i++)
		{
			if (String.valueOf(strArr[i]).getBytes().length == checkAry.length)
			{
				charCount += 2;
			}
			else
			{
				charCount += 1;
			}
			if (totalWidth > 8 && totalWidth <= 16 && charCount == 7
					&& String.valueOf(strArr[(i + 1)]).getBytes().length == checkAry.length)
			{
				index = i + 1;
				break;
			}
			else if (totalWidth > 8 && totalWidth <= 16 && charCount == 8)
			{
				index = i + 1;
				break;
			}
			else if (totalWidth > 16 && totalWidth <= 20 && charCount == 10)
			{
				index = i + 1;
				break;
			}
			else if (totalWidth > 20 && charCount == 12)
			{
				index = i + 1;
				break;
			}
		}

		return index;
	}

	// Decodes one tagged field into the record; returns true when the field's code does not match the record.
	private synchronized static boolean parseField(StockInfo t, char index, byte[] b, int start, int end, boolean scale)
	{
		String text = null;
		String symbolName = null;
		int count = 0;
		ValueFormatter formatter = ValueFormatter.getInstance();
		SystemMessage systemMessage = SystemMessage.getInstance();
		MobileInfo mobileInfo = MobileInfo.getInstance();
		// The multiplier for scaleNumber comes from the record's code, else from defaultCode, else
		// from the cache's fallback entry; lookupSymbolName returns non-null only for null or
		// ".IF" codes.
		if (t.code != null)
		{
			symbolName = lookupSymbolName(t.code);
		}
		else
		{
			if (defaultCode != null)
			{
				symbolName = lookupSymbolName(defaultCode);
			}
			else
			{
				symbolName = lookupSymbolName(null);
			}
		}

		// These five tags decode their own byte ranges below. Every other tag is decoded once
		// here, and returns false without storing anything when decoding gives null.
		if (index != 'C' && index != 's' && index != 'r' && index != 'x' && index != 'X')
		{
			text = formatter.decodeBytesRange(b, start, end);
			if (text == null)
			{
				return false;
			}
		}
		// Returning true here makes both callers stop the record, because this field carries a
		// different code from the one the record already holds.
		if (index == '0')
		{
			if (t.code != null && !t.code.equals(text))
			{
				dataError = true;
				return true;
			}
			t.code = text;
			t.flagBits[0] = true;
		}
		else if (index == '1')
		{
			t.marketType = (text);
		}
		else if (index == '2')
		{
			t.exchange = text;
		}
		else if (index == '3')
		{

			// Besides storing the name, this computes a two-part display split into depthPrices,
			// chosen by market type and exchange.
			t.name = (text);
			if (t.marketType != null)
			{
				try
				{
					// keeps the previous split when no rule below applies
					String[] rs = t.depthPrices;

					// With serverListEnabled every market type gets a rule; otherwise only 03, 04,
					// 05 and 10 do.
					if (AppInfo.serverListEnabled)
					{
						if (t.marketType.equals("01") || t.marketType.equals("02") || t.marketType.equals("06"))
						{
							rs = QuoteDecoder.splitByDisplayWidth(t.name);
						}
						else if (t.marketType.equals("07") || t.marketType.equals("08"))
						{
							// For markets 07 and 08: on exchange 03, names split before "ETF". On
							// exchange 01 they split after the last bond character in either
							// script, else after the last "國開" or "国开", else by width.
							int index2 = t.name.indexOf("ETF");
							if (index2 > -1 && t.exchange.equals("03"))
							{
								rs = new String[2];
								rs[0] = t.name.substring(0, index2);
								rs[1] = t.name.substring(index2, t.name.length());
							}
							else if (t.exchange.equals("01"))
							{
								if (t.name.lastIndexOf("債") == -1)
								{
									index2 = t.name.lastIndexOf("债");
								}
								else
								{
									index2 = t.name.lastIndexOf("債");
								}
								if (index2 > -1)
								{
									rs = new String[2];
									rs[0] = t.name.substring(0, index2 + 1);
									rs[1] = t.name.substring(index2 + 1, t.name.length());
								}
								else
								{
									if (t.name.lastIndexOf("國開") == -1)
									{
										index2 = t.name.lastIndexOf("国开");
									}
									else
									{
										index2 = t.name.lastIndexOf("國開");
									}
									if (index2 > -1)
									{
										rs = new String[2];
										rs[0] = t.name.substring(0, index2 + 2);
										rs[1] = t.name.substring(index2 + 2, t.name.length());
									}
									else
									{
										rs = QuoteDecoder.splitByDisplayWidth(t.name);
									}
								}
							}
							else
							{
								rs = QuoteDecoder.splitByDisplayWidth(t.name);
							}
						}
						else if (t.marketType.equals("09"))
						{
							// Market 09 on exchange 05 splits before "ETF".
							int index2 = t.name.indexOf("ETF");
							if (index2 > -1 && t.exchange.equals("05"))
							{
								rs = new String[2];
								rs[0] = t.name.substring(0, index2);
								rs[1] = t.name.substring(index2, t.name.length());
							}
							else
							{
								rs = QuoteDecoder.splitByDisplayWidth(t.name);
							}
						}
						else if (t.marketType.equals("03"))
						{
							// Market 03 on exchange 05: codes ending in "FF" split by width. Other
							// names split after the first "期", else after whichever full-width "１"
							// or "２" comes first.
							if (t.exchange.equals("05"))
							{
								if (t.code.endsWith("FF"))
								{
									rs = QuoteDecoder.splitByDisplayWidth(t.name);
								}
								else
								{
									int index2 = t.name.indexOf("期");

									if (index2 > -1)
									{
										rs = new String[2];
										rs[0] = t.name.substring(0, index2 + 1);
										rs[1] = t.name.substring(index2 + 1);
									}
									else
									{
										index2 = t.name.indexOf("１");
										int index3 = t.name.indexOf("２");

										if (-1 == index2 && -1 == index3)
										{
											rs = QuoteDecoder.splitByDisplayWidth(t.name);
										}
										else
										{
											// 9999 stands in for a missing digit so that the
											// smaller real index wins; "１" at index 4 with no "２"
											// splits after index 4.
											if (index2 == -1)
											{
												index2 = 9999;
											}
											if (index3 == -1)
											{
												index3 = 9999;
											}
											if (index3 <= index2)
											{
												index2 = index3;
											}
											rs = new String[2];
											rs[0] = t.name.substring(0, index2 + 1);
											rs[1] = t.name.substring(index2 + 1);
										}
									}
								}
							}
							else
							{
								// Other exchanges in market 03: names containing "台50" split after
								// three characters, otherwise before the first ASCII "0" or "1";
								// "AB1C0" gives "AB" and "1C0".
								if (t.name.contains("台50"))
								{
									rs = new String[2];
									rs[0] = t.name.substring(0, 3);
									rs[1] = t.name.substring(3);
								}
								else
								{
									int index2 = t.name.indexOf("0");
									int index3 = t.name.indexOf("1");

									if (-1 == index2 && -1 == index3)
									{
										rs = QuoteDecoder.splitByDisplayWidth(t.name);
									}
									else
									{
										if (index2 == -1)
										{
											index2 = 9999;
										}
										if (index3 == -1)
										{
											index3 = 9999;
										}
										if (index3 <= index2)
										{
											index2 = index3;
										}
										rs = new String[2];
										rs[0] = t.name.substring(0, index2);
										rs[1] = t.name.substring(index2);
									}
								}
							}
						}
						else if (t.marketType.equals("04"))
						{
							// Market 04 splits at the last month marker from SystemMessage. The
							// second part starts one character later, so a one-character marker
							// appears in neither part.
							int index2 = t.name.lastIndexOf(systemMessage.getMessage("MONTH_NAME"));
							if (index2 > -1)
							{
								rs = new String[2];
								rs[0] = t.name.substring(0, t.name.lastIndexOf(systemMessage.getMessage("MONTH_NAME")));
								rs[1] = t.name.substring(t.name.lastIndexOf(systemMessage.getMessage("MONTH_NAME")) + 1,
										t.name.length());
							}
							else
							{
								rs = QuoteDecoder.splitByDisplayWidth(t.name);
							}
						}
						else if (t.marketType.equals("05"))
						{
							// Market 05 splits before "ADR".
							int index2 = t.name.indexOf("ADR");
							if (index2 > -1)
							{
								rs = new String[2];
								rs[0] = t.name.substring(0, t.name.indexOf("ADR"));
								rs[1] = t.name.substring(t.name.indexOf("ADR"), t.name.length());
							}
							else
							{
								rs = QuoteDecoder.splitByDisplayWidth(t.name);
							}
						}

						else if (t.marketType.equals("10"))
						{
							// Market 10 keeps the old split for "FF.IF" codes whose name contains
							// "/". Without a month marker, the last four characters form the
							// second part when none of them is wide; otherwise the name splits by
							// width.
							if (!t.code.endsWith("FF.IF") || !t.name.contains("/"))
							{
								int index2 = t.name.lastIndexOf(systemMessage.getMessage("MONTH_NAME"));
								if (index2 == -1)
								{
									final char[] nameArr = t.name.toCharArray();
									final byte[] checkAry = "難".getBytes();
									int len = nameArr.length;
									boolean isWord = true;
									for (int i = 1; i <= 4; i++)
									{
										if (String.valueOf(nameArr[len - i]).getBytes().length == checkAry.length)
										{
											isWord = false;
											break;
										}
									}
									if (isWord)
									{
										rs = new String[2];
										rs[0] = t.name.substring(0, t.name.length() - 4);
										rs[1] = t.name.substring(t.name.length() - 4, t.name.length());
									}
									else
									{
										rs = QuoteDecoder.splitByDisplayWidth(t.name);
									}
								}
								else
								{
									rs = new String[2];
									rs[0] = t.name.substring(0, t.name.lastIndexOf(systemMessage
											.getMessage("MONTH_NAME")));
									rs[1] = t.name.substring(
											t.name.lastIndexOf(systemMessage.getMessage("MONTH_NAME")) + 1,
											t.name.length());
								}
							}
						}
						else if (t.marketType.equals("11") || t.marketType.equals("12") || t.marketType.equals("13"))
						{
							// Markets 11 to 13 get no split.
							rs = null;
						}
						else
						{
							rs = QuoteDecoder.splitByDisplayWidth(t.name);
						}
					}
					else
					{
						// Without serverListEnabled the 03, 04, 05 and 10 rules apply without
						// width fallbacks, and unmatched names keep the previous split.
						if (t.marketType.equals("03"))
						{
							int index2 = t.name.indexOf("0");
							int index3 = t.name.indexOf("1");
							if (-1 != index2 || -1 != index3)
							{
								if (index2 == -1)
								{
									index2 = 9999;
								}
								if (index3 == -1)
								{
									index3 = 9999;
								}
								if (index3 <= index2)
								{
									index2 = index3;
								}
								rs = new String[2];
								rs[0] = t.name.substring(0, index2);
								rs[1] = t.name.substring(index2);
							}
						}
						else if (t.marketType.equals("04"))
						{
							if (t.name.lastIndexOf(systemMessage.getMessage("MONTH_NAME")) > -1)
							{
								rs = new String[2];
								rs[0] = t.name.substring(0, t.name.lastIndexOf(systemMessage.getMessage("MONTH_NAME")));
								rs[1] = t.name.substring(t.name.lastIndexOf(systemMessage.getMessage("MONTH_NAME")) + 1,
										t.name.length());
							}
						}
						else if (t.marketType.equals("05"))
						{
							if (t.name.indexOf("ADR") > -1)
							{
								rs = new String[2];
								rs[0] = t.name.substring(0, t.name.indexOf("ADR"));
								rs[1] = t.name.substring(t.name.indexOf("ADR"), t.name.length());
							}
						}
						else if (t.marketType.equals("10"))
						{
							if (t.name.lastIndexOf(systemMessage.getMessage("MONTH_NAME")) > -1)
							{
								rs = new String[2];
								rs[0] = t.name.substring(0, t.name.lastIndexOf(systemMessage.getMessage("MONTH_NAME")));
								rs[1] = t.name.substring(
										t.name.lastIndexOf(systemMessage.getMessage("MONTH_NAME")) + 1,
										t.name.length());
							}
						}

					}

					t.depthPrices = rs;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// Any failure in the rules, such as a null exchange, blanks the name.
					t.name = "";
				}
			}
		}
		else if (index == '4')
		{
			try
			{
				// Expects a 14-character text cut into 4, 2, 2, 2, 2 and 2 characters. A shorter
				// text falls back to the server time in the same compact form, and only the
				// success path sets bit 1.
				t.lot = text.substring(0, 4);
				t.pinyin = text.substring(4, 6);
				t.ticker = text.substring(6, 8);
				t.sector2 = text.substring(8, 10);
				t.status = text.substring(10, 12);
				t.quote = text.substring(12, 14);
				t.flagBits[1] = true;
			}
			catch (Exception e)
			{
				String ts = formatter.formatDateTimeCompact(mobileInfo.getServerTime());
				t.lot = ts.substring(0, 4);
				t.pinyin = ts.substring(4, 6);
				t.ticker = ts.substring(6, 8);
				t.sector2 = ts.substring(8, 10);
				t.status = ts.substring(10, 12);
				t.quote = ts.substring(12, 14);
			}
		}
		else if (index == '5')
		{
			try
			{
				// Expects "first|second"; fewer than two parts leave both values as they were.
				String[] price = text.split("[|]");
				if (price.length >= 2)
				{
					t.priceFirst = price[0];
					t.priceSecond = price[1];
				}
			}
			catch (Exception e)
			{
				t.priceFirst = null;
				t.priceSecond = null;
			}
		}
		else if (index == 'a')
		{
			String temp = text;
			// Bit 2 becomes true on a change and false on a repeat, and is left alone for the
			// first value; an empty text never replaces the stored price.
			if (scale)
			{
				temp = scaleNumber(text, symbolName);
			}

			if (t.prevClose != null)
			{
				if (!t.prevClose.equals(temp))
				{
					t.flagBits[2] = true;
				}
				else
				{
					t.flagBits[2] = false;
				}
			}
			if (((t.prevClose == null) || !t.prevClose.equals(temp)) && !TextUtils.isEmpty(temp))
			{
				t.prevClose = temp;
			}
		}
		else if (index == 'b')
		{
			String temp = text;
			if (scale)
			{
				temp = scaleNumber(text, symbolName);
			}
			if (t.lastPrice != null)
			{
				if (!t.lastPrice.equals(temp))
				{
					t.flagBits[3] = true;
				}
				else
				{
					t.flagBits[3] = false;
				}
			}
			if ((t.lastPrice == null || !t.lastPrice.equals(temp)) && !TextUtils.isEmpty(temp))
			{
				t.lastPrice = temp;
			}
		}
		else if (index == 'c')
		{
			String temp = text;
			if (scale)
			{
				temp = scaleNumber(text, symbolName);
			}
			if (t.bidPrice != null && !t.bidPrice.equals(temp))
			{
				t.flagBits[4] = true;
			}
			if (t.bidPrice == null || !t.bidPrice.equals(temp))
			{
				t.bidPrice = temp;
				t.needsUpDown = true;
			}
		}
		else if (index == 'd')
		{
			String temp = text;
			if (scale)
			{
				temp = scaleNumber(text, symbolName);
			}
			if (t.askPrice != null && !t.askPrice.equals(temp))
			{
				t.flagBits[5] = true;
			}
			// A new ask price marks the change ratio for recomputation; the volume field does the
			// same.
			if (t.askPrice == null || !t.askPrice.equals(temp))
			{
				t.askPrice = temp;
				t.needsChangeRatio = true;
			}
		}
		else if (index == 'e')
		{
			String temp = text;
			if (scale)
			{
				temp = scaleNumber(text, symbolName);
			}
			if (t.volume != null && !t.volume.equals(temp))
			{
				t.flagBits[6] = true;
			}
			if (t.volume == null || !t.volume.equals(text))
			{
				t.volume = temp;
				t.needsChangeRatio = true;
			}
		}
		else if (index == 'f')
		{
			// Turnover is stored as received, without the multiplier.
			if (t.turnover != null && !t.turnover.equals(text))
			{
				t.flagBits[7] = true;
			}
			if (t.turnover == null || !t.turnover.equals(text))
			{
				t.turnover = text;
				// A new turnover invalidates both sellCount and the trade amount.
				t.needsSpread = true;
				t.needsTradeAmount = true;
			}
		}
		else if (index == 'g')
		{
			String temp = text;
			if (scale)
			{
				temp = scaleNumber(text, symbolName);
			}
			if (t.change != null && !t.change.equals(temp))
			{
				t.flagBits[24] = true;
			}
			if ((t.change == null || !t.change.equals(temp)) && !TextUtils.isEmpty(temp))
			{
				t.change = temp;
			}
		}
		else if (index == 'h')
		{
			String temp = text;
			if (scale)
			{
				temp = scaleNumber(text, symbolName);
			}
			// peRatio and pbRatio are replaced on every field without change bits; calcUpDown
			// compares the bid price against both.
			t.peRatio = temp;
		}
		else if (index == 'i')
		{
			String temp = text;
			if (scale)
			{
				temp = scaleNumber(text, symbolName);
			}
			t.pbRatio = temp;
		}
		else if (index == 'j')
		{
			String temp = text;
			if (scale)
			{
				temp = scaleNumber(text, symbolName);
			}
			if (t.cap != null && !t.cap.equals(temp))
			{
				t.flagBits[9] = true;
			}
			if ((t.cap == null || !t.cap.equals(temp)) && !TextUtils.isEmpty(temp))
			{
				t.cap = temp;
			}
		}
		else if (index == 'k')
		{
			if (scale)
			{
				// When MiddleController.isOverseasFutures() holds during a push, the open field of
				// market 10 or ".IF" codes is ignored; snapshots still store it.
				if (MiddleController.isOverseasFutures())
				{
					if (((t.marketType != null && t.marketType.equals("10")) || (t.code != null && t.code.toUpperCase(
							Locale.US).contains(".IF"))))
					{
						return false;
					}
				}
			}
			if (t.openPrice != null && !t.openPrice.equals(text))
			{
				t.flagBits[22] = true;
			}
			if (t.openPrice == null || !t.openPrice.equals(text))
			{
				t.openPrice = (text);

			}
		}
		else if (index == 'l')
		{
			String temp = text;
			if (scale)
			{
				temp = scaleNumber(text, symbolName);
			}
			if (t.closePrice != null && !t.closePrice.equals(temp))
			{
				t.flagBits[23] = true;
			}
			if ((t.closePrice == null || !t.closePrice.equals(text)) && !TextUtils.isEmpty(temp))
			{
				t.closePrice = temp;

			}
		}
		else if (index == 'm')
		{
			if (t.highPrice != null && !t.highPrice.equals(text))
			{
				t.flagBits[10] = true;
			}
			if (t.highPrice == null || !t.highPrice.equals(text))
			{
				t.highPrice = (text);
			}
		}
		else if (index == 'n')
		{
			if (t.lowPrice != null && !t.lowPrice.equals(text))
			{
				t.flagBits[11] = true;
			}
			if (t.lowPrice == null || !t.lowPrice.equals(text))
			{
				t.lowPrice = (text);
			}
		}
		else if (index == 'o')
		{
			t.remark = text;
		}
		else if (index == 'p')
		{
			if (t.industry != null && !t.industry.equals(text))
			{
				t.flagBits[12] = true;
			}
			if (t.industry == null || !t.industry.equals(text))
			{
				t.industry = (text);
			}
		}
		else if (index == 'q')
		{
			// Bit 13 is true only when the value changed; a new value also marks the trade amount
			// for recomputation.
			if (t.shortName != null && !t.shortName.equals(text))
			{
				t.flagBits[13] = true;
			}
			else
			{
				t.flagBits[13] = false;
			}
			if (t.shortName == null || !t.shortName.equals(text))
			{
				t.shortName = (text);
				t.needsTradeAmount = true;
			}
		}
		else if (index == 't')
		{
			if (t.region != null && !t.region.equals(text))
			{
				t.flagBits[14] = true;
			}
			if (t.region == null || !t.region.equals(text))
			{
				t.region = text;
			}
		}
		else if (index == 'u')
		{
			t.currency = text;
		}
		else if (index == 'v')
		{
			t.sector = text;
		}
		else if (index == 'y')
		{
			if (t.indicator != null && !t.indicator.equals(text))
			{
				t.flagBits[15] = true;
			}
			if (t.indicator == null || !t.indicator.equals(text))
			{
				t.indicator = text;
			}
		}
		else if (index == 'z')
		{
			t.listingDate = text;
		}
		else if (index == 'B')
		{
			t.source = text;
		}
		else if (index == 'D')
		{
			t.issuer = text;
		}
		else if (index == 'E')
		{
			t.board = text;
		}
		else if (index == 'F')
		{

			if (t.tradeCount != null && !t.tradeCount.equals(text))
			{
				t.flagBits[18] = true;
			}
			if (t.tradeCount == null || !t.tradeCount.equals(text))
			{
				t.tradeCount = (text);
			}
		}
		else if (index == 'G')
		{
			if (t.buyCount != null && !t.buyCount.equals(text))
			{
				t.flagBits[19] = true;
			}
			if (t.buyCount == null || !t.buyCount.equals(text))
			{
				t.buyCount = (text);
			}
		}
		else if (index == 'r')
		{

			// Depth level count: 10 for OSF products, otherwise 5.
			int num = 5;
			if (null != productType)
			{
				if (productType == ProductType.OSF)
				{
					num = 10;
				}
			}

			String[] tempPrice = new String[num];
			String[] tempQuote = new String[num];

			count = 0;
			int level = 0;
			int endIndex = start + end;
			boolean doub = false;
			int countClear = start;

			// comma separated pairs of price and volume, one pair per level
			try
			{
				// Tokens are taken only at a comma byte (44), so the last value must be followed
				// by a comma. Even tokens are prices, which are scaled when pushing, and odd
				// tokens are volumes; a level completes after its volume. Example: "10,5,9.9,3,"
				// gives prices 10 and 9.9 with volumes 5 and 3.
				for (; start < endIndex; start++)
				{
					if (b[start] == 44)
					{
						doub = true;
					}
					else
					{
						doub = false;
					}

					if (doub)
					{
						try
						{
							text = formatter.decodeBytesRange(b, countClear, (start - countClear));
							if (count % 2 == 0)
							{
								String temp = text;
								if (scale)
								{
									temp = scaleNumber(text, symbolName);
								}
								if (tempPrice[level] != null && !tempPrice[level].equals(temp))
								{
									t.permissionGrid[level][1] = true;
								}
								if (tempPrice[level] == null || !tempPrice[level].equals(text))
								{
									tempPrice[level] = temp;
								}
							}
							else
							{
								if (tempQuote[level] != null && !tempQuote[level].equals(text))
								{
									t.permissionGrid[level][0] = true;
								}
								if (tempQuote[level] == null || !tempQuote[level].equals(text))
								{
									tempQuote[level] = text;
								}
								level++;
							}
						}
						catch (Exception e1)
						{
							// A token that fails to decode becomes "0" and is flagged in
							// permissionGrid, with column 1 for price and column 0 for volume.
							if (count % 2 == 0)
							{
								t.permissionGrid[level][1] = true;
								tempPrice[level] = "0";
							}
							else
							{
								t.permissionGrid[level][0] = true;
								tempQuote[level] = "0";
								level++;
							}
						}
						count++;
						countClear = start + 1;
					}
					// Stops after num levels; extra pairs are ignored and unused levels stay null.
					if (level > num - 1)
					{
						break;
					}
				}
			}
			catch (Exception e)
			{
				// On an outer failure the arrays get "0" for as many levels as the previous
				// bidPrices held.
				for (int i = 0; i < t.bidPrices.length; i++)
				{
					tempPrice[i] = "0";
					tempQuote[i] = "0";
					t.permissionGrid[i][0] = true;
					t.permissionGrid[i][1] = true;
				}
			}
			t.bidPrices = tempPrice;
			t.bidVolumes = tempQuote;

		}
		else if (index == 's')
		{
			// Same scheme for the ask side, with grid columns 2 for price and 3 for volume.
			int num = 5;
			if (null != productType)
			{
				if (productType == ProductType.OSF)
				{
					num = 10;
				}
			}

			String[] tempVol = new String[num];
			String[] tempAccu = new String[num];

			count = 0;
			int level = 0;
			int endIndex = start + end;
			boolean doub = false;
			int countClear = start;

			try
			{
				for (; start < endIndex; start++)
				{
					if (b[start] == 44)
					{
						doub = true;
					}
					else
					{
						doub = false;
					}

					if (doub)
					{
						try
						{
							text = formatter.decodeBytesRange(b, countClear, (start - countClear));
							if (count % 2 == 0)
							{
								String temp = text;
								if (scale)
								{
									temp = scaleNumber(text, symbolName);
								}
								if (tempVol[level] != null && !tempVol[level].equals(temp))
								{
									t.permissionGrid[level][2] = true;
								}
								if (tempVol[level] == null || !tempVol[level].equals(temp))
								{
									tempVol[level] = temp;
								}
							}
							else
							{
								if (tempAccu[level] != null && !tempAccu[level].equals(text))
								{
									t.permissionGrid[level][3] = true;
								}
								if (tempAccu[level] == null || !tempAccu[level].equals(text))
								{
									tempAccu[level] = text;
								}
								level++;
							}
						}
						catch (Exception e1)
						{
							if (count % 2 == 0)
							{
								t.permissionGrid[level][2] = true;
								tempVol[level] = "0";
							}
							else
							{
								t.permissionGrid[level][3] = true;
								tempAccu[level] = "0";
								level++;
							}
						}
						count++;
						countClear = start + 1;
					}
					if (level > num - 1)
					{
						break;
					}
				}
			}
			catch (Exception e)
			{
				for (int i = 0; i < t.askPrices.length; i++)
				{
					tempVol[i] = "0";
					tempAccu[i] = "0";
					t.permissionGrid[i][2] = true;
					t.permissionGrid[i][3] = true;
				}
			}
			t.askPrices = tempVol;
			t.askVolumes = tempAccu;

		}
		else if (index == 'C')
		{
			String[] temp = new String[4];
			try
			{
				String priceText = formatter.decodeBytesRange(b, start, end);

				// Takes up to four comma-separated values, and scales the first and third. A
				// change in the first flags permissions[1], in the second permissions[0], and in
				// any other its own index. Text after the last comma fills the next slot; more
				// than four values throw and give four "0"s.
				int arr = 0;
				while (priceText.indexOf(",") > -1)
				{
					String num = priceText.substring(0, priceText.indexOf(","));
					String changeString = num;
					if (arr == 0 || arr == 2)
					{
						if (scale)
						{
							changeString = scaleNumber(num, symbolName);
						}
					}

					if (temp[arr] != null && !temp[arr].equals(changeString))
					{
						if (arr == 0)
						{
							t.permissions[1] = true;
						}
						else if (arr == 1)
						{
							t.permissions[0] = true;
						}
						else
						{
							t.permissions[arr] = true;
						}
					}
					if (temp[arr] == null || !temp[arr].equals(changeString))
					{
						temp[arr] = changeString;
					}
					priceText = priceText.substring(priceText.indexOf(",") + 1);
					arr++;
				}
				if (arr < 4)
				{
					if (temp[arr] != null && !temp[arr].equals(priceText))
					{
						t.permissions[arr] = true;
					}
					if (temp[arr] == null || !temp[arr].equals(priceText))
					{
						temp[arr] = priceText;
					}
				}
			}
			catch (Exception e)
			{
				temp = new String[] { "0", "0", "0", "0" };
			}
			t.extraTags = temp;
		}
		else if (index == 'H')
		{
			t.note = text;
		}
		else if (index == 'x')
		{
			t.favorite = true;
			String priceText = formatter.decodeBytesRange(b, start, end);

			// Each ";" row is split on spaces and its first five tokens kept, with tokens 1 to 3
			// scaled. The time gains a colon after two characters, so "0930" becomes "09:30", and
			// column 6 is "NO". Column 5 is filled later by expandTimeFields, which favorite
			// triggers. A row with fewer than five tokens reduces the field to a single zero row.
			String[] priceArr = priceText.split("\\;");
			String[][] temp = new String[priceArr.length][7];
			try
			{
				for (int i = 0; i < priceArr.length; i++)
				{
					String[] num = priceArr[i].split(spaceSeparator);
					for (int arr = 0; arr < 5; arr++)
					{
						String changeString = num[arr];
						if (arr == 1 || arr == 2 || arr == 3)
						{
							if (scale)
							{
								changeString = scaleNumber(num[arr], symbolName);
							}
						}
						temp[i][arr] = changeString;
					}
					StringBuilder time = new StringBuilder(temp[i][0]).insert(2, ":");
					temp[i][0] = time.toString();
					temp[i][6] = "NO";
				}
			}
			catch (Exception e)
			{
				temp = new String[][] { { "0", "0", "0", "0", "0", "0", "NO" } };
			}
			t.tickRows = temp;
		}
		else if (index == 'X')
		{
			t.favorite = true;
			String priceText = formatter.decodeBytesRange(b, start, end);
			// Unlike tag x, every token of each row is kept and none is scaled.
			String[] priceArr = priceText.split(";");
			String[][] temp = new String[priceArr.length][];
			try
			{
				for (int i = 0; i < priceArr.length; i++)
				{
					temp[i] = priceArr[i].split(QuoteDecoder.spaceSeparator);
					StringBuilder time = new StringBuilder(temp[i][0]).insert(2, ":");
					temp[i][0] = time.toString();
				}
			}
			catch (Exception e)
			{
				temp = new String[][] { { "0", "0", "0", "0", "0", "0", "0", "0", "0", "NO" } };
			}
			t.tickRows = temp;
		}
		else if (index == 'K')
		{
			try
			{
				// pageSize divides values in applyUnitScale and in the trade amount; an unparsable
				// value becomes 1000.
				t.pageSize = Integer.parseInt(text);
			}
			catch (Exception e)
			{
				t.pageSize = 1000;
			}
		}
		else if (index == 'L')
		{
			t.label = text;
		}
		else if (index == 'M')
		{

			// Splits at the first comma into sortKey and category.
			int commaIndex = text.indexOf(",");
			t.sortKey = text.substring(0, commaIndex);
			t.category = text.substring(commaIndex + 1);

		}
		else if (index == 'W')
		{
			// Only a 12-character text is used: six characters go to subtype and the rest to
			// group, and a blank group is stored as null.
			if (text == null || text.trim().equals("") || text.length() != 12)
			{
				t.subtype = null;
				t.group = null;
				return false;
			}

			t.subtype = text.substring(0, 6);

			t.group = text.substring(6);

			if (t.group != null && t.group.trim().equals(""))
			{
				t.group = null;
			}
		}
		else if (index == 'R')
		{
			try
			{
				t.flags = Long.parseLong(text);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				t.flags = 0;
			}
		}
		else if (index == 'S')
		{
			t.tag = text;
		}
		else if (index == 'T')
		{
			if (text != null)
			{
				// Each ";" node is replaced by its own "," split, so rows can be shorter or longer
				// than two.
				String[] nodes = text.split("\\;");
				String[][] priceDepth = new String[nodes.length][2];
				for (int i = 0; i < nodes.length; i++)
				{
					priceDepth[i] = nodes[i].split("\\,");
				}
				t.depthTable = priceDepth;
			}
		}
		else if (index == 'U')
		{
			// builds an HTML snippet: C sets the text color, B the background, G the page color, D adds text, R a line break
			StringBuffer sb = new StringBuffer();
			t.unit = "<div style=\"background-color:#@@color;\">";

			String backgroundColor = "000000";
			String foreColor = "FFFFFF";
			// Segments are separated by "|>" and start with a flag character. Colors are cut to
			// six characters and HTML-escaped; without a G segment the "@@color" placeholder stays
			// in the output. Example: "CFF0000|>Dhi" gives a span with color FF0000 on background
			// 000000 containing "hi".
			String[] dataArr = text.split("\\|>");
			for (int y = 0; y < dataArr.length; y++)
			{
				if (dataArr[y].length() > 0)
				{

					String content = "";
					if (dataArr[y].length() > 1)
					{
						content = dataArr[y].substring(1, dataArr[y].length());
					}
					char flag = dataArr[y].charAt(0);

					if (flag == 'C')
					{
						foreColor = TextUtils.htmlEncode(content.length() > 6 ? content.substring(0, 6) : content);
					}
					else if (flag == 'B')
					{
						backgroundColor = TextUtils.htmlEncode(content.length() > 6 ? content.substring(0, 6) : content);
					}
					else if (flag == 'G')
					{
						t.unit = t.unit.replace("@@color", TextUtils.htmlEncode(content));
					}
					else if (flag == 'D')
					{
						sb.append("<span style=\"background-color:");
						sb.append("#" + backgroundColor + ";");
						sb.append("color:" + foreColor + ";\">");
						sb.append(TextUtils.htmlEncode(content));
						sb.append("</span>");
					}
					else if (flag == 'R')
					{
						sb.append("<br/>");
					}
				}
			}
			t.unit += sb.toString() + "</div>";

		}
		else if (index == 'V')
		{
			if (text != null)
			{
				// Keeps the first space-separated token of each ";" item; fillLastColumn later
				// copies these into the tick rows.
				String[] dataArr = text.split("\\;");
				String[] value = new String[dataArr.length];
				for (int i = 0; i < dataArr.length; i++)
				{
					String[] content = dataArr[i].split(QuoteDecoder.spaceSeparator);
					value[i] = content[0];
				}
				t.tags = value;
				t.needsLastColumn = true;
			}
		}
		else if (index == 'I')
		{
			// Lines are key=value pairs. Keys get the prefix "I" plus "_" unless they already
			// start with "_", so "E3=100" and "_E3=100" both store "100" under "I_E3". The first
			// value for a key wins, lines without "=" are skipped, a missing or blank value stores
			// "", and text after a second "=" is dropped.
			String[] value = text.split("\n\r?|\r\n?");

			if (value != null && value.length > 0)
			{
				for (String data : value)
				{
					if (data != null && !data.trim().equals(""))
					{
						if (!data.contains("="))
						{
							continue;
						}
						String[] record = data.split("\\=");
						String cacheKey = null;
						if (record[0].charAt(0) == '_')
						{
							cacheKey = index + record[0];
						}
						else
						{
							cacheKey = index + "_" + record[0];
						}

						if (t.cache.containsKey(cacheKey))
						{
							continue;
						}
						try
						{
							if (record.length > 1)
							{
								if (!record[1].trim().equals(""))
								{
									t.cache.put(cacheKey, record[1]);
								}
								else
								{
									t.cache.put(cacheKey, "");
								}
							}
							else
							{
								t.cache.put(cacheKey, "");
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
							t.cache.put(cacheKey, "");
						}
					}
				}
			}
		}
		// Every tag except a mismatched code returns false, including unknown tags, which are
		// ignored.
		return false;
	}

	/**
	 * detail = (askPrice − volume) × 100 / change, shown with two decimals. Ask 105, volume 95
	 * and change 50 give "20.00%". A non-positive result or any parse failure gives "0".
	 */
	private static void calcChangeRatio(StockInfo t)
	{
		if (t.askPrice != null && t.volume != null && t.change != null)
		{
			if (!t.change.equals("0"))
			{
				double aa = 0.0;

				try
				{
					aa = MathUtil.divideDouble(MathUtil.multiplyDoubles(MathUtil
							.subtractDoubles(Double.parseDouble(t.askPrice), Double.parseDouble(t.volume)), 100.0),
							Double.parseDouble(t.change));
				}
				catch (Exception e)
				{

				}

				if (aa > 0)
				{
					t.detail = String.format("%1.2f", aa) + "%";
				}
				else
				{
					t.detail = "0";
				}
				// Bit 16 is set whenever change is non-zero, even when the result is "0".
				t.flagBits[16] = true;

			}
			else
			{
				t.detail = "0";
			}
		}
		else
		{
			t.detail = "0";
		}
		t.needsChangeRatio = false;
	}

	/**
	 * Compares bidPrice with peRatio, pbRatio and the reference in change, in that order, to
	 * choose a sign in quoteDate and a difference in amount. The signs are "*" for equal to
	 * peRatio, "/" for equal to pbRatio, "+" above, "-" below and "=" equal; "!" means the price
	 * or the reference is zero. Empty inputs count as zero. Example: bid 105 with change 100 and
	 * the others empty gives "+", amount 5 and snapshot "5.00%".
	 */
	private static void calcUpDown(StockInfo t)
	{
		ValueFormatter valueFormatter = ValueFormatter.getInstance();
		String curPrice = t.bidPrice;
		String m2Price = t.peRatio;
		String m3Price = t.pbRatio;
		String refPrice = t.change;
		if (TextUtils.isEmpty(curPrice))
		{
			curPrice = "0";
		}
		if (TextUtils.isEmpty(m2Price))
		{
			m2Price = "0";
		}
		if (TextUtils.isEmpty(m3Price))
		{
			m3Price = "0";
		}
		if (TextUtils.isEmpty(refPrice))
		{
			refPrice = "0";
		}
		try
		{
			double[] cms = new double[] { Double.parseDouble(curPrice), Double.parseDouble(m2Price),
					Double.parseDouble(m3Price), Double.parseDouble(refPrice) };

			if (cms[0] != 0 && cms[3] != 0)
			{
				// Because these checks come first, a price equal to peRatio or pbRatio is marked
				// "*" or "/" even when it lies above or below the reference; for "/" the amount is
				// the reference minus the price.
				if (cms[0] == cms[1])
				{
					t.quoteDate = "*";
					t.amount = valueFormatter.trimTrailingZeros(MathUtil.subtract2(curPrice,
							refPrice));
				}
				else if (cms[0] == cms[2])
				{
					t.quoteDate = "/";
					t.amount = valueFormatter
							.trimTrailingZeros(MathUtil.subtract2(refPrice, curPrice));
				}
				else if (cms[0] > cms[3])
				{
					t.quoteDate = "+";
					t.amount = valueFormatter.trimTrailingZeros(MathUtil.subtract2(curPrice,
							refPrice));
				}
				else if (cms[0] < cms[3])
				{
					t.quoteDate = "-";
					t.amount = valueFormatter
							.trimTrailingZeros(MathUtil.subtract2(refPrice, curPrice));
				}
				else
				{
					t.quoteDate = "=";
					t.amount = "0";
				}
			}
			else
			{
				t.quoteDate = "!";
				t.amount = "0";
			}

		}
		catch (Exception e)
		{
			DebugLog.error("calDnUp Exception!", e);
			t.quoteDate = "=";
			t.amount = "0";
		}

		// A reference made only of zeros, such as "0.00", gives snapshot "0" and avoids dividing
		// by zero.
		if (TextUtils.isEmpty(t.amount) || TextUtils.isEmpty(t.change) || t.change.matches("^[0]+(\\.[0]+)?$"))
		{
			t.snapshot = "0";
		}

		else
		{

			double aa = 0.0;

			try
			{
				aa = MathUtil.divideDouble(MathUtil.multiplyDoubles(Double.parseDouble(t.amount), 100.0),
						Double.parseDouble(t.change));
			}
			catch (Exception e)
			{

			}

			if (aa > 0)
			{
				t.snapshot = String.format("%1.2f", aa) + "%";
			}
			else
			{
				t.snapshot = "0";
			}
			// Bits 8 and 17 are set whenever a percentage was computed, even "0".
			t.flagBits[8] = true;
			t.flagBits[17] = true;
		}

		t.needsUpDown = false;
	}

	/**
	 * Runs after a tick field has set favorite and a note is present, consuming the note row by
	 * row. The text up to the first space is appended to the row's time after a colon; the text up
	 * to the next ";" goes to column 5, except for exchange "ZZ" in markets 01 and 02. Example:
	 * time "09:30" with note "15 100;" gives "09:30:15" and column 5 "100".
	 */
	private static void expandTimeFields(StockInfo t)
	{

		if (t.tickRows != null && true == t.favorite && t.note != null && t.note.length() > 0)
		{
			for (int i = 0; i < t.tickRows.length; i++)
			{
				t.tickRows[i][0] = t.tickRows[i][0] + ":" + t.note.substring(0, t.note.indexOf(' '));
				t.note = t.note.substring(t.note.indexOf(' ') + 1, t.note.length());
				boolean wholeMarket = false;
				if (t.exchange.equals("ZZ"))
				{
					if (t.marketType.equals("01") || t.marketType.equals("02"))
					{
						wholeMarket = true;
					}

				}
				if (!wholeMarket)
				{
					t.tickRows[i][5] = t.note.substring(0, t.note.indexOf(";"));
				}
				t.note = t.note.substring(t.note.indexOf(";") + 1, t.note.length());
			}
			t.favorite = false;
		}

	}

	/**
	 * sellCount = turnover − buyCount, computed with BigDecimal; "100.5" − "20.25" gives "80.25". A
	 * missing or non-numeric operand leaves the previous sellCount and clears the flag.
	 */
	private static void calcSpread(StockInfo t)
	{
		try
		{
			t.sellCount = (BigDecimal.valueOf(Double.valueOf(t.turnover))).subtract(
					BigDecimal.valueOf(Double.valueOf(t.buyCount))).toPlainString();
			t.flagBits[20] = true;
		}
		catch (Exception e)
		{

			t.flagBits[20] = false;
		}
		t.needsSpread = false;

	}

	/**
	 * Sets pageNo to shortName divided by turnover at scale 10, further divided by pageSize for
	 * markets 07 and 08. Futures-suffix codes keep the full double text, others get two decimals:
	 * "5000" over "100" gives "50.00". A zero turnover, a non-positive result or a failure gives
	 * "0"; bit 21 marks a change.
	 */
	private static void calcTradeAmount(StockInfo t)
	{
		if (t.shortName != null && t.turnover != null && !t.turnover.equals("0"))
		{
			double cms = 0.0;
			try
			{

				cms = Double.parseDouble(MathUtil.divideStringScaled(t.shortName, t.turnover, 10));

				if ((t.marketType.equals("07") || t.marketType.equals("08")))
				{
					if (t.pageSize > 0)
					{
						cms = MathUtil.divideDoubleScaled(cms, t.pageSize, 10);

					}
				}
			}
			catch (Exception e)
			{
				DebugLog.debug("====== text.captial:" + t.shortName + ";text.volum:" + t.turnover + " ======");
				e.printStackTrace();
				cms = 0.0;
			}

			String temp = "0";
			if (cms > 0)
			{
				if (t.code != null && ValueFormatter.containsAnyToken(t.code, MarketSuffix.FUTURES_SUFFIX))
				{
					temp = String.valueOf(cms);
				}
				else
				{
					temp = String.format("%1.2f", cms);
				}
			}

			if (!t.pageNo.equals(temp))
			{
				t.flagBits[21] = true;
			}
			t.pageNo = temp;
		}
		else
		{
			t.pageNo = "0";
		}
		t.needsTradeAmount = false;
	}

	/**
	 * Copies each tag into the last column of the matching tick row; tickRows must be present and
	 * have at least as many rows as there are tags.
	 */
	private static void fillLastColumn(StockInfo t)
	{

		if (t.tags != null)
		{
			int length = t.tickRows[0].length;
			for (int i = 0; i < t.tags.length; i++)
			{
				t.tickRows[i][length - 1] = t.tags[i];
			}
		}

		t.needsLastColumn = false;
	}

	public static void clearChangeFlags(StockInfo t)
	{
		for (int i = 0; i < t.flagBits.length; i++)
		{
			t.flagBits[i] = false;
		}
	}


	/**
	 * Logs the first three tab-separated columns of each CRLF-terminated line; each line needs at
	 * least three columns.
	 */
	public static void logLines(String raw, byte[] data)
	{
		String[] rows = ValueFormatter.getInstance().bytesToString(data).split("\r\n");

		for (String row : rows)
		{
			String[] cols = row.split(tabSeparator);

			DebugLog.debug(cols[0] + "==" + cols[1] + "==" + cols[2]);
		}
	}

	/**
	 * Parses newline-separated rows of ten comma values into three parallel series: amount, count
	 * and average. Each series row holds the two 2-digit parts of the first value, three values,
	 * and in slot 5 the second minus the third. Example: "0930,1,2,3,4,5,6,7,8,9" gives amount 9,
	 * 30, 1, 2, 3, -1. Empty input returns an empty CandleData.
	 */
	public static CandleData parseCandleData(byte[] point)
	{

		CandleData candleData = new CandleData();
		if (point == null || point.length <= 0)
		{
			return candleData;
		}
		String temp = ValueFormatter.getInstance().bytesToString(point);
		String[] rows = temp.split("\n");
		candleData.count = rows.length;
		candleData.countValues = new double[candleData.count][6];
		candleData.amountValues = new double[candleData.count][6];
		candleData.averageValues = new double[candleData.count][6];
		double val;
		String[] cols = null;
		for (int i = 0; i < candleData.count; i++)
		{
			cols = rows[i].split(",");

			candleData.countValues[i][0] = Double.parseDouble(cols[0].substring(0, 2));
			candleData.countValues[i][1] = Double.parseDouble(cols[0].substring(2, 4));

			candleData.amountValues[i][0] = candleData.averageValues[i][0] = candleData.countValues[i][0];
			candleData.amountValues[i][1] = candleData.averageValues[i][1] = candleData.countValues[i][1];

			candleData.amountValues[i][2] = Double.parseDouble(cols[1]);
			candleData.amountValues[i][3] = Double.parseDouble(cols[2]);
			candleData.amountValues[i][4] = Double.parseDouble(cols[3]);

			val = Math.max(candleData.amountValues[i][2],
					Math.max(candleData.amountValues[i][3], candleData.amountValues[i][4]));
			// The maxima start from CandleData's initial values, while the difference bounds are
			// seeded from row 0.
			if (val > candleData.amountHigh)
			{
				candleData.amountHigh = val;
			}

			candleData.countValues[i][2] = Double.parseDouble(cols[4]);
			candleData.countValues[i][3] = Double.parseDouble(cols[5]);
			candleData.countValues[i][4] = Double.parseDouble(cols[6]);

			val = Math.max(candleData.countValues[i][2],
					Math.max(candleData.countValues[i][3], candleData.countValues[i][4]));
			if (val > candleData.countHigh)
			{
				candleData.countHigh = val;
			}

			candleData.averageValues[i][2] = Double.parseDouble(cols[7]);
			candleData.averageValues[i][3] = Double.parseDouble(cols[8]);
			candleData.averageValues[i][4] = Double.parseDouble(cols[9]);

			val = Math.max(candleData.averageValues[i][2],
					Math.max(candleData.averageValues[i][3], candleData.averageValues[i][4]));
			if (val > candleData.averageHigh)
			{
				candleData.averageHigh = val;
			}

			candleData.amountValues[i][5] = candleData.amountValues[i][3] - candleData.amountValues[i][4];
			if (i == 0)
			{
				candleData.amountDiffHigh = candleData.amountValues[i][5];
				candleData.amountDiffLow = candleData.amountValues[i][5];
			}

			if (candleData.amountValues[i][5] > candleData.amountDiffHigh)
			{
				candleData.amountDiffHigh = candleData.amountValues[i][5];
			}
			if (candleData.amountValues[i][5] < candleData.amountDiffLow)
			{
				candleData.amountDiffLow = candleData.amountValues[i][5];
			}

			candleData.countValues[i][5] = candleData.countValues[i][3] - candleData.countValues[i][4];
			if (i == 0)
			{
				candleData.countDiffHigh = candleData.countValues[i][5];
				candleData.countDiffLow = candleData.countValues[i][5];
			}

			if (candleData.countValues[i][5] > candleData.countDiffHigh)
			{
				candleData.countDiffHigh = candleData.countValues[i][5];
			}
			if (candleData.countValues[i][5] < candleData.countDiffLow)
			{
				candleData.countDiffLow = candleData.countValues[i][5];
			}

			candleData.averageValues[i][5] = candleData.averageValues[i][3] - candleData.averageValues[i][4];
			if (i == 0)
			{
				candleData.averageDiffHigh = candleData.averageValues[i][5];
				candleData.averageDiffLow = candleData.averageValues[i][5];
			}

			if (candleData.averageValues[i][5] > candleData.averageDiffHigh)
			{
				candleData.averageDiffHigh = candleData.averageValues[i][5];
			}
			if (candleData.averageValues[i][5] < candleData.averageDiffLow)
			{
				candleData.averageDiffLow = candleData.averageValues[i][5];
			}

		}

		return candleData;
	}

	/**
	 * Reads three little-endian ints at bytes 0, 4 and 8 as precision, index and rangeCount, then
	 * decodes the rest as text holding rangeCount records. Each record's first token is cut into
	 * two-character parts whose number depends on periodType. The space-separated numbers that
	 * follow are open, high and low (except for types 1 and 2), close, and a volume ended by ";".
	 */
	public static HistoryData parseIntradayChart(String periodType, byte[] data)
	{
		ValueFormatter valueFormatter = ValueFormatter.getInstance();
		DebugLog.debug("即時線圖資料==" + valueFormatter.bytesToString(data));
		HistoryData m = new HistoryData();
		m.fullName = periodType;
		m.precision = valueFormatter.readIntLittleEndian(data, 0);
		m.index = valueFormatter.readIntLittleEndian(data, 4);
		m.rangeCount = valueFormatter.readIntLittleEndian(data, 8);
		DebugLog.debug("即時線圖資料==" + periodType + "==" + m.precision + "==" + m.index + "=="
				+ m.rangeCount);
		// Prices are multiplied by defaultCode's cached multiplier, or by the first cached one
		// when defaultCode is null, but only when it exceeds 1; the results pass through float and
		// keep only float precision.
		String convert = lookupSymbolName(null);
		boolean hasConvert = false;
		if (convert != null && !convert.trim().equals(""))
		{
			hasConvert = Float.parseFloat(convert) > 1.0F;
		}

		if (periodType.equals("1") || periodType.equals("2"))
		{
			m.lows = new String[m.rangeCount];
			m.closes = new String[m.rangeCount];
		}
		else if (periodType.equals("3") || periodType.equals("4") || periodType.equals("8")
				|| periodType.equals("9") || periodType.equals("A"))
		{
			m.dates = new String[m.rangeCount];
			m.times = new String[m.rangeCount];
			m.highs = new String[m.rangeCount];
			m.lows = new String[m.rangeCount];
			m.closes = new String[m.rangeCount];

			m.openPrices = new double[m.rangeCount];
			m.highPrices = new double[m.rangeCount];
			m.lowPrices = new double[m.rangeCount];
		}
		else
		{
			m.dates = new String[m.rangeCount];
			m.times = new String[m.rangeCount];
			m.highs = new String[m.rangeCount];
			m.openPrices = new double[m.rangeCount];
			m.highPrices = new double[m.rangeCount];
			m.lowPrices = new double[m.rangeCount];
		}
		m.closePrices = new double[m.rangeCount];
		m.volumes = new long[m.rangeCount];

		String rest = valueFormatter.decodeBytesRange(data, 12, data.length - 12);
		for (int i = 0; i < m.rangeCount; i++)
		{
			String column1 = rest.substring(0, rest.indexOf(' '));
			String column2 = rest.substring(rest.indexOf(' ') + 1, rest.length());
			// Example for type 1: "0930 10.5 200;" gives lows "09", closes "30", close 10.5 and
			// volume 200.
			if (periodType.equals("1") || periodType.equals("2"))
			{
				m.lows[i] = column1.substring(0, 2);
				m.closes[i] = column1.substring(2, 4);
			}
			else if (periodType.equals("3") || periodType.equals("4") || periodType.equals("8")
					|| periodType.equals("9") || periodType.equals("A"))
			{
				m.dates[i] = column1.substring(0, 4);
				m.times[i] = column1.substring(4, 6);
				m.highs[i] = column1.substring(6, 8);
				m.lows[i] = column1.substring(8, 10);
				m.closes[i] = column1.substring(10, 12);
			}
			else
			{
				m.dates[i] = column1.substring(0, 4);
				m.times[i] = column1.substring(4, 6);
				m.highs[i] = column1.substring(6, 8);
			}

			if (!periodType.equals("1") && !periodType.equals("2"))
			{
				m.openPrices[i] = Double.parseDouble(column2.substring(0, column2.indexOf(' ')));
				column2 = column2.substring(column2.indexOf(' ') + 1, column2.length());
				m.highPrices[i] = Double.parseDouble(column2.substring(0, column2.indexOf(' ')));
				column2 = column2.substring(column2.indexOf(' ') + 1, column2.length());
				m.lowPrices[i] = Double.parseDouble(column2.substring(0, column2.indexOf(' ')));
				column2 = column2.substring(column2.indexOf(' ') + 1, column2.length());

				if (hasConvert)
				{
					Double.parseDouble(convert);
					m.openPrices[i] = Float.parseFloat(multiplyPrices(String.valueOf(m.openPrices[i]), convert));
					m.highPrices[i] = Float.parseFloat(multiplyPrices(String.valueOf(m.highPrices[i]), convert));
					m.lowPrices[i] = Float.parseFloat(multiplyPrices(String.valueOf(m.lowPrices[i]), convert));
				}
				if (i == 0)
				{
					m.maxPrice = m.highPrices[i];
					m.minPrice = m.lowPrices[i];
				}

				if (m.maxPrice < m.highPrices[i])
				{
					m.maxPrice = m.highPrices[i];
				}
				if (m.minPrice > m.lowPrices[i])
				{
					m.minPrice = m.lowPrices[i];
				}
			}
			m.closePrices[i] = Double.parseDouble(column2.substring(0, column2.indexOf(' ')));

			column2 = column2.substring(column2.indexOf(' ') + 1, column2.length());

			if (hasConvert)
			{
				m.closePrices[i] = Float.parseFloat(multiplyPrices(String.valueOf(m.closePrices[i]), convert));
			}

			// Only type 1 takes its price range from closes; type 2 leaves maxPrice and minPrice
			// unset, and other types use highs and lows.
			if (periodType.equals("1"))
			{
				if (i == 0)
				{
					m.maxPrice = m.closePrices[i];
					m.minPrice = m.closePrices[i];
				}

				if (m.maxPrice < m.closePrices[i])
				{
					m.maxPrice = m.closePrices[i];
				}
				if (m.minPrice > m.closePrices[i])
				{
					m.minPrice = m.closePrices[i];
				}
			}

			// Volumes may carry decimals, which are truncated to long.
			m.volumes[i] = Double.valueOf(column2.substring(0, column2.indexOf(';'))).longValue();
			column2 = column2.substring(column2.indexOf(';') + 1, column2.length());
			rest = column2;
		}
		// Any text left after the records is the summary "average total ratio;".
		if (rest.length() > 0)
		{
			m.avgPrice = Double.parseDouble(rest.substring(0, rest.indexOf(' ')));
			if (hasConvert)
			{
				m.avgPrice = Float.parseFloat(multiplyPrices(String.valueOf(m.avgPrice), convert));
			}
			rest = rest.substring(rest.indexOf(' ') + 1, rest.length());

			m.total = Long.parseLong(rest.substring(0, rest.indexOf(' ')));
			rest = rest.substring(rest.indexOf(' ') + 1, rest.length());

			m.ratio = Double.parseDouble(rest.substring(0, rest.indexOf(';')));
		}
		return m;
	}

	/**
	 * Returns an empty HistoryData unless the first line is "000". Each further line is "date
	 * time,a,b". The date's three "-" parts go to dates, times and highs, the time's first two ":"
	 * parts go to lows and closes, and the last two columns go to tradeDates and tradeTimes.
	 */
	public static HistoryData parseDateTimeTable(byte[] data)
	{
		String raw = ValueFormatter.getInstance().bytesToString(data);
		HistoryData m = new HistoryData();
		String[] rows = raw.split("\n");
		if (rows[0].trim().equals("000"))
		{
			m.rangeCount = rows.length - 1;
			m.dates = new String[m.rangeCount];
			m.times = new String[m.rangeCount];
			m.highs = new String[m.rangeCount];
			m.lows = new String[m.rangeCount];
			m.closes = new String[m.rangeCount];
			m.tradeDates = new String[m.rangeCount];
			m.tradeTimes = new String[m.rangeCount];
			String[] cols;
			String[] datepart;
			String[] timepart;
			for (int i = 1; i < rows.length; i++)
			{
				cols = rows[i].split(",");

				datepart = cols[0].split(" ");

				datepart = datepart[0].split("-");

				timepart = cols[0].split(" ");

				timepart = timepart[1].split(":");
				m.dates[i - 1] = datepart[0];
				m.times[i - 1] = datepart[1];
				m.highs[i - 1] = datepart[2];
				m.lows[i - 1] = timepart[0];
				m.closes[i - 1] = timepart[1];
				m.tradeDates[i - 1] = cols[1];
				m.tradeTimes[i - 1] = cols[2];
			}
		}

		return m;
	}

	/**
	 * Rows separated by 0x2 hold key=value pairs, and rows without exactly one "=" are ignored. D
	 * sets the label, B the session table, H the count, T enabled when the value is "0", O visible
	 * unless it is "N", and C the data matrix. C reads the first session's start, so B must come
	 * before it.
	 */
	public static PriceData parseInternationalChart(byte[] data)
	{
		PriceData m = new PriceData();
		m.visible = true;
		String raw = ValueFormatter.getInstance().bytesToString(data);
		DebugLog.debug("國際線圖==" + raw);
		String[] rows = raw.split(recordSeparator);
		String text = lookupSymbolName(null);
		boolean hasConvert = false;
		String convert = text;
		if (text != null && !text.trim().equals(""))
		{
			hasConvert = Float.parseFloat(text) > 1.0F;
		}
		String[] cols;
		for (int i = 0; i < rows.length; i++)
		{

			cols = rows[i].split("\\=");
			if (cols.length == 2)
			{
				if (cols[0].equals("D"))
				{
					m.label = cols[1];
				}
				else if (cols[0].equals("B"))
				{
					// session count followed by HHmmHHmm open and close times
					String temp = cols[1];
					// Example: "20930113013301500" gives scale 2 and sessions {9,30,11,30} and
					// {13,30,15,0}.
					m.scale = Integer.parseInt(temp.substring(0, 1));
					m.title = temp.substring(1);
					m.ranges = new int[m.scale][4];
					String openCloseTime = m.title;
					for (int arr = 0; arr < m.scale; arr++)
					{
						m.ranges[arr][0] = Integer.parseInt(openCloseTime.substring(0, 2));
						m.ranges[arr][1] = Integer.parseInt(openCloseTime.substring(2, 4));
						m.ranges[arr][2] = Integer.parseInt(openCloseTime.substring(4, 6));
						m.ranges[arr][3] = Integer.parseInt(openCloseTime.substring(6, 8));
						openCloseTime = openCloseTime.substring(8);
					}
				}
				else if (cols[0].equals("H"))
				{
					m.count = Integer.parseInt(cols[1]);
				}
				else if (cols[0].equals("T"))
				{
					m.enabled = cols[1].equals("0");
				}
				else if (cols[0].equals("O"))
				{
					m.visible = !cols[1].equals("N");
				}
				else if (cols[0].equals("C"))
				{
					double totalVolume = 0;
					double high = 0;
					double low = 0;

					String[] data1 = cols[1].trim().split("\n");
					m.matrix = new double[data1.length][8];
					m.kind = m.matrix.length;
					for (int dataCount = 0; dataCount < data1.length; dataCount++)
					{
						String[] data2 = data1[dataCount].split("\\,");

						m.matrix[dataCount][2] = Double.parseDouble(data2[0]);
						// Column 2 is a minute offset from the first session's start, converted to
						// hour and minute: a start of 9 and 30 with offset 45 gives 10 and 15.
						// Three-value rows copy their single price into columns 3 to 6, while
						// six-value rows fill them in order; column 7 is volume, column 4 feeds
						// the high and column 5 the low.
						m.matrix[dataCount][0] = (int) (m.ranges[0][0] + (m.ranges[0][1] + m.matrix[dataCount][2]) / 60);
						m.matrix[dataCount][1] = (int) ((m.ranges[0][1] + m.matrix[dataCount][2]) % 60);

						if (data2.length == 3)
						{
							m.matrix[dataCount][3] = Double.parseDouble(data2[1]);
							m.matrix[dataCount][4] = Double.parseDouble(data2[1]);

							m.matrix[dataCount][5] = Double.parseDouble(data2[1]);
							m.matrix[dataCount][6] = Double.parseDouble(data2[1]);
							m.matrix[dataCount][7] = Double.parseDouble(data2[2]);
						}
						else if (data2.length == 6)
						{
							m.matrix[dataCount][3] = Double.parseDouble(data2[1]);
							m.matrix[dataCount][4] = Double.parseDouble(data2[2]);

							m.matrix[dataCount][5] = Double.parseDouble(data2[3]);
							m.matrix[dataCount][6] = Double.parseDouble(data2[4]);
							m.matrix[dataCount][7] = Double.parseDouble(data2[5]);
						}

						// Only the four price columns are multiplied; the offset and the volume
						// are not.
						if (hasConvert)
						{

							m.matrix[dataCount][3] = Double.parseDouble(multiplyPrices(String
									.valueOf(m.matrix[dataCount][3]), convert));
							m.matrix[dataCount][4] = Double.parseDouble(multiplyPrices(String
									.valueOf(m.matrix[dataCount][4]), convert));
							m.matrix[dataCount][5] = Double.parseDouble(multiplyPrices(String
									.valueOf(m.matrix[dataCount][5]), convert));
							m.matrix[dataCount][6] = Double.parseDouble(multiplyPrices(String
									.valueOf(m.matrix[dataCount][6]), convert));
						}

						if (dataCount == 0)
						{

							high = m.matrix[dataCount][4];
							low = m.matrix[dataCount][5];
						}

						if (totalVolume < m.matrix[dataCount][7])
						{
							totalVolume = m.matrix[dataCount][7];
						}
						if (high < m.matrix[dataCount][4])
						{
							high = m.matrix[dataCount][4];
						}
						if (low > m.matrix[dataCount][5])
						{
							low = m.matrix[dataCount][5];
						}

					}

					// timestamp receives the largest volume.
					m.timestamp = (long) totalVolume;
					// MinuteDiagramView reads low as the highest price and close as the lowest.
					m.low = high;
					m.close = low;
				}
			}
		}

		// When the stored high is 0, the largest minute offset in column 2 is used instead.
		if (m.matrix != null && m.matrix.length > 0)
		{
			if (m.low == 0)
			{

				for (int i = 0; i < m.matrix.length; i++)
				{
					if (m.low < m.matrix[i][2])
					{
						m.low = m.matrix[i][2];
					}
				}
			}
			if (m.close == 0)
			{
				for (int i = 0; i < m.matrix.length; i++)
				{
					if (m.close > m.matrix[i][2])
					{
						m.close = m.matrix[i][2];
					}
				}
			}
		}

		return m;
	}

	/**
	 * Applies a record's "I_E3" multiplier when its code contains ".IF" and the multiplier exceeds
	 * 1. Only plain non-negative decimals are multiplied; signed or exponent text stays as is.
	 * closePrice is first normalized through BigDecimal and stripped of trailing zeros. Tick
	 * columns 1 to 3, depth prices but not volumes, and extraTags 0 and 2 match what scaleNumber
	 * touches during pushes. Example: lastPrice "12.5" with "100" gives "1250".
	 */
	public static void scaleContractPrices(StockInfo t)
	{
		if (t == null || t.code == null || !t.code.contains(".IF"))

		{
			return;
		}

		if (t == null || !t.cache.containsKey("I_E3"))
		{
			return;
		}

		String convert = (String) t.cache.get("I_E3");

		if (convert == null || convert.trim().equals(""))
		{
			return;
		}

		// A non-numeric multiplier throws NumberFormatException to the caller.
		double convertDouble = Double.parseDouble(convert);
		if (convertDouble > 1)
		{

			if (t.prevClose != null)
			{
				if (t.prevClose.matches("^\\d+(\\.\\d+)?$"))
				{
					t.prevClose = multiplyPrices(t.prevClose, convert);
				}
			}

			if (t.lastPrice != null)
			{
				if (t.lastPrice.matches("^\\d+(\\.\\d+)?$"))
				{
					t.lastPrice = multiplyPrices(t.lastPrice, convert);
				}
			}

			if (t.askPrice != null)
			{
				if (t.askPrice.matches("^\\d+(\\.\\d+)?$"))
				{
					t.askPrice = multiplyPrices(t.askPrice, convert);
				}
			}

			if (t.volume != null)
			{
				if (t.volume.matches("^\\d+(\\.\\d+)?$"))
				{
					t.volume = multiplyPrices(t.volume, convert);
				}
			}

			if (t.cap != null)
			{
				if (t.cap.matches("^\\d+(\\.\\d+)?$"))
				{
					t.cap = multiplyPrices(t.cap, convert);
				}
			}

			if (t.change != null)
			{
				if (t.change.matches("^\\d+(\\.\\d+)?$"))
				{
					t.change = multiplyPrices(t.change, convert);
				}
			}

			if (t.bidPrice != null)
			{
				if (t.bidPrice.matches("^\\d+(\\.\\d+)?$"))
				{
					t.bidPrice = multiplyPrices(t.bidPrice, convert);
				}
			}

			if (t.amount != null)
			{
				if (t.amount.matches("^\\d+(\\.\\d+)?$"))
				{
					t.amount = multiplyPrices(t.amount, convert);
				}
			}

			if (t.peRatio != null)
			{
				if (t.peRatio.matches("^\\d+(\\.\\d+)?$"))
				{
					t.peRatio = multiplyPrices(t.peRatio, convert);
				}
			}

			if (t.pbRatio != null)
			{
				if (t.pbRatio.matches("^\\d+(\\.\\d+)?$"))
				{
					t.pbRatio = multiplyPrices(t.pbRatio, convert);
				}
			}

			String closePrice = null;
			try
			{
				BigDecimal upperBd = new BigDecimal(t.closePrice);
				closePrice = upperBd.toPlainString();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				closePrice = t.closePrice;
			}

			if (!TextUtils.isEmpty(closePrice))
			{
				if (closePrice.matches("^\\d+(\\.\\d+)?$"))
				{
					if (closePrice.contains("."))
					{
						closePrice = stripTrailingZeros(closePrice);
					}
					t.closePrice = multiplyPrices(closePrice, convert);

				}
			}

			if (t.tickRows != null)
			{
				int arrLen = t.tickRows.length;

				for (int i = 0; i < arrLen; i++)
				{
					int tempArrLen = t.tickRows[i].length;
					for (int j = 0; j < tempArrLen; j++)
					{
						if (j == 1 || j == 2 || j == 3)
						{
							if (t.tickRows[i][j] != null)
							{
								if (t.tickRows[i][j].matches("^\\d+(\\.\\d+)?$"))
								{
									t.tickRows[i][j] = multiplyPrices(t.tickRows[i][j], convert);
								}
							}
						}
					}
				}
			}

			if (t.bidPrices != null)
			{
				int len = t.bidPrices.length;
				for (int i = 0; i < len; i++)
				{
					if (t.bidPrices[i] != null)
					{
						if (t.bidPrices[i].matches("^\\d+(\\.\\d+)?$"))
						{
							try
							{
								t.bidPrices[i] = multiplyPrices(t.bidPrices[i], convert);
							}
							catch (Exception e)
							{
								e.printStackTrace();
								t.bidPrices[i] = "0";
							}
						}
					}
				}
			}

			if (t.askPrices != null)
			{
				int len = t.askPrices.length;
				for (int i = 0; i < len; i++)
				{
					if (t.askPrices[i] != null)
					{
						if (t.askPrices[i].matches("^\\d+(\\.\\d+)?$"))
						{
							try
							{
								t.askPrices[i] = multiplyPrices(t.askPrices[i], convert);
							}
							catch (Exception e)
							{
								e.printStackTrace();
								t.askPrices[i] = "0";
							}
						}
					}
				}
			}

			if (t.extraTags != null)
			{

				if (t.extraTags[0] != null)
				{
					if (t.extraTags[0].matches("^\\d+(\\.\\d+)?$"))
					{
						t.extraTags[0] = multiplyPrices(t.extraTags[0], convert);
					}

				}

				if (t.extraTags[2] != null)
				{
					if (t.extraTags[2].matches("^\\d+(\\.\\d+)?$"))
					{
						t.extraTags[2] = multiplyPrices(t.extraTags[2], convert);
					}

				}

			}
		}

	}

	/**
	 * Normalizes num through BigDecimal, so "1E+2" becomes "100", and passes non-numeric text
	 * through. A null, blank or "1" multiplier returns the normalized text. Otherwise plain
	 * non-negative decimals are multiplied, so "1.25" with "100" gives "125", while "-1.25" stays
	 * unscaled.
	 */
	public static String scaleNumber(String num, String convert)
	{
		BigDecimal upperBd;
		String text = null;
		try
		{
			upperBd = new BigDecimal(num);
			text = upperBd.toPlainString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			text = num;
		}

		if (convert == null || convert.trim().equals("") || convert.equals("1"))
		{
			return text;
		}
		if (text != null)
		{
			if (text.matches("^\\d+(\\.\\d+)?$"))
			{
				text = multiplyPrices(text, convert);
			}
			return text;
		}
		return text;
	}

	/**
	 * Returns a null, blank or all-zero num1 untouched. Otherwise it multiplies with BigDecimal,
	 * turns an all-zero product into "0", and strips trailing zeros from decimal products: "1.25"
	 * × "100" is "125.00", returned as "125". A non-numeric operand throws NumberFormatException.
	 */
	public static String multiplyPrices(String num1, String num2)
	{
		if (num1 == null || num1.trim().equals("") || num1.matches("^[0]+(\\.[0]+)?$"))
		{
			return num1;
		}

		BigDecimal bd1 = new BigDecimal(num1);

		BigDecimal bd2 = new BigDecimal(num2);
		String toPlainString = bd1.multiply(bd2).toPlainString();
		if (toPlainString.matches("^[0]+(\\.[0]+)?$"))
		{
			toPlainString = "0";
		}

		if (toPlainString.matches("^\\d+\\.\\d+?$"))
		{

			toPlainString = stripTrailingZeros(toPlainString);
		}

		return toPlainString;
	}

	/**
	 * Removes trailing "0" characters and then a trailing ".", so "12.500" gives "12.5" and
	 * "3.000" gives "3". Callers pass only text containing a "."; without one, "100" would become
	 * "1".
	 */
	private static String stripTrailingZeros(String value)
	{
		String removedStr = value;
		boolean isZero = false;

		if (removedStr.charAt(removedStr.length() - 1) == '0')
		{
			isZero = true;
		}

		while (isZero)
		{
			removedStr = removedStr.substring(0, removedStr.length() - 1);

			if (removedStr.charAt(removedStr.length() - 1) != '0')
			{
				isZero = false;
			}
		}

		if (removedStr.charAt(removedStr.length() - 1) == '.')
		{
			removedStr = removedStr.substring(0, removedStr.length() - 1);
		}

		return removedStr;
	}

	/**
	 * Returns a cached multiplier only for a null symbol or one containing ".IF"; any other code
	 * gives null, so scaleNumber leaves its values unscaled. For null it uses defaultCode's entry,
	 * or the first inserted entry when defaultCode is null; an empty cache gives null.
	 */
	public static String lookupSymbolName(String symbol)
	{
		String name = null;

		if (symbol == null || symbol.contains(".IF"))
		{
			if (mapSymbolNames == null || mapSymbolNames.isEmpty())
			{

				return null;
			}

			if (symbol == null)
			{
				if (mapSymbolNames == null || mapSymbolNames.isEmpty())
				{
					return name;
				}
				if (defaultCode == null)
				{

					Object key = mapSymbolNames.keySet().iterator().next();
					name = (String) mapSymbolNames.get(key);
				}
				else
				{
					name = (String) mapSymbolNames.get(defaultCode);
				}

			}
			else
			{
				if (mapSymbolNames.size() == 1 && mapSymbolNames.containsKey(symbol))
				{

					name = (String) mapSymbolNames.get(symbol);
				}
				else if (mapSymbolNames.containsKey(symbol))
				{

					name = (String) mapSymbolNames.get(symbol);
				}
			}
		}

		return name;
	}

	/**
	 * Reads the JSON cached under "I_A0" into desc as "price1,price2", alias as "flag,days" and
	 * extra as "date". A missing key throws JSONException, which is printed; fields assigned
	 * before that point keep their new values.
	 */
	private static void parseAuxJson(StockInfo s)
	{

		if (s == null)
		{
			return;
		}

		if (!s.cache.containsKey("I_A0"))
		{
			return;
		}

		String jsonStr = (String) s.cache.get("I_A0");

		JSONObject jsonObject;

		try
		{
			jsonObject = new JSONObject(jsonStr);
			s.desc = jsonObject.getString("price1") + "," + jsonObject.getString("price2");
			s.alias = jsonObject.getString("flag") + "," + jsonObject.getString("days");
			s.extra = jsonObject.getString("date");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}
}

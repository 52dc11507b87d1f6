/*
 * Fills the order form of a FuturesOrderFragment from a Message's data bundle, reading and writing
 * the panel's fields directly. If the bundle holds an "STK" string, a QueryThread is started and
 * this handler's thread blocks on it. After it returns, a null bidAskInfos aborts the update with
 * a toast. A "TARGET" string array then picks the layout by its length: 2 and 3 fill one or two
 * legs from month codes, and 4 and 8 fill one or two legs with a strike and a Call/Put label. Each
 * layout fills the views from panel.selectedLegs when it is set, or from buy-side defaults when it
 * is null. The query must finish before the TARGET step, because the FF/WW code substitution and
 * the strike decimal insertion both read bidAskInfos[0].
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.resources.ViewIds;
import com.drateto.securities.utility.TPParameters;

import java.math.BigDecimal;

/**
 * Runs each update on the Looper of the thread that built it, so every view change below happens
 * on that thread.
 */
class OrderUpdateHandler extends Handler {
	/**
	 * The single piece of state, shared with the fragment. It is never replaced, and no other
	 * instance data is kept between messages.
	 */
	final FuturesOrderFragment panel;

	OrderUpdateHandler(FuturesOrderFragment orderPanel) {
		// The no-argument Handler constructor binds to the calling thread's Looper and throws if
		// that thread has none, so this object must be built on a looper thread.
		super();
		panel = orderPanel;
	}

	/**
	 * An empty bundle matches neither key and does nothing, not even the pendingBundle clear at
	 * the end. A bundle with only STK runs the query and stops there.
	 */
	@Override
	public void handleMessage(Message message) {

		// The base Handler implementation does nothing, so this call has no effect on the result.
		super.handleMessage(message);
		if (message.getData() == null)
			return;
		// The STK value is the only input to the query. A bundle without it skips straight to the
		// TARGET handling with whatever bidAskInfos the panel already has.
		if (message.getData().getString("STK") != null) {
			// The flag is cleared here and nothing in this method sets it back.
			panel.canQuery = false;
			// The query text comes from the panel's queryHandler. The thread gets the panel
			// itself, so it can write its results back into panel fields.
			String query = panel.queryHandler.build(message.getData().getString("STK"));
			QueryThread queryThread = new QueryThread(panel.mainContext, query, panel);
			// The monitor is taken before start(), so a notify from the new thread cannot run
			// before wait() has released the lock and begun waiting.
			synchronized (queryThread) {
				try {
					queryThread.start();
					// This blocks the handler's looper thread until the QueryThread object is
					// notified. A Thread object is also notified automatically when that thread
					// ends.
					queryThread.wait();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A null bidAskInfos after the query shows a toast on the UI thread and returns. The
			// TARGET array is then ignored and pendingBundle is not cleared.
			if (panel.bidAskInfos == null) {
				panel.mainContext.getActivity().runOnUiThread(new ItemDetailToastRunnable(this));
				return;
			}
		}
		// The array length alone decides the layout. Lengths other than 2, 3, 4 and 8 change no
		// views, but they still reach the pendingBundle clear.
		if (message.getData().getStringArray("TARGET") != null) {
			String[] target = message.getData().getStringArray("TARGET");
			// One index variable is reused by every search loop. Each loop resets it, so no value
			// carries over between loops.
			int k;
			// Two elements: target[1] is a single month code shown in TV_DATE1, and target[0] is
			// not read in this branch.
			if (target.length == 2) {
				// A non-null selectedLegs means an existing selection is copied into the form.
				// Null means a fresh buy-side form.
				if (panel.selectedLegs != null) {
					// selectedLegs[6] holds the first leg's side as "B", "S" or "". setText with
					// BufferType.EDITABLE is needed because getEditableText() returns null for a
					// non-editable buffer. Span flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE and
					// covers exactly the label text.
					if (panel.selectedLegs[6].equals("B")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setText("\u8CB7", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setHint("B");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-65536), 0, "\u8CB7".length(), 33);
						// Each side sets its own background on the scroll view, so the whole
						// form's tint follows the side.
						panel.formScroll.setBackgroundColor(-72989);
					} else if (panel.selectedLegs[6].equals("S")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setText("\u8CE3", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setHint("S");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-16733696), 0, "\u8CE3".length(), 33);
						// The sell tint depends on the second product id in mobileInfo: "PLS" gets
						// one colour and every other value gets another.
						if (panel.mobileInfo.getProdId(1).equals("PLS")) {
							panel.formScroll.setBackgroundColor(-9776385);
						} else {
							panel.formScroll.setBackgroundColor(-1835054);
						}
					} else if (panel.selectedLegs[6].equals("")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setText("--", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setHint("");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-16777216), 0, "--".length(), 33);
						// An empty side shows "--" in black on white. Any value other than "B",
						// "S" or "" leaves the label and background as they were.
						panel.formScroll.setBackgroundColor(-1);
					}
					// Only the first range code equal to target[1] is queued, and codes containing
					// "/" are skipped. If nothing matches, nothing is offered.
					for (k = 0; k < panel.rangeCodes.length; ++k) {
						if (target[1].equals(panel.rangeCodes[k]) && panel.rangeCodes[k].indexOf("/") == -1) {
							panel.selectQueueOne.offer(k);
							break;
						}
					}
					// Unlike the loop above, this one has no break, so bidQty ends at the last
					// matching index. If nothing matches, bidQty keeps its previous value.
					if (panel.accountInfo.isSpread()) {
						for (k = 0; k < panel.rangeCodes.length; ++k) {
							if (target[1].equals(panel.rangeCodes[k]) && panel.rangeCodes[k].indexOf("/") == -1) {
								panel.bidQty = k;
							}
						}
					}
					// The substitution comes after both range-code searches, so those searches
					// compared the literal "FF" or "WW". Only the date labels get the code from
					// bidAskInfos[0].
					if (target[1].equalsIgnoreCase("FF") || target[1].equalsIgnoreCase("WW")) {
						target[1] = panel.bidAskInfos[0].code;
					}
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1)).setText(panel.numberFormatter.buildMonthLabel(true, target[1]));
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1)).setHint(target[1]);
					// This is a reverse lookup in the F1otrade map: it finds the first key, in
					// key-set order, whose value equals selectedLegs[0]. The name stays "" when no
					// value matches.
					Object[] productKeys = TPParameters.getInstance().getF1otrade().keySet().toArray();
					String productName = "";
					for (k = 0; k < productKeys.length; ++k) {
						if (TPParameters.getInstance().getF1otrade().get(productKeys[k].toString()).equals(panel.selectedLegs[0])) {
							productName = productKeys[k].toString();
							break;
						}
					}
					// The spinner item is chosen by comparing its toString() with the found key.
					// When no item matches, including the "" case, the current selection is kept.
					for (k = 0; k < panel.productSpinner.getCount(); ++k) {
						if (panel.productSpinner.getItemAtPosition(k).toString().equals(productName)) {
							panel.productSpinner.setSelection(k);
							break;
						}
					}
					// The default volume comes from selectedLegs[10]. All three conditions must
					// hold for the order-setting value at index 10 to replace it, including a
					// listener class name without "Accounts".
					String volume = panel.selectedLegs[10];
					if (panel.mainListener != null && !panel.mainListener.getClass().getName().contains("Accounts") && panel.hasOrderSetting) {
						volume = panel.orderSetting.getValue(10);
					}
					((EditText) panel.activeCell.findViewById(ViewIds.ET_FO_VOL)).setText(volume);
				} else {
					((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setText("\u8CB7", android.widget.TextView.BufferType.EDITABLE);
					((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setHint("B");
					((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
							.setSpan(new ForegroundColorSpan(-65536), 0, "\u8CB7".length(), 33);
					// With no selection, the form is always set to buy with the buy background.
					panel.formScroll.setBackgroundColor(-72989);
					// The same FF/WW replacement as above. It needs a non-null bidAskInfos with a
					// first element.
					if (target[1].equalsIgnoreCase("FF") || target[1].equalsIgnoreCase("WW")) {
						target[1] = panel.bidAskInfos[0].code;
					}
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1)).setText(panel.numberFormatter.buildMonthLabel(true, target[1]));
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1)).setHint(target[1]);
				}
			} else if (target.length == 3) {
				// Three elements: target[1] and target[2] are the two legs' month codes, shown in
				// TV_DATE1 and TV_DATE2.
				if (panel.selectedLegs != null) {
					if (panel.selectedLegs[6].equals("B")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setText("\u8CB7", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setHint("B");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-65536), 0, "\u8CB7".length(), 33);
					} else if (panel.selectedLegs[6].equals("S")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setText("\u8CE3", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setHint("S");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-16733696), 0, "\u8CE3".length(), 33);
					} else if (panel.selectedLegs[6].equals("")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setText("--", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setHint("");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-16777216), 0, "--".length(), 33);
						// For the first leg, only the "" case sets a background. The second-leg
						// block below then sets it again for "B", "S" or "", so the second leg's
						// side decides the final tint.
						panel.formScroll.setBackgroundColor(-1);
					}
					if (panel.selectedLegs[7].equals("B")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).setText("\u8CB7", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).setHint("B");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).getEditableText()
								.setSpan(new ForegroundColorSpan(-65536), 0, "\u8CB7".length(), 33);
						// This background overrides whatever the first leg set.
						panel.formScroll.setBackgroundColor(-72989);
					} else if (panel.selectedLegs[7].equals("S")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).setText("\u8CE3", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).setHint("S");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).getEditableText()
								.setSpan(new ForegroundColorSpan(-16733696), 0, "\u8CE3".length(), 33);
						if (panel.mobileInfo.getProdId(1).equals("PLS")) {
							panel.formScroll.setBackgroundColor(-9776385);
						} else {
							panel.formScroll.setBackgroundColor(-1835054);
						}
					} else if (panel.selectedLegs[7].equals("")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).setText("--", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).setHint("");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).getEditableText()
								.setSpan(new ForegroundColorSpan(-16777216), 0, "--".length(), 33);
						panel.formScroll.setBackgroundColor(-1);
					}
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1)).setText(panel.numberFormatter.buildMonthLabel(true, target[1]));
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1)).setHint(target[1]);
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE2)).setText(panel.numberFormatter.buildMonthLabel(true, target[2]));
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE2)).setHint(target[2]);
					if (panel.accountInfo.isSpread()) {
						// The spread months are taken from the last five characters of
						// selectedLegs[1]. For example, "ABC06/07" gives "06/07". This needs
						// selectedLegs[1] to be at least five characters long.
						String spreadMonths = panel.selectedLegs[1].substring(panel.selectedLegs[1].length() - 5, panel.selectedLegs[1].length());
						// In form mode 1, a name longer than ten characters uses the whole string
						// with every "MTX" removed, instead of its last five characters.
						if (panel.formMode == 1 && panel.selectedLegs[1].length() > 10) {
							spreadMonths = panel.selectedLegs[1].replace("MTX", "");
						}
						// The split needs a "/" in spreadMonths, otherwise index 1 does not exist.
						// With "06/07", firstMonth is "06" and secondMonth is "07".
						String firstMonth = spreadMonths.split("/")[0];
						String secondMonth = spreadMonths.split("/")[1];
						// Both searches run to the end without break, so the last match wins.
						// Codes containing "/" are skipped.
						for (k = 0; k < panel.rangeCodes.length; ++k) {
							if (firstMonth.equals(panel.rangeCodes[k]) && panel.rangeCodes[k].indexOf("/") == -1) {
								panel.bidQty = k;
							}
							// This test uses contains, not equals, so any shorter range code found
							// inside secondMonth also matches. askQty is set one below the
							// matching index. For example, with range codes {"06","07"}, "07"
							// matches at k=1, giving bidQty 0 and askQty 0.
							if (secondMonth.contains(panel.rangeCodes[k]) && panel.rangeCodes[k].indexOf("/") == -1) {
								panel.askQty = k - 1;
							}
						}
					}
					// The same reverse product lookup, but in the F2otrade map used for two-month
					// legs.
					Object[] productKeys = TPParameters.getInstance().getF2otrade().keySet().toArray();
					String productName = "";
					for (k = 0; k < productKeys.length; ++k) {
						if (TPParameters.getInstance().getF2otrade().get(productKeys[k].toString()).equals(panel.selectedLegs[0])) {
							productName = productKeys[k].toString();
							break;
						}
					}
					for (k = 0; k < panel.productSpinner.getCount(); ++k) {
						if (panel.productSpinner.getItemAtPosition(k).toString().equals(productName)) {
							panel.productSpinner.setSelection(k);
							break;
						}
					}
					// The two-month layout reads the same order-setting index, 10, as the
					// single-month layout.
					String volume = panel.selectedLegs[10];
					if (panel.mainListener != null && !panel.mainListener.getClass().getName().contains("Accounts") && panel.hasOrderSetting) {
						volume = panel.orderSetting.getValue(10);
					}
					((EditText) panel.activeCell.findViewById(ViewIds.ET_FO_VOL)).setText(volume);
				} else {
					((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setText("\u8CB7", android.widget.TextView.BufferType.EDITABLE);
					((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setHint("B");
					((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).setText("\u8CE3", android.widget.TextView.BufferType.EDITABLE);
					((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).setHint("S");
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1)).setText(panel.numberFormatter.buildMonthLabel(true, target[1]));
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1)).setHint(target[1]);
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE2)).setText(panel.numberFormatter.buildMonthLabel(true, target[2]));
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE2)).setHint(target[2]);
					((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
							.setSpan(new ForegroundColorSpan(-65536), 0, "\u8CB7".length(), 33);
					((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).getEditableText()
							.setSpan(new ForegroundColorSpan(-16733696), 0, "\u8CE3".length(), 33);
					// With no selection, leg one is buy and leg two is sell, and the background is
					// the buy tint. The spans are applied only after both labels hold editable
					// text.
					panel.formScroll.setBackgroundColor(-72989);
				}
			} else if (target.length == 4) {
				// Four elements: target[0] and target[2] feed parseContractMonth, target[1] is the
				// raw strike, and target[3] feeds the date code.
				if (panel.selectedLegs != null) {
					if (panel.selectedLegs[6].equals("B")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setText("\u8CB7", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setHint("B");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-65536), 0, "\u8CB7".length(), 33);
						panel.formScroll.setBackgroundColor(-72989);
					} else if (panel.selectedLegs[6].equals("S")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setText("\u8CE3", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setHint("S");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-16733696), 0, "\u8CE3".length(), 33);
						if (panel.mobileInfo.getProdId(1).equals("PLS")) {
							panel.formScroll.setBackgroundColor(-9776385);
						} else {
							panel.formScroll.setBackgroundColor(-1835054);
						}
					} else if (panel.selectedLegs[6].equals("")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setText("--", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setHint("");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-16777216), 0, "--".length(), 33);
						panel.formScroll.setBackgroundColor(-1);
					}
					// strikeInfo[0] chooses Call or Put, and strikeInfo[1] is appended to the code
					// from incrementAppCode(serverTime, target[3]). A code "X" with suffix "Y"
					// shows "X/Y" and keeps the hint "XY" with no slash.
					String strikeInfo[] = panel.numberFormatter.parseContractMonth(target[2], target[0]);
					// In this layout, Call/Put comes from the parsed contract data, not from
					// selectedLegs[8]. A value of "B" means Call and anything else means Put.
					if (strikeInfo[0].equals("B")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).setText("Call", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).setHint("C");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-65536), 0, "Call".length(), 33);
					} else {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).setText("Put", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).setHint("P");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-16733696), 0, "Put".length(), 33);
					}
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1))
							.setText((new StringBuilder(String.valueOf(panel.numberFormatter.incrementAppCode(panel.mobileInfo.getServerTime(), target[3])))).append("/")
									.append(strikeInfo[1]).toString());
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1))
							.setHint((new StringBuilder(String.valueOf(panel.numberFormatter.incrementAppCode(panel.mobileInfo.getServerTime(), target[3])))).append(strikeInfo[1])
									.toString());
					// An empty selectedLegs[4] shows the raw strike through BigDecimal, so
					// "016500" is shown as "16500". Non-numeric text throws NumberFormatException
					// here. The hint always keeps the raw strike.
					if (panel.selectedLegs[4].equals("")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_MONEY1)).setText((new BigDecimal(target[1])).toString());
					} else {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_MONEY1)).setText(panel.selectedLegs[4]);
					}
					((TextView) panel.activeCell.findViewById(ViewIds.TV_MONEY1)).setHint(target[1]);
					// The TV_DATE1 hint read here is the slash-free code set just above, so the
					// set order matters.
					if (panel.accountInfo.isSpread() && panel.strikeKeys != null) {
						String dateHint = ((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1)).getHint().toString();
						// hasWeekly turns true at the first key containing "W" and stays true.
						// Keys matching the date are then mapped to the index before them. For
						// example, with keys {"A","BW","C"} and a hint of "C", bidQty becomes 1. A
						// match at index 0 keeps 0.
						boolean hasWeekly = false;
						for (k = 0; k < panel.strikeKeys.length; ++k) {
							if (panel.strikeKeys[k].contains("W")) {
								hasWeekly = true;
							}
							if (dateHint.equals(panel.strikeKeys[k])) {
								if (hasWeekly && k > 0) {
									panel.bidQty = k - 1;
								} else {
									panel.bidQty = k;
								}
							}
						}
					}
					// Single-strike legs use the O1otrade map for the reverse product lookup.
					Object[] productKeys = TPParameters.getInstance().getO1otrade().keySet().toArray();
					String productName = "";
					for (k = 0; k < productKeys.length; ++k) {
						if (TPParameters.getInstance().getO1otrade().get(productKeys[k].toString()).equals(panel.selectedLegs[0])) {
							productName = productKeys[k].toString();
							break;
						}
					}
					for (k = 0; k < panel.productSpinner.getCount(); ++k) {
						if (panel.productSpinner.getItemAtPosition(k).toString().equals(productName)) {
							panel.productSpinner.setSelection(k);
							break;
						}
					}
					// The strike layouts use order-setting index 11 instead of 10. The default
					// still comes from selectedLegs[10].
					String volume = panel.selectedLegs[10];
					if (panel.mainListener != null && !panel.mainListener.getClass().getName().contains("Accounts") && panel.hasOrderSetting) {
						volume = panel.orderSetting.getValue(11);
					}
					((EditText) panel.activeCell.findViewById(ViewIds.ET_FO_VOL)).setText(volume);
				} else {
					((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setText("\u8CB7", android.widget.TextView.BufferType.EDITABLE);
					((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setHint("B");
					((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
							.setSpan(new ForegroundColorSpan(-65536), 0, "\u8CB7".length(), 33);
					// With no selection, the form defaults to buy. Call/Put still comes from
					// parseContractMonth.
					panel.formScroll.setBackgroundColor(-72989);
					// This uses the same date and label composition as the selected case. Only the
					// strike text differs.
					String strikeInfo[] = panel.numberFormatter.parseContractMonth(target[2], target[0]);
					if (strikeInfo[0].equals("B")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).setText("Call", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).setHint("C");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-65536), 0, "Call".length(), 33);
					} else {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).setText("Put", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).setHint("P");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-16733696), 0, "Put".length(), 33);
					}
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1))
							.setText((new StringBuilder(String.valueOf(panel.numberFormatter.incrementAppCode(panel.mobileInfo.getServerTime(), target[3])))).append("/")
									.append(strikeInfo[1]).toString());
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1))
							.setHint((new StringBuilder(String.valueOf(panel.numberFormatter.incrementAppCode(panel.mobileInfo.getServerTime(), target[3])))).append(strikeInfo[1])
									.toString());
					// Insert the decimal point into the raw strike price
					StringBuffer price = new StringBuffer(target[1]);
					// The decimal count is the integer value of bidAskInfos[0].code, counted from
					// the right. For example, "1650" with code "1" gives "165.0", and with code
					// "0" gives "1650.", which BigDecimal shows as "1650".
					try {
						price.insert(price.length() - Integer.parseInt(panel.bidAskInfos[0].code), ".");
					} catch (Exception e) {
						e.printStackTrace();
					}
					((TextView) panel.activeCell.findViewById(ViewIds.TV_MONEY1)).setText((new BigDecimal(price.toString())).toString());
					((TextView) panel.activeCell.findViewById(ViewIds.TV_MONEY1)).setHint(target[1]);
				}
			} else if (target.length == 8) {
				// Eight elements, four per leg. target[0] to target[3] describe leg one in the
				// same order as the four-element layout, and target[4] to target[7] describe leg
				// two.
				if (panel.selectedLegs != null) {
					// Here there is no "" case: any side other than "B" is shown as sell.
					if (panel.selectedLegs[6].equals("B")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setText("\u8CB7", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setHint("B");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-65536), 0, "\u8CB7".length(), 33);
						panel.formScroll.setBackgroundColor(-72989);
					} else {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setText("\u8CE3", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setHint("S");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-16733696), 0, "\u8CE3".length(), 33);
						if (panel.mobileInfo.getProdId(1).equals("PLS")) {
							panel.formScroll.setBackgroundColor(-9776385);
						} else {
							panel.formScroll.setBackgroundColor(-1835054);
						}
					}
					// The second leg's background overrides the first leg's, so the final tint
					// follows selectedLegs[7].
					if (panel.selectedLegs[7].equals("B")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).setText("\u8CB7", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).setHint("B");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).getEditableText()
								.setSpan(new ForegroundColorSpan(-65536), 0, "\u8CB7".length(), 33);
						panel.formScroll.setBackgroundColor(-72989);
					} else {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).setText("\u8CE3", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).setHint("S");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_BS2)).getEditableText()
								.setSpan(new ForegroundColorSpan(-16733696), 0, "\u8CE3".length(), 33);
						if (panel.mobileInfo.getProdId(1).equals("PLS")) {
							panel.formScroll.setBackgroundColor(-9776385);
						} else {
							panel.formScroll.setBackgroundColor(-1835054);
						}
					}
					// For the two-leg layout, the parsed strike data is used only for the date
					// suffixes.
					String strikeInfo[] = panel.numberFormatter.parseContractMonth(target[2], target[0]);
					// Call/Put is taken from selectedLegs[8] and [9], where "C" means Call and
					// anything else means Put, not from the parsed contract data.
					if (panel.selectedLegs[8].equals("C")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).setText("Call", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).setHint("C");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-65536), 0, "Call".length(), 33);
					} else {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).setText("Put", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).setHint("P");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-16733696), 0, "Put".length(), 33);
					}
					// Leg two uses target[6] and target[4], the same positions as leg one shifted
					// by four.
					String secondStrikeInfo[] = panel.numberFormatter.parseContractMonth(target[6], target[4]);
					if (panel.selectedLegs[9].equals("C")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP2)).setText("Call", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP2)).setHint("C");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP2)).getEditableText()
								.setSpan(new ForegroundColorSpan(-65536), 0, "Call".length(), 33);
					} else {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP2)).setText("Put", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP2)).setHint("P");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP2)).getEditableText()
								.setSpan(new ForegroundColorSpan(-16733696), 0, "Put".length(), 33);
					}
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1))
							.setText((new StringBuilder(String.valueOf(panel.numberFormatter.incrementAppCode(panel.mobileInfo.getServerTime(), target[3])))).append("/")
									.append(strikeInfo[1]).toString());
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1))
							.setHint((new StringBuilder(String.valueOf(panel.numberFormatter.incrementAppCode(panel.mobileInfo.getServerTime(), target[3])))).append(strikeInfo[1])
									.toString());
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE2))
							.setText((new StringBuilder(String.valueOf(panel.numberFormatter.incrementAppCode(panel.mobileInfo.getServerTime(), target[7])))).append("/")
									.append(secondStrikeInfo[1]).toString());
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE2))
							.setHint((new StringBuilder(String.valueOf(panel.numberFormatter.incrementAppCode(panel.mobileInfo.getServerTime(), target[7])))).append(secondStrikeInfo[1])
									.toString());
					((TextView) panel.activeCell.findViewById(ViewIds.TV_MONEY1)).setText(panel.selectedLegs[4]);
					((TextView) panel.activeCell.findViewById(ViewIds.TV_MONEY1)).setHint(target[1]);
					((TextView) panel.activeCell.findViewById(ViewIds.TV_MONEY2)).setText(panel.selectedLegs[5]);
					((TextView) panel.activeCell.findViewById(ViewIds.TV_MONEY2)).setHint(target[5]);
					// Two-leg strike forms use the same O1otrade map as single-leg ones.
					Object[] productKeys = TPParameters.getInstance().getO1otrade().keySet().toArray();
					String productName = "";
					for (k = 0; k < productKeys.length; ++k) {
						if (TPParameters.getInstance().getO1otrade().get(productKeys[k].toString()).equals(panel.selectedLegs[0])) {
							productName = productKeys[k].toString();
							break;
						}
					}
					for (k = 0; k < panel.productSpinner.getCount(); ++k) {
						if (panel.productSpinner.getItemAtPosition(k).toString().equals(productName)) {
							panel.productSpinner.setSelection(k);
							break;
						}
					}
					// The price input is set to a single space rather than to a leg price. Both
					// leg prices go only into TV_MONEY1 and TV_MONEY2.
					StringBuffer blank = new StringBuffer(" ");
					panel.priceInput.setText(blank, android.widget.TextView.BufferType.EDITABLE);
					String volume = panel.selectedLegs[10];
					if (panel.mainListener != null && !panel.mainListener.getClass().getName().contains("Accounts") && panel.hasOrderSetting) {
						// This uses index 11, the same as the single-strike layout.
						volume = panel.orderSetting.getValue(11);
					}
					((EditText) panel.activeCell.findViewById(ViewIds.ET_FO_VOL)).setText(volume);
				} else {
					((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setText("\u8CB7", android.widget.TextView.BufferType.EDITABLE);
					((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).setHint("B");
					((TextView) panel.activeCell.findViewById(ViewIds.TV_BS1)).getEditableText()
							.setSpan(new ForegroundColorSpan(-65536), 0, "\u8CB7".length(), 33);
					// With no selection, only the first leg's views are filled, exactly as in the
					// four-element default. The second-leg views keep their old contents.
					panel.formScroll.setBackgroundColor(-72989);
					String strikeInfo[] = panel.numberFormatter.parseContractMonth(target[2], target[0]);
					if (strikeInfo[0].equals("B")) {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).setText("Call", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).setHint("C");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-65536), 0, "Call".length(), 33);
					} else {
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).setText("Put", android.widget.TextView.BufferType.EDITABLE);
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).setHint("P");
						((TextView) panel.activeCell.findViewById(ViewIds.TV_CP1)).getEditableText()
								.setSpan(new ForegroundColorSpan(-16733696), 0, "Put".length(), 33);
					}
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1))
							.setText((new StringBuilder(String.valueOf(panel.numberFormatter.incrementAppCode(panel.mobileInfo.getServerTime(), target[3])))).append("/")
									.append(strikeInfo[1]).toString());
					((TextView) panel.activeCell.findViewById(ViewIds.TV_DATE1))
							.setHint((new StringBuilder(String.valueOf(panel.numberFormatter.incrementAppCode(panel.mobileInfo.getServerTime(), target[3])))).append(strikeInfo[1])
									.toString());
					// Insert the decimal point into the raw strike price
					StringBuffer price = new StringBuffer(target[1]);
					// The same decimal insertion as the four-element default, with the same
					// fallback to the raw digits on any exception.
					try {
						price.insert(price.length() - Integer.parseInt(panel.bidAskInfos[0].code), ".");
					} catch (Exception e) {
						e.printStackTrace();
					}
					((TextView) panel.activeCell.findViewById(ViewIds.TV_MONEY1)).setText((new BigDecimal(price.toString())).toString());
					((TextView) panel.activeCell.findViewById(ViewIds.TV_MONEY1)).setHint(target[1]);
				}
			}
			// Every TARGET message clears the pending bundle after the form update, whatever its
			// length.
			panel.pendingBundle.clear();
		}
	}
}

/*
 * Turns a TP text reply into an AccountsObject plus TPParameters settings. parseBytes may trim the
 * byte buffer, decodes it and hands the text to parseText, which returns false here. parseLines
 * walks the lines in order. It sends '#' lines to parseHashParam, '@' lines to parseAtCommand, and
 * tagged lines such as LIST= or BTN= to splitRows or parseButtons. Line order matters: @ and
 * Au=/Ad= lines write into row tables already stored, and filterListRows runs only after the last
 * line. When a CAP product's second line contains JSON, JsonWebConverter parses that line instead,
 * and its result becomes the reply data.
 */
package com.drateto.securities.tpparser;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountMenuHelper;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.TickType;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.WebButton;
import com.drateto.finance.sqlite.util.Logger;
import com.drateto.securities.utility.RawDataHelper;
import com.drateto.securities.utility.TPParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * Base parser for TP replies: it holds the shared byte entry point and the line walker, while
 * parseText is the hook from decoded text to parsed data.
 */
public abstract class AbstractTpParser implements ResponseParser {
	/**
	 * When true, parseBytes narrows the buffer with FileStorage.copyOfRange(…, 11, length - 11)
	 * before decoding; when false the whole buffer is decoded as is.
	 */
	public boolean enabled = true;
	
	private final int sourceTypeA = 0x1;
	private final int sourceTypeB = 0x2;

	/**
	 * Returns whatever parseText reports for the decoded text; with the base parseText that is
	 * false, so a reply is parsed only when parseText is overridden.
	 */
	@Override
	public boolean parseBytes(Context context, LoginReply oneResponse, byte[] dataSource) {
		
		if(enabled){
		dataSource = FileStorage.copyOfRange(dataSource, 11,
				dataSource.length - 11); // strip the 11-byte framing
		}
		// Decoding runs after the optional trim, so dataSource may already be the narrowed copy
		// here.
		String responseStr = FileStorage.decodeUtf8Trimmed(dataSource, 0, dataSource.length);

		return parseText(context, oneResponse, responseStr);
	}

	/**
	 * Hook called by parseBytes with the decoded reply; the base version ignores its input and
	 * reports false.
	 */
	protected boolean parseText(Context context, LoginReply oneResponse, String content) {
		return false;
	}

	/**
	 * Fills accountsObj and tpParams from the lines and finally stores accountsObj as
	 * oneResponse.data; on the JSON path the converter's result is stored instead and accountsObj
	 * is left as passed.
	 */
	protected void parseLines(Context context, LoginReply oneResponse, String[] tpLines, AccountsObject accountsObj,
			TPParameters tpParams) {
		Logger.log("==================== Start parse TP [" + oneResponse.name + "] ======================");
		boolean sourceTypeValid = false;
		if (!ACCInfo.getInstance().getTPProdID().equals("CAP") || tpLines.length <= 1) {
			sourceTypeValid = true;
		} else if (TextUtils.isEmpty(tpLines[1]) || !tpLines[1].contains("JSON")) {
			sourceTypeValid = true;
		}

		if (sourceTypeValid) {
			// Each line is first checked for a menu item regardless of its prefix, then dispatched
			// to at most one prefix branch. Prefixes include '=', so URL= never catches URLMODE=
			// lines and HTML= never catches HTMLMSG=.
			for (int i = 0; i < tpLines.length; i++) {
				
				// the user key is not written to the log
				Logger.log(tpLines[i].startsWith("KEY=") ? "KEY=***" : tpLines[i]);
				

				if (AccountMenuHelper.isMenuItem(tpLines[i]))
					accountsObj.getAccountMenuHelper().addMenuItem(tpLines[i]);

				// @ lines push their value into rows already stored, so a list or BTN line must
				// come before the @ line that names one of its rows.
				if (tpLines[i].startsWith("@")) {
					parseAtCommand(accountsObj, tpLines[i]);
				} else if (tpLines[i].startsWith("#")) {
					parseHashParam(tpLines[i], tpParams);
				} else if (tpLines[i].startsWith("{")) {
					// The name is the text between the first '{' and '}', and the value follows
					// the first '='; for example "{A} = x" stores A -> x. PWCENTER keeps the whole
					// line, so the last such line wins.
					int begin = tpLines[i].indexOf("{") + 1;
					int end = tpLines[i].indexOf("}");
					String name = tpLines[i].substring(begin, end).trim();
					String value = tpLines[i].substring(tpLines[i].indexOf("=") + 1).trim();

					tpParams.putAccvar(name, value);
					accountsObj.PWCENTER = tpLines[i];
				} else if (tpLines[i].startsWith("%")) {
					// The key keeps its leading '%' and ends before the first '='. For example
					// "%S1=a,@X;b,@Y" stores rows [a,@X,null] and [b,@Y,null] under "%S1". A %
					// line without '=' makes substring throw.
					String key = tpLines[i].substring(0, tpLines[i].indexOf("="));
					accountsObj.putSublist(key, splitRows(tpLines[i], key + "="));
				} else if (tpLines[i].startsWith("CODE=")) {
					// replaceFirst takes a regular expression; these tags hold no metacharacters,
					// so only the literal leading tag is removed.
					accountsObj.setCODE(tpLines[i].replaceFirst("CODE=", ""));
				} else if (tpLines[i].startsWith("MSG=")) {
					accountsObj.setMSG(tpLines[i].replaceFirst("MSG=", ""));
				} else if (tpLines[i].startsWith("CAP=")) {
					accountsObj.setCAP(tpLines[i].replaceFirst("CAP=", ""));
				} else if (tpLines[i].startsWith("CSS=")) {
					accountsObj.setCSS(tpLines[i].replaceFirst("CSS=", ""));
				} else if (tpLines[i].startsWith("MSGACT=")) {
					accountsObj.setMSGACT(tpLines[i].replaceFirst("MSGACT=", ""));
				} else if (tpLines[i].startsWith("NEWPAGE=")) {
					accountsObj.setNEWPAGE(tpLines[i].replaceFirst("NEWPAGE=", ""));
				} else if (tpLines[i].startsWith("RELOAD=")) {
					accountsObj.setRELOAD(tpLines[i].replaceFirst("RELOAD=", ""));
				} else if (tpLines[i].startsWith("STKLST=")) {
					accountsObj.setSTKLST(tpLines[i].replaceFirst("STKLST=", ""));
				} else if (tpLines[i].startsWith("IBT=")) {
					accountsObj.setIBT(tpLines[i].replaceFirst("IBT=", ""));
				} else if (tpLines[i].startsWith("URL=")) {
					accountsObj.setURL(tpLines[i].replaceFirst("URL=", ""));
				} else if (tpLines[i].startsWith("URLMODE=")) {
					accountsObj.setURLMODE(tpLines[i].replaceFirst("URLMODE=", ""));
				} else if (tpLines[i].startsWith("ARELOAD=")) {
					accountsObj.setARELOAD(tpLines[i].replaceFirst("ARELOAD=", ""));
				} else if (tpLines[i].startsWith("ARELOADURL=")) {
					accountsObj.setARELOADURL(tpLines[i].replaceFirst("ARELOADURL=", ""));
				} else if (tpLines[i].startsWith("ARELOADSCRIPT=")) {
					accountsObj.setARELOADSCRIPT(tpLines[i].replaceFirst("ARELOADSCRIPT=", ""));
				} else if (tpLines[i].startsWith("LIST=")) {
					accountsObj.setIsList(true);

					// 先把字串以;作為分格，再把每段字串以,作為分割點，放進2維的array中，並指定給accountsObj中
					accountsObj.setLIST(splitRows(tpLines[i], "LIST="));
				} else if (tpLines[i].startsWith("DLG=")) {
					// The dialog text is every reply line from index 1 on, whatever the current
					// index, with a leading DLG= removed from each. For example, lines ["CODE=0",
					// "DLG=Hi", "DLG=There"] give ["Hi", "There"]. Those later lines are still
					// dispatched by this loop as well.
					String[] lines = new String[tpLines.length - 1];

					for (int j = 1; j < tpLines.length; j++) {
						if (tpLines[j].startsWith("DLG=")) { // DLG有可能重複出現
							lines[j - 1] = tpLines[j].replaceFirst("DLG=", "");
						} else {
							lines[j - 1] = tpLines[j];
						}
					}

					accountsObj.setDLG(lines);
				} else if (tpLines[i].startsWith("TLIST=")) {
					accountsObj.setTLIST(splitRows(tpLines[i], "TLIST="));
				} else if (tpLines[i].startsWith("FOLIST=")) {
					accountsObj.setFOLIST(splitRows(tpLines[i], "FOLIST="));
				} else if (tpLines[i].startsWith("GLIST=")) {
					accountsObj.setGLIST(splitRows(tpLines[i], "GLIST="));
				} else if (tpLines[i].startsWith("ELIST=")) {
					accountsObj.setELIST(splitRows(tpLines[i], "ELIST="));
				} else if (tpLines[i].startsWith("ILIST=")) {
					accountsObj.setILIST(splitRows(tpLines[i], "ILIST="));
				} else if (tpLines[i].startsWith("TILIST=")) {
					accountsObj.setTILIST(splitRows(tpLines[i], "TILIST="));
				} else if (tpLines[i].startsWith("FOUND=")) {
					accountsObj.setFUND(splitRows(tpLines[i], "FOUND="));
				} else if (tpLines[i].startsWith("HKSTK=")) {
					accountsObj.setHKSTK(splitRows(tpLines[i], "HKSTK="));
				} else if (tpLines[i].startsWith("STKLIST=")) {
					accountsObj.setIsStkList(true);
					accountsObj.setSTKLIST(splitRows(tpLines[i], "STKLIST="));
				} else if (tpLines[i].startsWith("MENU=")) {
					accountsObj.setIsMenu(true);
					accountsObj.setMENU(splitRows(tpLines[i], "MENU="));
				} else if (tpLines[i].startsWith("BTN=")) {
					// Both calls read the same BTN line: accountsObj parses it itself, and
					// parseButtons stores the comma-split table that Au=/Ad= and @ lines later
					// edit.
					accountsObj.parseWebButtons(tpLines[i]);
					parseButtons(accountsObj, tpLines[i]);
				} else if (tpLines[i].startsWith("HTML=")) {
					// set in AccountsObject
					accountsObj.setIsHtml(true);
					// Only HTML= sets the HTML flag; HTMLMSG= stores the same kind of text without
					// it. The text is everything after the first '=', so later '=' signs survive.
					accountsObj.setHTML(tpLines[i].substring(tpLines[i].indexOf("=") + 1));
				} else if (tpLines[i].startsWith("HTMLMSG=")) {
					// set in AccountsObject
					accountsObj.setHTML(tpLines[i].substring(tpLines[i].indexOf("=") + 1));
				} else if (tpLines[i].startsWith("PTN=")) {
					accountsObj.setIsPtn(true);
					accountsObj.setPTN(tpLines[i].substring(tpLines[i].indexOf("=") + 1));
				} else if (tpLines[i].startsWith("DATA=")) {
					accountsObj.setDATA(tpLines[i].substring(tpLines[i].indexOf("=") + 1));
				} else if (tpLines[i].startsWith("Au=") || tpLines[i].startsWith("Ad=")) {
					String parts[] = new String[2];
					String[][] data;

					parts[0] = tpLines[i].substring(0, tpLines[i].indexOf("="));
					parts[1] = tpLines[i].substring(tpLines[i].indexOf("=") + 1);

					if (accountsObj.getBTN() != null) {
						data = accountsObj.getBTN();
						for (int j = 0; j < data.length; j++) {
							if (isSameValue(data[j][1], parts[0])) {
								data[j][1] = parts[1];
								
								setButtonLinkFunction(accountsObj, parts[0], data[j][1]);
								break;
							} 
						}

						// The same array is stored back; the row was already changed in place.
						accountsObj.setBTN(data);
					}
				} else if (tpLines[i].startsWith("KEY=")) {
					// The value after the first '=' goes to the current user's info; the log line
					// above shows it only as KEY=***.
					String strKey = tpLines[i].substring(tpLines[i].indexOf("=") + 1);

					UserGroup.getInstance().getCurrentUserInfo().setKEY(strKey);
				}
			}

			// Runs after every line, so the LIST filter sees the final table, including column 2
			// values filled by @ lines.
			filterListRows(accountsObj);

			oneResponse.data = accountsObj;
		} else { // JSON content
			oneResponse.data = new JsonWebConverter(context).parseJson(tpLines[1]);
		}
		Logger.log("==================== End parse TP [" + oneResponse.name + "] ======================");
	}

	/**
	 * Builds a three-column table: the tag is removed, the body is cut at ';', and each segment is
	 * split at its first comma only. The first part goes to column 0 and the rest, further commas
	 * included, to column 1.
	 */
	private String[][] splitRows(String tpLine, String tagSymbol) {
		String body = tpLine.replaceFirst(tagSymbol, "");
		ArrayList<String[]> splitList = new ArrayList<String[]>();

		String[] arr = body.split(";");

		for (int i = 0; i < arr.length; i++) {
			// Column 2 stays null here; applyValueToRows fills it when an @ line names this row's
			// column 1 value.
			String[] rows = new String[3];

			// A segment without a comma makes substring(0, -1) throw; the exception is printed and
			// the segment left out. For example, body "A,@W1;B;C,x,y" gives [A,@W1,null] and
			// [C,"x,y",null].
			try {
				rows[0] = arr[i].substring(0, arr[i].indexOf(","));
				rows[1] = arr[i].substring(arr[i].indexOf(",") + 1, arr[i].length());

				splitList.add(rows);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// An empty body gives one empty segment, which is skipped, so the result is a zero-length
		// array rather than null.
		return splitList.toArray(new String[0][]);
	}

	/**
	 * Unlike splitRows, each segment is split at every comma, and the result replaces the
	 * preallocated row, so rows have as many fields as their segment. For example,
	 * "BTN=Ok,Au;Back,Ad,x" gives [Ok,Au] and [Back,Ad,x]. Any earlier BTN table is replaced.
	 */
	private void parseButtons(AccountsObject accountsObj, String btnLine) {
		String body = btnLine.replaceFirst("BTN=", "");
		String[] arr = body.split(";");
		String[][] btnParts = new String[arr.length][3];

		for (int i = 0; i < arr.length; i++) {
			String[] lineParts = arr[i].split(",");

			btnParts[i] = lineParts;
		}

		accountsObj.setBTN(btnParts);
	}

	private void parseAtCommand(AccountsObject accountsObj, String tpLine) {

		if (tpLine.startsWith("@AGREESIGN")) {
			String param = tpLine.replaceFirst("@AGREESIGN=", "");
			accountsObj.setAGREESIGN(param);
		}
		
		if (tpLine.startsWith("@W3116")) {
			String infoStr = tpLine.replaceFirst("@W3116=", "");
			accountsObj.setACCInfo(infoStr);
		}

		String parts[] = new String[2];

		// The name keeps its '@' and is matched exactly against row and menu values. A line
		// without '=' makes substring throw, and nothing here catches it.
		parts[0] = tpLine.substring(0, tpLine.indexOf("="));
		parts[1] = tpLine.substring(tpLine.indexOf("=") + 1);

		accountsObj.addLinkFunc(parts[0], parts[1]);

		// Only a menu item already registered under this name takes the value as its command.
		AccountMenuHelper.MenuItem item = accountsObj.getAccountMenuHelper().findItem(parts[0]);
		if (null != item)
			item.itemCommand = parts[1];

		applyValueToRows(accountsObj, parts);
	}

	/**
	 * Writes parts[1] into column 2 of rows whose column 1 equals parts[0]. In LIST, TLIST,
	 * FOLIST, GLIST, ELIST, TGLIST, ILIST, TILIST and every sublist, the first matching row is
	 * updated independently, so one @ line can fill several tables. FUND, HKSTK, STKLIST, MENU and
	 * BTN are tried in that order, and only the first of them with a match is written.
	 */
	private void applyValueToRows(AccountsObject accountsObj, String[] parts) {
		String[][] data;

		if (accountsObj.getLIST() != null) {
			data = accountsObj.getLIST();

			for (int i = 0; i < data.length; i++) {
				// Column 2 exists because splitRows makes three-column rows; the setter is then
				// called with the same array that was written in place.
				if (data[i][1].equals(parts[0])) {
					data[i][2] = parts[1];
					accountsObj.setLIST(data);
					break;
				}
			}
		}

		if (accountsObj.getTLIST() != null) {
			data = accountsObj.getTLIST();

			for (int i = 0; i < data.length; i++) {
				if (data[i][1].equals(parts[0])) {
					data[i][2] = parts[1];
					accountsObj.setTLIST(data);
					break;
				}
			}
		}

		if (accountsObj.getFOLIST() != null) {
			data = accountsObj.getFOLIST();

			for (int i = 0; i < data.length; i++) {
				if (data[i][1].equals(parts[0])) {
					data[i][2] = parts[1];
					accountsObj.setFOLIST(data);
					break;
				}
			}
		}
		if (accountsObj.getGLIST() != null) {
			data = accountsObj.getGLIST();

			for (int i = 0; i < data.length; i++) {
				if (data[i][1].equals(parts[0])) {
					data[i][2] = parts[1];
					accountsObj.setGLIST(data);
					break;
				}
			}
		}
		if (accountsObj.getELIST() != null) {
			data = accountsObj.getELIST();

			for (int i = 0; i < data.length; i++) {
				if (data[i][1].equals(parts[0])) {
					data[i][2] = parts[1];
					accountsObj.setELIST(data);
					break;
				}
			}
		}
		if (accountsObj.getTGLIST() != null) {
			data = accountsObj.getTGLIST();

			for (int i = 0; i < data.length; i++) {
				if (data[i][1].equals(parts[0])) {
					data[i][2] = parts[1]; // TGLIST has no setter: its row is changed in place.
					break;
				}
			}
		}
		if (accountsObj.getILIST() != null) {
			data = accountsObj.getILIST();

			for (int i = 0; i < data.length; i++) {
				if (data[i][1].equals(parts[0])) {
					data[i][2] = parts[1];
					accountsObj.setILIST(data);
					break;
				}
			}
		}
		if (accountsObj.getTILIST() != null) {
			data = accountsObj.getTILIST();

			for (int i = 0; i < data.length; i++) {
				if (data[i][1].equals(parts[0])) {
					data[i][2] = parts[1];
					accountsObj.setTILIST(data);
					break;
				}
			}
		}

		// Sublist arrays are edited in place through the enumeration; no setter is called for
		// them.
		if (accountsObj.hasSublist()) {
			Enumeration<String[][]> lists = accountsObj.getSublistElements();
			String[][] subData;
			while (lists.hasMoreElements()) {
				subData = lists.nextElement();
				for (int i = 0; i < subData.length; i++) {
					if (subData[i][1].equals(parts[0])) {
						subData[i][2] = parts[1];
						break;
					}
				}
			}
		}

		// set once a row of the lists below has taken the value
		boolean enableEnter = false;

		// For example, with @W5 -> go, a FUND row [a,@W5,null] becomes [a,@W5,go], and HKSTK,
		// STKLIST, MENU and BTN are left alone even if they also hold @W5.
		if (accountsObj.getFUND() != null) {
			data = accountsObj.getFUND();

			for (int i = 0; i < data.length; i++) {
				if (data[i][1].equals(parts[0])) {
					data[i][2] = parts[1];
					accountsObj.setFUND(data);
					enableEnter = true;
					break;
				}
			}
		}

		if (accountsObj.getHKSTK() != null && !enableEnter) {
			data = accountsObj.getHKSTK();

			for (int i = 0; i < data.length; i++) {
				if (data[i][1].equals(parts[0])) {
					data[i][2] = parts[1];
					accountsObj.setHKSTK(data);
					enableEnter = true;
					break;
				}
			}
		}

		if (accountsObj.getSTKLIST() != null && !enableEnter) {
			data = accountsObj.getSTKLIST();

			for (int i = 0; i < data.length; i++) {
				if (data[i][1].equals(parts[0])) {
					data[i][2] = parts[1];
					accountsObj.setSTKLIST(data);
					enableEnter = true;
					break;
				}
			}
		}

		if (accountsObj.getMENU() != null && !enableEnter) {
			data = accountsObj.getMENU();

			for (int i = 0; i < data.length; i++) {
				if (data[i][1].equals(parts[0])) {
					data[i][2] = parts[1];
					accountsObj.setMENU(data);
					enableEnter = true;
					break;
				}
			}
		}

		if (accountsObj.getBTN() != null && !enableEnter) {
			data = accountsObj.getBTN();

			for (int i = 0; i < data.length; i++) {
				if (isSameValue(data[i][1], parts[0])) {
					// BTN rows come from parseButtons and may have only two fields. Arrays.copyOf
					// pads the row to three with null so column 2 can be set, and the padded row
					// replaces the old one in data.
					if (data[i].length < 3) {
						data[i] = Arrays.copyOf(data[i], 3);
					}
					data[i][2] = parts[1];
					accountsObj.setBTN(data);
					// The WebButton whose command equals the row's column 1 takes the same value
					// as its link function.
					setButtonLinkFunction(accountsObj, data[i][1], data[i][2]);
					
					break;
				} 
			}
		}
	}

	/**
	 * Plain equality test; fromBtn must not be null.
	 */
	private boolean isSameValue(String fromBtn, String linkValue) {
		return fromBtn.equals(linkValue);
	}
	
	/**
	 * Only the first WebButton with a matching command is changed; with no match the group is left
	 * as it is.
	 */
	private void setButtonLinkFunction(AccountsObject accountsObj, String refName, String function) {
		for(WebButton webBtn : accountsObj.getWebButtonGroup()) {
			if(webBtn.command.equals(refName)) {
				webBtn.linkFunction = function;
				break;
			}
		}		
	}

	/**
	 * Splits the line at its first '=' into a trimmed name and value and sets the matching
	 * TPParameters entry. Fixed names are compared ignoring case. Indexed names (#RAW, #QTYPE,
	 * #OTRADE, #QDATA, #CURR, #QDATE, #TMSECS, #IP) are matched by the line's case-sensitive
	 * prefix, so branch order settles overlaps: #CURRACC and #CURRTPWD are caught before the #CURR
	 * prefix. Unknown names change nothing. A non-numeric value for an integer setting makes
	 * Integer.parseInt throw.
	 */
	private void parseHashParam(String tpLine, TPParameters tpParameters) {
		String name = tpLine.substring(0, tpLine.indexOf("=")).trim();
		String value = tpLine.substring(tpLine.indexOf("=") + 1).trim();

		// The ';' split is computed once here for the list-form settings; branches that need
		// another separator split value themselves.
		String[] arr = value.split(";");

		if (name.equalsIgnoreCase("#TRADE")) {
			// For example, "Y,A,B," loses its trailing comma and enables trading with list text
			// "A,B" and set {A,B}. A value starting with N clears all three settings; any other
			// value leaves them unchanged.
			if (value.startsWith("Y")) {
				tpParameters.setOpenTrade(true);

				if (value.lastIndexOf(",") == value.length() - 1) {
					value = value.substring(0, value.length() - 1);
				}

				tpParameters.setTradeEnableList(value.substring(value.indexOf(",") + 1));

				String tradeValue = value.substring(value.indexOf(",") + 1);
				String tradeValues[] = tradeValue.split(",");

				Set<String> tradeSet = new HashSet<String>();
				for (int i = 0; i < tradeValues.length; i++) {
					tradeSet.add(tradeValues[i]);
				}

				tpParameters.setTradeList(tradeSet);
			} else if (value.startsWith("N")) {
				tpParameters.setTradeEnableList("");
				tpParameters.setOpenTrade(false);
				tpParameters.setTradeList(null);
			}
		} else if (name.equalsIgnoreCase("#SIGN")) {
			tpParameters.setSign(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#PRICEFLAG")) {
			// Comma-separated key:value pairs are split at the first colon; "1:A,2:B" gives {1=A,
			// 2=B}.
			String[] priceflagArr = value.split(",");
			Hashtable<String, String> priceflag = new Hashtable<String, String>();

			for (int i = 0; i < priceflagArr.length; i++) {
				priceflag.put(priceflagArr[i].substring(0, priceflagArr[i].indexOf(":")),
						priceflagArr[i].substring(priceflagArr[i].indexOf(":") + 1));
			}

			tpParameters.setPriceflag(priceflag);
		} else if (name.equalsIgnoreCase("#FOIDTRAN")) {
			// Entries are reversed into a map from the second field to the first, while the shown
			// text is everything after the first comma. For example, "a,X;b,Y" gives {X=a, Y=b}
			// and [X, Y]. An entry without a comma makes foidtranArr[1] throw.
			Hashtable<String, String> foidtran = new Hashtable<String, String>();
			String[] foidtranShow = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				String[] foidtranArr = arr[i].split(",");
				String k = foidtranArr[0];
				String v = foidtranArr[1];
				foidtranShow[i] = arr[i].substring(arr[i].indexOf(",") + 1);
				foidtran.put(v, k);
			}
			tpParameters.setFoidtran(foidtran);
			tpParameters.setFoidtranShow(foidtranShow);
		} else if (name.equalsIgnoreCase("#O1OTRADE")) {
			// This uses the same reversed mapping as #FOIDTRAN, but the shown list keeps only the
			// second field. The #O2OTRADE, #F1OTRADE, #F2OTRADE, #EOTRADE, #EOOTRADE and #TCURR
			// branches repeat this shape.
			Hashtable<String, String> o1otrade = new Hashtable<String, String>();
			String[] stocktranShow = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				String[] o1otradeArr = arr[i].split(",");
				String k = o1otradeArr[0];
				String v = o1otradeArr[1];
				o1otrade.put(v, k);
				stocktranShow[i] = v;
			}
			tpParameters.setO1otrade(o1otrade);
			tpParameters.setO1otradeShow(stocktranShow);
		} else if (name.equalsIgnoreCase("#O2OTRADE")) {
			Hashtable<String, String> o2otrade = new Hashtable<String, String>();
			String[] stocktranShow = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				String[] o2otradeArr = arr[i].split(",");
				String k = o2otradeArr[0];
				String v = o2otradeArr[1];
				o2otrade.put(v, k);
				stocktranShow[i] = v;
			}

			tpParameters.setO2otrade(o2otrade);
			tpParameters.setO2otradeShow(stocktranShow);
		} else if (name.equalsIgnoreCase("#F1OTRADE")) {
			Hashtable<String, String> f1otrade = new Hashtable<String, String>();
			String[] stocktranShow = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				String[] f1otradeArr = arr[i].split(",");
				String k = f1otradeArr[0];
				String v = f1otradeArr[1];
				f1otrade.put(v, k);
				stocktranShow[i] = v;
			}

			tpParameters.setF1otrade(f1otrade);
			tpParameters.setF1otradeShow(stocktranShow);
		} else if (name.equalsIgnoreCase("#F2OTRADE")) {
			Hashtable<String, String> f2otrade = new Hashtable<String, String>();
			String[] stocktranShow = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				String[] f2otradeArr = arr[i].split(",");
				String k = f2otradeArr[0];
				String v = f2otradeArr[1];
				f2otrade.put(v, k);
				stocktranShow[i] = v;
			}

			tpParameters.setF2otrade(f2otrade);
			tpParameters.setF2otradeShow(stocktranShow);
		} else if (name.equalsIgnoreCase("#EOTRADE")) {
			Hashtable<String, String> eotrade = new Hashtable<String, String>();
			String[] stocktranShow = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				String[] foidtranArr = arr[i].split(",");
				String k = foidtranArr[0];
				String v = foidtranArr[1];
				eotrade.put(v, k);
				stocktranShow[i] = v;
			}
			tpParameters.setEotrade(eotrade);
			tpParameters.setEotradeShow(stocktranShow);
		} else if (name.equalsIgnoreCase("#EOOTRADE")) {
			Hashtable<String, String> eootrade = new Hashtable<String, String>();
			String[] stocktranShow = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				String[] foidtranArr = arr[i].split(",");
				String k = foidtranArr[0];
				String v = foidtranArr[1];
				eootrade.put(v, k);
				stocktranShow[i] = v;
			}
			tpParameters.setEootrade(eootrade);
			tpParameters.setEootradeShow(stocktranShow);
		} else if (name.equalsIgnoreCase("#MARK")) {

			// Each entry needs three comma fields, kept by position in three parallel arrays; a
			// shorter entry makes markArr[2] throw.
			String[] mark = new String[arr.length];
			String[] markShow = new String[arr.length];
			String[] markCurr = new String[arr.length];

			for (int i = 0; i < arr.length; i++) {
				String[] markArr = arr[i].split(",");

				mark[i] = markArr[0];
				markShow[i] = markArr[1];
				markCurr[i] = markArr[2];
			}

			tpParameters.setMark(mark);
			tpParameters.setMarkShow(markShow);
			tpParameters.setMarkCurr(markCurr);
		} else if (name.equalsIgnoreCase("#TCURR")) {
			Hashtable<String, String> tcurr = new Hashtable<String, String>();
			String[] tcurrShow = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				String[] tcurrArr = arr[i].split(",");
				String k = tcurrArr[0];
				String v = tcurrArr[1];
				tcurrShow[i] = v;
				tcurr.put(v, k);
			}
			tpParameters.setTcurr(tcurr);
			tpParameters.setTcurrShow(tcurrShow);
		} else if (name.equalsIgnoreCase("#EPLST")) {
			// Code and display name go into parallel arrays in entry order; #EMARK and #CURRACC
			// use the same layout.
			String[] code = new String[arr.length];
			String[] name2 = new String[arr.length];

			for (int i = 0; i < arr.length; i++) {
				String[] eplstArr = arr[i].split(",");

				code[i] = eplstArr[0];
				name2[i] = eplstArr[1];
			}

			tpParameters.setEplst(code);
			tpParameters.setEplstShow(name2);
		} else if (name.equalsIgnoreCase("#EMARK")) {
			String[] code = new String[arr.length];
			String[] name2 = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				String[] emarkArr = arr[i].split(",");

				code[i] = emarkArr[0];
				name2[i] = emarkArr[1];
			}
			tpParameters.setEmark(code);
			tpParameters.setEmarkShow(name2);
		} else if (name.equalsIgnoreCase("#CURRACC")) {
			String[] code = new String[arr.length];
			String[] name2 = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				String[] currAccArr = arr[i].split(",");

				code[i] = currAccArr[0];
				name2[i] = currAccArr[1];
			}
			tpParameters.setCurracc(code);
			tpParameters.setCurraccShow(name2);
		} else if (name.equalsIgnoreCase("#CURRTPWD")) {
			tpParameters.setCurrtpwd(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#GCURR")) {
			// Unlike the reversed maps above, this maps the first field to the rest after the
			// first comma.
			Hashtable<String, String> gcurr = new Hashtable<String, String>();

			for (int j = 0; j < arr.length; j++) {
				gcurr.put(arr[j].substring(0, arr[j].indexOf(",")), arr[j].substring(arr[j].indexOf(",") + 1));
			}

			tpParameters.setGcurr(gcurr);

		} else if (name.equalsIgnoreCase("#OLST")) {
			// Each comma-separated number from 0 to 5 is mapped to its fixed label; other numbers
			// are dropped, and a non-numeric item makes parseInt throw.
			String[] olst = value.split(",");

			if (olst.length > 0) {
				Hashtable<String, String> olstHash = new Hashtable<String, String>();

				for (int i = 0; i < olst.length; i++) {
					switch (Integer.parseInt(olst[i])) {
					case 0:
						olstHash.put(olst[i], "自選組合");
						break;
					case 1:
						olstHash.put(olst[i], "價差交易");
						break;
					case 2:
						olstHash.put(olst[i], "跨月價差");
						break;
					case 3:
						olstHash.put(olst[i], "跨式組合");
						break;
					case 4:
						olstHash.put(olst[i], "勒式組合");
						break;
					case 5:
						olstHash.put(olst[i], "轉換/逆轉組合");
						break;
					}
				}

				tpParameters.setOlst(olstHash);
			} else {
				tpParameters.setOlst(new Hashtable<String, String>());
			}
		} else if (name.equalsIgnoreCase("#4001")) {
			// Only code 6 is kept, with its fixed label; the table is still set when it ends up
			// empty.
			String[] tgolst = tpLine.substring(tpLine.indexOf("=") + 1).trim().split(",");

			Hashtable<String, String> the4001List = new Hashtable<String, String>();

			if (tgolst.length > 0) {
				for (int i = 0; i < tgolst.length; i++) {
					switch (Integer.parseInt(tgolst[i])) {
					case 6:
						the4001List.put(tgolst[i], "興櫃警示");
						break;
					default:
						break;
					}
				}

				tpParameters.setLst4001(the4001List);
			}
		} else if (name.equalsIgnoreCase("#SUBVOL")) {
			tpParameters.setSubvol(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#FSUBVOL")) {
			tpParameters.setFsubvol(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#GSUBVOL")) {
			tpParameters.setGsubvol(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#ESUBVOL")) {
			tpParameters.setEsubvol(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#3007TYPE")) {
			tpParameters.setType3007(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#3007")) {
			tpParameters.setTrade3007(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#CERT64")) {
			// Only "1" turns the flag on; any other value leaves the previous setting in place.
			if (value.equals("1")) {
				tpParameters.setCert64(true);
			}

		} else if (name.equalsIgnoreCase("#2013")) {
			tpParameters.setTrade2013(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#3099")) {
			tpParameters.setTrade3099(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#LST3099")) {
			tpParameters.setLst3099(value);
		} else if (name.equalsIgnoreCase("#7004")) {
			tpParameters.setLogin7004(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#7104")) {
			tpParameters.setLogin7104(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#DOFLAG")) {
			tpParameters.setDoflag(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#GDOFLAG")) {
			tpParameters.setGdoflag(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#MASKPWD")) {
			tpParameters.setMaskpwd(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#SOLIMIT")) {
			tpParameters.setSolimit(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#SOPRICEFLAG")) {
			// Slot 0 is a fixed entry with an empty code and a fixed label, and the server entries
			// follow shifted by one. For example, "A,x;B,y" gives codes ["", A, B] and names
			// [label, x, y].
			String[] sopriceflagCode = new String[value.split(";").length + 1];
			String[] sopriceflagName = new String[value.split(";").length + 1];
			String[] sopriceflag = value.split(";");
			sopriceflagCode[0] = "";
			sopriceflagName[0] = "限價";
			String[] sopriceflagArr;
			for (int i = 1; i < sopriceflag.length + 1; i++) {
				sopriceflagArr = sopriceflag[i - 1].split(",");
				sopriceflagCode[i] = sopriceflagArr[0];
				sopriceflagName[i] = sopriceflagArr[1];
			}
			tpParameters.setSopriceflagCode(sopriceflagCode);
			tpParameters.setSopriceflagName(sopriceflagName);

		} else if (name.equalsIgnoreCase("#OUNIT")) {
			tpParameters.setOunit(Integer.parseInt(value));

		} else if (name.equalsIgnoreCase("#UNIT")) {
			tpParameters.setUnit(Integer.parseInt(value));

		} else if (name.equalsIgnoreCase("#CAZERO")) {
			tpParameters.setCazero(Integer.parseInt(value));

		} else if (name.equalsIgnoreCase("#CAPWD")) {
			tpParameters.setCapwd(Integer.parseInt(value));

		} else if (name.equalsIgnoreCase("#NPRICEFLAG")) {
			// True only for Y in either case; any other value sets false, unlike #CERT64.
			tpParameters.setNpriceflag(value.equalsIgnoreCase("Y"));
		} else if (name.equalsIgnoreCase("#7777")) {
			tpParameters.FLAG7777 = value.equalsIgnoreCase("Y");
		} else if (name.equalsIgnoreCase("#KPPARAM")) {
			tpParameters.setKpparam(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#TPWD")) {
			tpParameters.setTpwd(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#KPTPWD")) {
			tpParameters.setKptpwd(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#MD5")) {
			tpParameters.setMd5(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#P7")) {
			tpParameters.setP7(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#FO")) {
			tpParameters.setFo(Integer.parseInt(value));
		} else if (tpLine.startsWith("#RAW")) {

			RawDataHelper.getInstance().put(tpLine);

			parseRawParam(tpLine, name, value, tpParameters);
		} else if (name.equalsIgnoreCase("#9902")) {
			tpParameters.setFunc9902(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#9903")) {
			tpParameters.setFunc9903(Integer.parseInt(value));
		} else if (name.equalsIgnoreCase("#MTKMARK")) {
			
			// Each ';' group goes to parseMarkGroup; an empty value is skipped.
			if(!TextUtils.isEmpty(value)) {
				for (String tmpMarkGrp : arr) {
					tpParameters.parseMarkGroup(tmpMarkGrp);
				}
			}
		} else if (tpLine.startsWith("#QTYPE")) {
			// The suffix after #QTYPE is the table index, "0" when absent. Entries are separated
			// by ':' rather than ';', so "#QTYPE2=1,A:2,B" stores {A=1, B=2} and [A, B] under "2".
			// An empty value stores {""=""} with a null shown list.
			String indexTmp = tpLine.substring(0, tpLine.indexOf("=")).replaceFirst("#QTYPE", "").trim();

			if (indexTmp.equals("")) {
				indexTmp = "0";
			}

			if (value.equals("")) {
				Hashtable<String, String> qType = new Hashtable<String, String>();

				qType.put("", "");
				tpParameters.putQtype(indexTmp, qType);
				tpParameters.putQtypeShow(indexTmp, null);
			} else {
				String[] split = value.split(":");
				Hashtable<String, String> qType = new Hashtable<String, String>();
				String[] qTypeShow = new String[split.length];

				for (int i = 0; i < split.length; i++) {
					qType.put(split[i].substring(split[i].indexOf(",") + 1),
							split[i].substring(0, split[i].indexOf(",")));
					qTypeShow[i] = split[i].substring(split[i].indexOf(",") + 1);
				}

				tpParameters.putQtype(indexTmp, qType);
				tpParameters.putQtypeShow(indexTmp, qTypeShow);
			}
		} else if (tpLine.startsWith("#OTRADE")) {
			// The suffix must be a number: "#OTRADE1=L,x;M,y" calls setOtrade(1, [L, M]) and
			// setOtradeName(1, [x, y]). A bare #OTRADE makes parseInt throw, and each entry needs
			// at least two fields.
			int orderType = Integer.parseInt(tpLine.substring(0, tpLine.indexOf("=")).replace("#OTRADE", ""));
			String[] oTradeTmp = new String[arr.length];
			String[] oTradeNameTmp = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				String[] oTrade = arr[i].split(",");
				for (int j = 0; j < oTrade.length; j++) {
					oTradeTmp[i] = oTrade[0];
					oTradeNameTmp[i] = oTrade[1];
				}
			}
			tpParameters.setOtrade(orderType, oTradeTmp);
			tpParameters.setOtradeName(orderType, oTradeNameTmp);
		} else if (tpLine.startsWith("#QDATA")) {
			// For example, "#QDATA1=T:a,X;b,Y" stores title T, map {X=a, Y=b} and shown [X, Y]
			// under "1". Only the text between the first and second colon is read as entries, and
			// a value without a colon makes splitQdataTitle[1] throw.
			String indexTmp = tpLine.substring(0, tpLine.indexOf("=")).replaceFirst("#QDATA", "").trim();

			if (indexTmp.equals("")) {
				indexTmp = "0";
			}

			String qDataTitle;
			String[] splitQdataTitle;

			splitQdataTitle = value.split(":");

			qDataTitle = splitQdataTitle[0];

			tpParameters.putQdataTitle(indexTmp, qDataTitle);

			String[] split = splitQdataTitle[1].split(";");
			Hashtable<String, String> qData = new Hashtable<String, String>();
			String[] qDataShow = new String[split.length];

			for (int i = 0; i < split.length; i++) {
				qData.put(split[i].substring(split[i].indexOf(",") + 1), split[i].substring(0, split[i].indexOf(",")));
				qDataShow[i] = split[i].substring(split[i].indexOf(",") + 1);
			}

			tpParameters.putQdata(indexTmp, qData);
			tpParameters.putQdataShow(indexTmp, qDataShow);
		} else if (tpLine.startsWith("#CURR")) {
			// Two maps are built from the same entries: setCurr gets first field -> rest and
			// setCurr2 gets rest -> first. For example, "A,x;B,y" gives {A=x, B=y}, {x=A, y=B} and
			// shown [x, y] under index "0".
			Hashtable<String, String> curr = new Hashtable<String, String>();

			for (int j = 0; j < arr.length; j++) {
				curr.put(arr[j].substring(0, arr[j].indexOf(",")), arr[j].substring(arr[j].indexOf(",") + 1));
			}

			tpParameters.setCurr(curr);

			String indexTmp = tpLine.substring(0, tpLine.indexOf("=")).replaceFirst("#CURR", "").trim();

			if (indexTmp.equals("")) {
				indexTmp = "0";
			}

			Hashtable<String, String> qType = new Hashtable<String, String>();
			String[] qTypeShow = new String[arr.length];

			for (int i = 0; i < arr.length; i++) {
				qType.put(arr[i].substring(arr[i].indexOf(",") + 1), arr[i].substring(0, arr[i].indexOf(",")));
				qTypeShow[i] = arr[i].substring(arr[i].indexOf(",") + 1);
			}

			tpParameters.setCurr2(qType);
			tpParameters.putCurrShow(indexTmp, qTypeShow);
		} else if (tpLine.startsWith("#QDATE")) {
			// The whole line is split on '=', so "#QDATE3=30" calls setQdate(3, 30), and a bare
			// #QDATE uses index 0.
			String qData[] = tpLine.split("=");
			String index = qData[0].replace("#QDATE", "");
			String subvol = qData[1];

			tpParameters.setQdate(index.equals("") ? 0 : Integer.parseInt(index), Integer.parseInt(subvol));
		} else if (tpLine.startsWith("#TMSECS")) {
			int startIdx = tpLine.indexOf("=");
			
			// The text after the first '=' is passed on untrimmed.
			tpParameters.setTmSecs(tpLine.substring(startIdx + 1));
		} else if(tpLine.matches("^#IP[A-Za-z0-9]=.*")) {
			int startIdx = tpLine.lastIndexOf("#");
			tpParameters.parseRedirect(tpLine.substring(startIdx + 1));
		} else if (name.toUpperCase().startsWith("#TICK")) {
			// A market's price bands, #TICK<market>[<key>]=min,max,tick;...: the steps of the speed
			// order's ladder and of the order pages' price buttons (ParamBuilder.getTickInfo), kept
			// under the key that ACCInfo.getTickInfoList looks up (#TICK03Futures: every future's).
			ACCInfo.getInstance().putTickInfo(name.length() > 7 ? name.substring(7) : name.substring(5), value,
					TickType.fromCode(name.substring(5, 7)));
		}
	}

	/**
	 * Each entry is k,a,b and is stored as k -> "a-b"; an entry with fewer than three fields
	 * throws.
	 */
	private void parseRawParam(String tpLine, String name, String value, TPParameters tpParameters) {
		String rawValue = tpLine.substring(tpLine.indexOf("=") + 1);
		Hashtable<String, String> raw = new Hashtable<String, String>();

		// entries are enclosed between 0x02 markers
		int end;
		// The next search starts after the closing marker, so each entry needs its own pair:
		// "<0x02>k,a,b<0x02><0x02>m,c,d<0x02>" gives {k=a-b, m=c-d}. With one marker shared
		// between entries, the second entry is lost. An unpaired final marker ends the loop.
		for (int begin = rawValue.indexOf((char) 2); begin != -1; begin = rawValue.indexOf((char) 2, end + 1)) {
			end = rawValue.indexOf((char) 2, begin + 1);

			if (end == -1) {
				break;
			}

			String tmp[] = rawValue.substring(begin + 1, end).split(",");

			raw.put(tmp[0], tmp[1] + "-" + tmp[2]);
		}

		storeRawParam(tpParameters, name, rawValue, raw);
	}

	/**
	 * Each known #RAW name keeps both the raw text and the parsed map through its own pair of
	 * setters. Names are compared ignoring case, and any other #RAW name is stored nowhere in
	 * tpParameters.
	 */
	private void storeRawParam(TPParameters tpParameters, String name, String rawValue, Hashtable<String, String> raw) {
		if (name.equalsIgnoreCase("#RAWSO")) {
			tpParameters.setRawsoString(rawValue);
			tpParameters.setRawso(raw);
		} else if (name.equalsIgnoreCase("#RAWSD")) {
			tpParameters.setRawsdString(rawValue);
			tpParameters.setRawsd(raw);
		} else if (name.equalsIgnoreCase("#RAWSS")) {
			tpParameters.setRawssString(rawValue);
			tpParameters.setRawss(raw);
		} else if (name.equalsIgnoreCase("#RAWSP")) {
			tpParameters.setRawspString(rawValue);
			tpParameters.setRawsp(raw);
		} else if (name.equalsIgnoreCase("#RAWFO")) {
			tpParameters.setRawfoString(rawValue);
			tpParameters.setRawfo(raw);
		} else if (name.equalsIgnoreCase("#RAWFD")) {
			tpParameters.setRawfdString(rawValue);
			tpParameters.setRawfd(raw);
		} else if (name.equalsIgnoreCase("#RAWFS")) {
			tpParameters.setRawfsString(rawValue);
			tpParameters.setRawfs(raw);
		} else if (name.equalsIgnoreCase("#RAWFP")) {
			tpParameters.setRawfpString(rawValue);
			tpParameters.setRawfp(raw);
		} else if (name.equalsIgnoreCase("#RAWFI")) {
			tpParameters.setRawfiString(rawValue);
			tpParameters.setRawfi(raw);
		} else if (name.equalsIgnoreCase("#RAWFR")) {
			tpParameters.setRawfrString(rawValue);
			tpParameters.setRawfr(raw);
		} else if (name.equalsIgnoreCase("#RAWDO")) {
			tpParameters.setRawdoString(rawValue);
			tpParameters.setRawdo(raw);
		} else if (name.equalsIgnoreCase("#RAWDS")) {
			tpParameters.setRawdsString(rawValue);
			tpParameters.setRawds(raw);
		} else if (name.equalsIgnoreCase("#RAWGO")) {
			tpParameters.setRawgoString(rawValue);
			tpParameters.setRawgo(raw);
		} else if (name.equalsIgnoreCase("#RAWGD")) {
			tpParameters.setRawgdString(rawValue);
			tpParameters.setRawgd(raw);
		} else if (name.equalsIgnoreCase("#RAWGS")) {
			tpParameters.setRawgsString(rawValue);
			tpParameters.setRawgs(raw);
		} else if (name.equalsIgnoreCase("#RAWEO")) {
			tpParameters.setRaweoString(rawValue);
			tpParameters.setRaweo(raw);
		} else if (name.equalsIgnoreCase("#RAWED")) {
			tpParameters.setRawedString(rawValue);
			tpParameters.setRawed(raw);
		} else if (name.equalsIgnoreCase("#RAWES")) {
			tpParameters.setRawesString(rawValue);
			tpParameters.setRawes(raw);
		} else if (name.equalsIgnoreCase("#RAWAO")) {
			tpParameters.setRawaoString(rawValue);
			tpParameters.setRawao(raw);
		} else if (name.equalsIgnoreCase("#RAWAD")) {
			tpParameters.setRawadString(rawValue);
			tpParameters.setRawad(raw);
		} else if (name.equalsIgnoreCase("#RAWGDO")) {
			tpParameters.setRawgdoString(rawValue);
			tpParameters.setRawgdo(raw);
		} else if (name.equalsIgnoreCase("#RAWGDS")) {
			tpParameters.setRawgdsString(rawValue);
			tpParameters.setRawgds(raw);
		} else if (name.equalsIgnoreCase("#RAWID")) {
			tpParameters.setRawidString(rawValue);
			tpParameters.setRawid(raw);
		}
	}

	private void filterListRows(AccountsObject accountsObj) {
		accountsObj.getAccountMenuHelper().addMenuItem("LIST", "@W80011");
		
		if (accountsObj.getLIST() != null) {
			String[][] data = accountsObj.getLIST();

			if (true == ACCInfo.getInstance().isMultiSecurities()) {
				ArrayList<String[]> validDataList = new ArrayList<String[]>();

				for (int i = 0; i < data.length; i++) {
					if (!data[i][1].equals("@W80011")) {
						validDataList.add(data[i]);
					}
				}

				int row = validDataList.size();
				// The preallocated rows are replaced by the kept row objects, so column 2 values
				// already filled by @ lines carry over.
				String[][] listRows = new String[row][3];

				for (int i = 0; i < validDataList.size(); i++) {
					listRows[i] = validDataList.get(i);
				}

				accountsObj.setLIST(listRows);
			} else {
				accountsObj.setLIST(data);
			}
		}
	}
}

/*
 * Carries one exchange with the server: the parsers fill its public fields from a reply buffer,
 * and callers read the fields their function fills. parseFunction builds a packet from a text body
 * and sets only functionName. isOk and getErrorCode combine serverCode and errorCode, with
 * serverCode taking precedence when nonzero. copyToTpPacket mirrors the status and error fields
 * into a new LoginReply kept in tpPacket.
 */
package com.drateto.finance.phone.network.object;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.securities.object.ContractInfo;
import com.drateto.securities.object.ProductDetail;
import com.drateto.securities.object.SizedRecord;
import com.drateto.securities.tpparser.LoginReply;

import java.util.Hashtable;
import java.util.Vector;

/**
 * NetworkHandle於請求/接收server端資料時所使用的物件
 *
 */
public class NetworkPacket {

	public Object payloadObject;

	public int state;

	public int loginStatus;

	public int errorCode = 0;

	public String errorText = null;
	
	public String loginMessage;

	public int serverCode = 0;

	public LoginReply tpPacket;

	public QueryOption queryOption;

	public RequestBundle requestBundle;

	public ResultHolder resultHolder;

	public byte[] rawBytes;

	public String functionName;

	public long timestamp;

	public int loginFlagF = 0;

	public int loginFlagG = 0;

	public String mNote;

	public String textBody;

	public String zone;

	public byte[] extraBytes;

	public byte[] payload;

	public String marketFlag = "NO";

	public String categoryCode;
	
	public int pageIndex = 0;
	public int pageSize = 0;
	public int rowCount;
	public String recordName;
	public String recordKey;
	public String[] codeA;
	public String[] codeB;
	public String[] codeC;
	public String[] codeD;
	public String[] codeE;
	public String[] keys;
	public String[] codes;
	public float[] openPrices;
	public float[] highPrices;
	public float[] lowPrices;
	public float[] closePrices;
	public String[] names;
	public Vector items = new Vector();
	public float maxHigh = 0.0f;
	public long lastVolume = 0;
	public float minLow = 0.0f;
	public float lastPrice = 0.0f;
	public float lastAmount = 0.0f;
	public boolean enabled = true;
	public int itemCount;
	public String[] optionMonths;
	public ProductDetail securitiesAccount;
	public ContractInfo loginParser;
	public int sortOrder = 0;
	
	public String aliasText = "";
	public String detailText = "";
	public String summaryText = "";
	public String noteText = "";
	
	public Hashtable alertFlags = new Hashtable();
	public Hashtable alertSettings = new Hashtable();
	
	public Vector rowList = new Vector();

	public Vector records = new Vector();
	
	public String hostName = "";
	public String portText = "";
	public String userAgent = "";
	public String dateText = "";
	public Vector history = new Vector();
	public String displayName = "";
	public String routeCode;
	/** The group stock list of a W9907 sync reply ("1:name:codes@2:..."). */
	public String sortKeyValue;

	public SizedRecord securitiesObject;
	public StockInfo[] stocks;

	/** Sequence of the request this reply answers. */
	public int sequence;

	/**
	 * Leaves keyValueRows, tableRows, hosts and extraBytes null and zone empty, so a parser that
	 * finds no data leaves those fields null rather than empty.
	 */
	public NetworkPacket() {
		this.payloadObject = null;
		this.state = 0;

		this.zone = "";

		keyValueRows = null;

		tableRows = null;

		hosts = null;

		this.extraBytes = null;
	}

	/**
	 * Takes the text between the first "FUN=" and the next ';' as the function name:
	 * "A=1;FUN=W9907;B=2" gives "W9907". A null body or one without "FUN=" leaves functionName
	 * null, and both codes are 0, so isOk is true on the result.
	 */
	public static NetworkPacket parseFunction(String body) {
		
		NetworkPacket packet = new NetworkPacket();
		packet.errorCode = 0;
		packet.serverCode = 0;

		if ((null != body) && body.contains("FUN=")) {
			int nIdx = body.indexOf("FUN=") + "FUN=".length();
			String tmpString = body.substring(nIdx);
			char[] arrayTmpReply = tmpString.toCharArray();
			int nLen = arrayTmpReply.length;
			// 找不到';'時功能碼為空字串
			int nEnd = nIdx;
			for (int i = 0; i < nLen; i++) {
				if (';' == arrayTmpReply[i]) {
					// nEnd indexes into body, so the offset i found in the substring is shifted by
					// nIdx.
					nEnd = nIdx + i;
					break;
				}
			}
	
			tmpString = body.substring(nIdx, nEnd);
			if (null == tmpString) {
				tmpString = "";
			}
			packet.functionName = tmpString;
		}
		
		return packet;
	}

	/**
	 * True only when both the server code and the local error code are 0.
	 */
	public boolean isOk() {
		return this.serverCode == 0 && this.errorCode == 0;
	}

	/**
	 * serverCode 5 with errorCode 2 returns 5; errorCode is returned only when serverCode is 0.
	 */
	public int getErrorCode() {
		if (0 != this.serverCode) {
			return this.serverCode;
		}

		return this.errorCode;
	}

	/**
	 * Builds a fresh LoginReply on every call and replaces tpPacket, so it holds the field values
	 * from the time of the call. serverCode goes into serverCode, resultCode and status, and
	 * errorText into errorText, message and errorMessage.
	 */
	public void copyToTpPacket() {
		LoginReply t = new LoginReply();
		t.payloadObject = payloadObject;
		t.errorCode = errorCode;
		t.serverCode = serverCode;
		t.resultCode = serverCode;
		t.errorText = errorText;
		t.message = errorText;
		t.status = serverCode;
		t.errorMessage = errorText;
		t.functionName = functionName;
		t.zone = zone;
		tpPacket = t;
		tpPacket.loginStatus = loginStatus;
		tpPacket.loginMessage = loginMessage;
		tpPacket.marketFlag = marketFlag;
	}

	public byte flag;

	public String[] hosts;

	public String[][] columnRows;

	public String[][] keyValueRows;

	public String[][] tableRows;

	public String label = "";

	public String[] lines;

	public String[][] extraRows;

	public String[][] pairRows;
	
	public String[] fields;
	
	public String[] aliases;

	public double[] priceValues;

	public long[] volumes;

	public long[] volumeValues;

	public String userTag = "";

	public String subType = "";

	public String[] defaults = { "", "", "2" };

	public String[] priceStrings;

	public String[] volumeStrings;

	public long maxVolume;

	public int listCode;

	public int tableCode;

	/** 2: a list file that ButtonList fetched in flat mode (100301). */
	public int dataType;

	public String[][] optionTable;

	public String optionInfo;

	public String[][] entries;

	public String[][] summary;

	public String pageNumber;

	public String pageLength;

	public String pageCount;

	public String totalCount;

	public String statusCode;

	public String alertResultMessage;

	public String sessionTokens;

	public String customGroupData = "";

	public String customGroupStocks = "";

	public String startDate;

	public String endDate;

	public String regMessage;

	public String accountStatus = "";

	public String extraCode = "";

	public String extraFlag = "";

	public String payType = "";

	public String quantity = "";

	public String querySm = "";

	public String sessionId = "";

	public String token = "";

	public int loginFlagB;

}

/*
 * The tests build TDCC request JSON and read reply JSON. For TDCC002, MakeReauestData wraps a
 * request object: the header carries txId and the session ID held by the singleton maker, and
 * requestBody.data is a JSON string that needs a second parse. TDCC004 builds its own header and
 * body, and there data is a nested object. On replies, BaseRSTel reads the header, and the data
 * classes take the whole reply JSON, whether its data is an escaped string or an object.
 * WeightFormat groups digits by thousands.
 */
package com.drateto.securities.vote;

import static org.junit.Assert.assertEquals;

import com.drateto.securities.vote.requestdata.TDCC002;
import com.drateto.securities.vote.requestdata.TDCC004;
import com.drateto.securities.vote.responsedata.TDCC002Data;
import com.drateto.securities.vote.responsedata.TDCC004Data;
import com.drateto.securities.vote.tel.BaseRSTel;
import com.drateto.securities.vote.util.MakeReauestData;
import com.drateto.securities.vote.util.WeightFormat;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TdccMessagesTest {

	@Test
	public void meetingListRequestAndReply() throws Exception {
		MakeReauestData maker = MakeReauestData.getInstance();
		// The maker is a singleton, so this session ID stays for the requests it builds later.
		maker.setSessionID("S1");
		TDCC002 rq = new TDCC002();
		rq.setID_NO("A123456789");
		rq.setVOTE_STATUS("U");
		rq.setPAGE_INDEX("2");
		JSONObject sent = new JSONObject(maker.getAllRequestData("TDCC002", maker.getTDCC002RequestData(rq)));
		assertEquals("TDCC002", sent.getJSONObject("requestHeader").getString("txId"));
		assertEquals("S1", sent.getJSONObject("requestHeader").getString("sessionId"));
		// requestBody.data holds JSON as a string, so it is parsed a second time.
		JSONObject data = new JSONObject(sent.getJSONObject("requestBody").getString("data"));
		assertEquals("A123456789", data.getString("ID_NO"));
		assertEquals("2", data.getString("PAGE_INDEX"));

		// The name is empty, so getTelName gives the header's txId; the reply's data is escaped
		// JSON inside a string.
		BaseRSTel tel = new BaseRSTel("", "{\"responseHeader\":{\"txId\":\"TDCC002\",\"returnCode\":\"0000\","
				+ "\"sessionId\":\"S2\"},\"responseBody\":{\"data\":\"{\\\"TOTAL_COUNT\\\":\\\"11\\\",\\\"TOTAL_PAGE\\\":\\\"2\\\","
				+ "\\\"LIST\\\":[{\\\"STOCK_ID\\\":\\\"2330\\\"}]}\"}}");
		assertEquals("TDCC002", tel.getTelName());
		assertEquals("S2", tel.sessionID);
		TDCC002Data reply = new TDCC002Data(tel.jsonObj.toString());
		assertEquals("11", reply.getTOTAL_COUNT());
		assertEquals("2330", reply.getLIST().getJSONObject(0).getString("STOCK_ID"));
		// A key that is missing from the reply reads as an empty string.
		assertEquals("", reply.getOVERLAP_MEETING_MSG());
	}

	@Test
	public void voteRequestCarriesItsDigestAndReplyItsLottery() throws Exception {
		TDCC004 rq = new TDCC004();
		rq.setHeader(RuntimeEnvironment.getApplication(), "TDCC004", "S1");
		rq.setData("N", "20240101120000", new JSONObject().put("STOCK_ID", "2330"), "abc");
		rq.setAllData();
		// Unlike the TDCC002 request, data here is a JSON object; VOTE_INFO takes setData's last
		// argument.
		JSONObject data = rq.jsonObj.getJSONObject("requestBody").getJSONObject("data");
		assertEquals("TDCC004", rq.jsonObj.getJSONObject("requestHeader").getString("txId"));
		assertEquals("abc", data.getString("VOTE_INFO"));
		assertEquals("2330", data.getJSONObject("VOTE_DATA").getString("STOCK_ID"));

		// Here the name is given and the header has no txId, yet getTelName still gives TDCC004.
		BaseRSTel tel = new BaseRSTel("TDCC004", "{\"responseHeader\":{\"returnCode\":\"0000\"},"
				+ "\"responseBody\":{\"data\":{\"MESSAGE\":\"ok\",\"LOTTERY\":\"Y\",\"LOTTERY_MSG\":\"7\"}}}");
		TDCC004Data reply = new TDCC004Data(tel.jsonObj.toString());
		assertEquals("TDCC004", tel.getTelName());
		assertEquals("Y", reply.getLOTTERY());
		assertEquals("7", reply.getLOTTERY_MSG());
	}

	@Test
	public void weightsAreGroupedAndOtherTextKept() {
		// Commas are added every three digits and the sign is kept; null gives an empty string and
		// non-numeric text comes back unchanged.
		assertEquals("7,000", WeightFormat.getNewFormat("7000"));
		assertEquals("-1,500", WeightFormat.getNewFormat("-1500"));
		assertEquals("", WeightFormat.getNewFormat(null));
		assertEquals("abc", WeightFormat.getNewFormat("abc"));
	}
}

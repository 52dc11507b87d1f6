/*
 * The tests check that the parser ParserFactory picks for each telegram name fills the matching
 * fields of a LoginReply. parse() places a UTF-8 body behind an 11-byte zero header, sets
 * requestCode, asserts that parseBytes returns true and returns the filled reply. Most replies use
 * fields joined by |>, each starting with one tag character, and rows separated by CRLF. Some
 * parses write process-wide singletons (TPParameters, UserGroup), so the @After clears them to
 * keep tests independent.
 */
package com.drateto.securities.tpparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each reply goes through the parser that ParserFactory picks for its telegram, framing included. */
@RunWith(RobolectricTestRunner.class)
public class TpParserTest {
    @After
    public void clearParameters() {
        TPParameters.clearInstance(); // process-wide: the #P7=1 parsed here would sign and flag (P7=Y) a later test's orders
        UserGroup.clearInstance(); // the W7003 login parsed here fills the group
    }

    private LoginReply parse(String telegram, String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        // The body is copied in at offset 11, so a 5-byte body gives a 16-byte array; parsers read
        // the body from that offset.
        byte[] framed = new byte[11 + body.length];
        System.arraycopy(body, 0, framed, 11, body.length);
        LoginReply reply = new LoginReply();
        // Set so the tests can check that parsers copy it into replyCode, as FSCAREG and W1234 do.
        reply.requestCode = "R1";
        assertTrue(ParserFactory.createParser(telegram).parseBytes(RuntimeEnvironment.getApplication(), reply, framed));
        return reply;
    }

    @Test
    public void taggedFieldRepliesFillTheirFields() {
        // Tag 0 fills tag0Value and tag 1 fills tag1Value; the tag 9 field is passed over without
        // failing the parse.
        LoginReply renew = parse("TWCARENEW", "0ok|>1CN01|>9skip");
        assertEquals("ok", renew.tag0Value);
        assertEquals("CN01", renew.tag1Value);

        LoginReply reg = parse("FSCAREG", "0E12|>1Y");
        assertEquals("E12", reg.verifyResult);
        assertEquals("Y", reg.caDeductFlag);
        assertEquals("R1", reg.replyCode);

        LoginReply ca = parse("CHCAREGCA", "0C7|>1Taipei");
        assertEquals("C7", ca.channelId);
        assertEquals("Taipei", ca.branchId);

        // Tags 4 and 5 give the buy and sell prices; tag 2 (TW) is not checked.
        LoginReply summary = parse("W6702", "02330|>1TSMC|>2TW|>4600|>5601");
        assertEquals("2330", summary.loginParser.code);
        assertEquals("TSMC", summary.loginParser.name);
        assertEquals("600", summary.loginParser.buyPrice);
        assertEquals("601", summary.loginParser.sellPrice);
    }

    @Test
    public void listAndParameterRepliesAreParsed() {
        // The TP product ID is set before the list and account parses, as a login would leave it.
        ACCInfo.getInstance().setTPProdID("BRK");
        // The HEAD line is a header; each later CRLF row gives a title under tag A and a value
        // under tag B, so the second row's B is values[1].
        LoginReply pairs = parse("W9901", "HEAD\r\n|>ABalance|>B1000\r\n|>AMargin|>B20");
        assertEquals("Balance", pairs.titles[0]);
        assertEquals("20", pairs.values[1]);

        // The #P7=1 line sets TPParameters' P7 to 1 for the whole process.
        parse("W9903", "#P7=1");
        assertEquals(1, TPParameters.getInstance().getP7());

        // Key=value lines: CODE and MSG fill an AccountsObject held in reply.data.
        LoginReply accounts = parse("W1234", "CODE=0\r\nMSG=done");
        assertEquals("done", ((AccountsObject) accounts.data).getMSG());
        assertEquals("R1", accounts.replyCode);
    }

    @Test
    public void productCertificateAndSymbolRepliesFillTheFieldsTheirPagesRead() {
        // A lone space under tag 9 reads back as an empty jumpPosition, and the tag B step list
        // makes isTickPriced true. Tag J lists currency,market pairs split by ';', so
        // currencyList[1] is HKD.
        LoginReply product = parse("W6600", "HEAD\r\n|>0AAPL|>1Apple|>3100|>5190.5|>9 |>B0.01;0.05|>JUSD,US;HKD,HK");
        assertEquals("AAPL", product.securitiesAccount.itemCode);
        assertEquals("100", product.securitiesAccount.tradeUnit);
        assertEquals("190.5", product.securitiesAccount.referencePrice);
        assertEquals("", product.securitiesAccount.jumpPosition);
        assertTrue(product.securitiesAccount.isTickPriced());
        assertEquals("HKD", product.securitiesAccount.currencyList[1]);

        // Tag 4 is empty and does not stop tag 5 from filling reference.
        LoginReply check = parse("TWCACHK", "0104|>1pending|>4|>5REF9");
        assertEquals("104", check.caStatus);
        assertEquals("pending", check.caMessage);
        assertEquals("REF9", check.reference);

        // Two rows follow the first line; codes come from tag 1 and values from tag 3, and title
        // from tag 2.
        LoginReply symbols = parse("W6701", "02\r\n|>1ES|>2Index|>3GES\r\n|>1NQ|>2Index|>3GNQ");
        assertEquals("NQ", symbols.securitiesObject.codes[1]);
        assertEquals("GES", symbols.securitiesObject.values[0]);
        assertEquals("Index", symbols.securitiesObject.title);
    }

    @Test
    public void loginAccountWithoutDayTradeMessageIsKept() {
        // The login fills UserGroup; user 0's first detail takes its AC from tag A even though the
        // N field is empty.
        parse("W7003", "|>01|>3OK|>CA123456789\r\n|>8S|>99A95|>A1234567|>BN|>HA123456789|>N\r\nCODE=0");
        assertEquals("1234567", UserGroup.getInstance().getUserInfo(0).getAllDetailInfos().get(0).getAC());
    }

    @Test
    public void aTwoFieldWebButtonTakesItsCommandAndTheRestOfTheReplyIsRead() {
        ACCInfo.getInstance().setTPProdID("BRK");
        // BTN=label,@Au points at a key; the @Au line supplies W3001 as linkFunction, and the MSG
        // after it is still read.
        LoginReply reply = parse("W1234", "CODE=0\r\nBTN=確認,@Au\r\n@Au=W3001\r\nMSG=done");
        AccountsObject accounts = (AccountsObject) reply.data;
        assertEquals("W3001", accounts.getWebButtonGroup().get(0).linkFunction);
        assertEquals("done", accounts.getMSG());
    }

    @Test
    public void wholeNumberPricesAndVolumesOfTheSpeedOrdersPositionKeepTheirZeros() {
        // Whole-number values such as 100 and 10 must come back as written, trailing zeros
        // included.
        LoginReply position = parse("WT0002", "|>01|>11|>25880|>310|>40|>50|>6588\r\n"
                + "|>A1|>B20261218000001|>CB|>D10|>E0|>F0|>G0|>H100|>I100|>J20261218|>K1|>L100|>M10");
        WT0002.Contract order = (WT0002.Contract) position.marginSummary.contracts.get(0);
        assertEquals("100", order.orderPrice);
        assertEquals("10", order.delegateOnlyVol);
        assertEquals("100", order.dealPrice);
    }

    /** A JSON reply (the page's URL) with a quote in a value reaches its script as one string. */
    @Test
    public void aJsonReplyWithAQuoteReachesItsScriptWhole() {
        android.webkit.WebView view = new android.webkit.WebView(RuntimeEnvironment.getApplication());
        // The JSON arrives as the page URL; the script gets it as one quoted string, with the
        // inner double quotes escaped and the apostrophe left as is.
        new JsonWebViewClient(new JsonWebConverter(RuntimeEnvironment.getApplication())).onPageFinished(view, "{\"MSG\":\"it's\"}");
        assertEquals("JSONConvert(\"{\\\"MSG\\\":\\\"it's\\\"}\")", org.robolectric.Shadows.shadowOf(view).getLastEvaluatedJavascript());
    }
}

package com.drateto.securities.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TradeRequestBuilderTest {
    private UserInfo user() {
        UserInfo user = new UserInfo();
        user.setID("A123456789");
        user.setMP("pw");
        UserDetailInfo stock = new UserDetailInfo();
        stock.setType("S");
        stock.setBID("9A95");
        stock.setAC("1234567");
        user.addDetailInfo(stock);
        return user;
    }

    private OrderRequest order(String buySell) {
        OrderRequest order = new OrderRequest();
        order.setStockId("2330");
        order.setBuySell(buySell);
        order.setQuantity("2");
        order.setPrice("600");
        return order;
    }

    @Test
    public void buyAndSellOrdersCarryTheirSideAndAccount() {
        String buy = TradeRequestBuilder.buildStockOrder(user(), order("B"), "1.0", "U1", 0L, "PID");
        String sell = TradeRequestBuilder.buildStockOrder(user(), order("S"), "1.0", "U1", 0L, "PID");
        assertTrue(buy, buy.startsWith("FUN=W1001;"));
        assertTrue(buy, buy.contains(";BID=9A95;AC=1234567;"));
        assertTrue(buy, buy.contains(";STKID=2330;"));
        assertTrue(buy, buy.contains(";BS=B;VOL=2;"));
        assertTrue(buy, buy.contains(";ORDERPRICE=600;"));
        assertTrue(sell, sell.contains(";BS=S;VOL=2;"));
        assertEquals(buy.replace(";BS=B;", ";BS=S;"), sell);
    }

    @Test
    public void signTemplateNeedsEveryField() {
        RawData raw = new RawData("SIGN=\u0002STOCKID,%s,S\u0002|\u0002PRICE,%s,S\u0002");
        assertEquals("2330|600", raw.render(RuntimeEnvironment.getApplication(), order("B"), user(),
                "", "", "", "", "", 0L));

        RawData missing = new RawData("SIGN=\u0002STOCKID,%s,S\u0002|\u0002EXPIRY,%s,S\u0002");
        try {
            missing.render(RuntimeEnvironment.getApplication(), order("B"), user(), "", "", "", "", "", 0L);
            fail("a template field the order lacks must stop the request");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("EXPIRY"));
        }
    }

    @Test
    public void futuresOrderCarriesFuturesAccountAndPriceCode() {
        UserInfo user = user();
        UserDetailInfo futures = new UserDetailInfo();
        futures.setType("F");
        futures.setBID("F002");
        futures.setAC("7654321");
        user.addDetailInfo(futures);
        OrderRequest order = order("B");
        order.setPriceCode("M");
        String request = TradeRequestBuilder.buildFuturesOptionOrder(user, order, "1.0", "U1", 0L, "PID");
        assertTrue(request, request.startsWith("FUN=W1011;"));
        assertTrue(request, request.contains(";FBID=F002;FAC=7654321;"));
        assertTrue(request, request.contains(";BS=B;"));
        assertTrue(request, request.contains(";VOL=2;"));
        assertTrue(request, request.contains(";ORDERPRICE=M;"));
    }

    @Test
    public void tradePasswordChangeCarriesPlainAndEncodedPasswords() {
        String request = TradeRequestBuilder.buildCurrTpwdChange("ab+12", "cd&34", "A123456789", "9A95", "1234567",
                "K", "1.0", "127.0.0.1", "U1", 0L, "PID");
        assertTrue(request, request.contains(";CURRTPWD=ab+12;CURRTPWDU=ab%2B12;"));
        assertTrue(request, request.contains(";NEWPWD=cd&34;NEWPWDU=cd%2634;"));
    }
}

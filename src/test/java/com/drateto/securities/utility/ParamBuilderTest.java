/*
 * The tests check ID validation and the lookup of price tick bands that ACCInfo holds per market.
 */
package com.drateto.securities.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TickInfo;
import com.drateto.securities.object.TickType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamBuilderTest {
    @Test
    public void loginIdNeedsItsCheckDigit() {
        // Only the first ID passes; changing its last digit or its second character fails, and so
        // does an all-digit ID.
        assertTrue(ParamBuilder.isValidId("A123456789"));
        assertFalse(ParamBuilder.isValidId("A123456788"));
        assertFalse(ParamBuilder.isValidId("A323456789"));
        assertFalse(ParamBuilder.isValidId("1234567890"));
    }

    @Test
    public void priceStepsFollowTheMarketsTickBands() {
        // Bands are start,end,step triples joined by ';'.
        ACCInfo.getInstance().putTickInfo("01", "0,10,0.01;10,50,0.05;50,100,0.1", TickType.STOCK);
        // Price 20 falls in the 10–50 band with step 0.05; the next band from it is the 0.01 band,
        // and price 5 is already in that lowest band, so its next is null.
        TickInfo band = ParamBuilder.getTickInfo("01", "01", "20");
        assertEquals("0.05", band.tick);
        assertEquals("20.05", ParamBuilder.tickUp("20", band.tick));
        assertEquals("0.01", ParamBuilder.getNextTickInfo("01", "01", band).tick);
        assertNull(ParamBuilder.getNextTickInfo("01", "01", ParamBuilder.getTickInfo("01", "01", "5")));
        // With 09 as the second argument, the same price gives 0.01 rather than the 0.05 of the
        // stock band.
        assertEquals("0.01", ParamBuilder.getTickInfo("01", "09", "20").tick);
    }
}

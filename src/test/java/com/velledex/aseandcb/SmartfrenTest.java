/*
 * Checks that Smartfren splits a result line of the form id;code:amount, reporting a status for
 * the code and the text after the colon, and that decipherRetCode gives "Error" for an unknown
 * code.
 */
package com.velledex.aseandcb;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartfrenTest {

    @Test
    public void resultCodesAreDeciphered() {
        Smartfren smartfren = new Smartfren();
        assertEquals("OK", smartfren.getResultStatus("1700000000;50000:5000\n"));
        // The amount comes back untrimmed, newline included.
        assertEquals("5000\n", smartfren.getResultAmount("1700000000;50000:5000\n"));
        assertEquals("Payment Was Rejected / Charging Failed", smartfren.getResultStatus("1700000000;51006:0"));
        assertEquals("Pending Transaction", smartfren.decipherRetCode("50001"));
        assertEquals("Error", smartfren.decipherRetCode("99999"));
    }
}

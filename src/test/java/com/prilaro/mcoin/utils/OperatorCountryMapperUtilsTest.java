/*
 * Checks, under Robolectric, that OperatorCountryMapperUtils maps numeric codes to an operator id,
 * country id, currency symbol and language tag, gives null for unknown codes, and that getPrice
 * formats an amount in hundredths with the mapped symbol.
 */
package com.prilaro.mcoin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OperatorCountryMapperUtilsTest {

    @Test
    public void looksUpOperatorsAndCountriesFromTheShippedMapping() {
        // A real application Context lets the lookups run off-device.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("ID_SMARTFREN", OperatorCountryMapperUtils.getOperatorId(context, "28"));
        assertEquals("MY", OperatorCountryMapperUtils.getCountryId(context, "502"));
        assertEquals("Rp", OperatorCountryMapperUtils.getCurrencySymbol(context, "510"));
        assertEquals("ms-MY", OperatorCountryMapperUtils.getLanguageCode(context, "502"));

        assertNull(OperatorCountryMapperUtils.getOperatorId(context, "99"));
        assertNull(OperatorCountryMapperUtils.getCountryId(context, "999"));
        assertNull(OperatorCountryMapperUtils.getCurrencySymbol(context, "999"));
    }

    @Test
    public void priceInHundredthsTakesTheMappedSymbol() {
        Context context = RuntimeEnvironment.getApplication();
        // 150000 hundredths is 1500.00; code 502 groups with commas and uses a dot decimal, while
        // code 510 groups with dots and uses a comma decimal.
        assertEquals("RM1,500.00", OperatorCountryMapperUtils.getPrice(context, "502", "150000"));
        assertEquals("Rp1.500,00", OperatorCountryMapperUtils.getPrice(context, "510", "150000"));
    }
}

/*
 * Stand-in for the Mimopay SDK's merchant key store (the SDK is not served by any registry). It
 * hands back the key it is given, as it is.
 */
package com.mimopay.merchant;

public class Merchant {

    public static String get(boolean staging, String key) throws Exception {
        return key;
    }
}

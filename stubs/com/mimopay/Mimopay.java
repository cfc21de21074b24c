/*
 * Stand-in for the Mimopay SDK's payment client (the SDK is a billing service, not served by any
 * registry). A top-up answers later on the main looper, unpaid; only a test's own call to setPaid
 * makes it answer paid.
 */
package com.mimopay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class Mimopay {

    private static boolean sPaid = false;

    private final String mReferenceNo;
    private final MimopayInterface mListener;
    private String[] mLastResult;

    public Mimopay(Context context, String email, String profileId, String productName, String referenceNo,
                   String secretKeyStaging, String secretKeyGateway, String currency, MimopayInterface listener) {
        mReferenceNo = referenceNo;
        mListener = listener;
    }

    /** For tests only: whether the next top-ups answer paid. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public void enableGateway(boolean enable) {
    }

    public void enableLog(boolean enable) {
    }

    public void executeTopup(final String channel) {
        final ArrayList<String> results = new ArrayList<>();
        results.add(mReferenceNo);
        results.add(sPaid ? "OK" : "FAILED");
        results.add(sPaid ? "Sukses" : "Gagal");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLastResult = results.toArray(new String[0]);
                mListener.onReturn("Topup " + channel, results);
            }
        });
    }

    public String[] getLastResult() {
        return mLastResult;
    }
}

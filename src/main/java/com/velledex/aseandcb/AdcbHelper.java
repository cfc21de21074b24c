package com.velledex.aseandcb;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Starts a carrier charge for a screen that implements AseandcbResult, and serves the charge with a
 * log, a popup and the SIM's subscriber id.
 */
public class AdcbHelper {
    private final Context context;

    public AdcbHelper(Context context) {
        this.context = context;
    }

    /** Starts a Smartfren voucher charge; the result goes to the context's AseandcbResult. */
    public void chargeSmartfren(String message, String item, String appId, String appSecret) {
        new Smartfren().SmartfrenVoucher(context, message, item, appId, appSecret, this);
    }

    public void logger(String message) {
        Log.d("AseanDCB", message);
    }

    public void popup(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /** The subscriber id of the phone's SIM. */
    public String getImsi() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony.getSubscriberId();
    }
}

/*
 * Runs a Smartfren voucher top-up through the Mimopay library and reports the outcome to the
 * hosting context, which the code casts to AseandcbResult. SmartfrenVoucher stores the caller's
 * settings and calls initMimoPay, which builds the Mimopay object, starts the top-up and shows a
 * progress dialog with a Cancel button. When Mimopay's onReturn reports OK and Sukses, a Handler
 * posts runPing after 5 seconds. Each ping runs PingServerTask to GET the result for transID, and
 * handleResult either finishes or schedules another ping. A final result is parsed into a status
 * and an amount, reported, shown in a popup and saved by SaveTask; bGetResult, transID,
 * progressDialog and handler are shared by all of these callbacks.
 */
package com.velledex.aseandcb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mimopay.Mimopay;
import com.mimopay.MimopayInterface;
import com.mimopay.merchant.Merchant;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Work starts when SmartfrenVoucher is called on a default-constructed instance. Dialogs, toasts
 * and preferences go through CONTEXT rather than through this Activity's own lifecycle.
 */
class Smartfren extends Activity {

    /**
     * Results are delivered by casting this to AseandcbResult, so the context passed in must
     * implement that interface or a ClassCastException is thrown when a result arrives.
     */
    public Context CONTEXT;
    public String APP_ID;
    public String APP_SECRET;
    public String MESSAGE;
    public String ITEM;
    /**
     * Holds the timestamp reference number given to Mimopay. It is sent as trid when polling and
     * as transactionid when saving, and it is reported with every AseandcbChargingResult call.
     */
    public String transID;
    private AdcbHelper helper;
    public ProgressDialog progressDialog;
    public Mimopay mMimopay = null;
    public boolean mbGateway = false;
    /**
     * Set to true once the top-up is launched. Cancel sets it to false, so a queued runPing and
     * any PingServerTask still in flight both drop their work.
     */
    public boolean bGetResult = false;
    /**
     * Counts replies that contained "Error". At 5 seconds per retry, the limit of 14500 allows
     * 72500 seconds, about 20 hours, of polling before the timeout branch runs.
     */
    public int pingCount = 0;
    public String statuses;
    /**
     * AMOUNT and STATUS_CODE are set in handleResult just before SaveTransactionAseanDCB, which
     * reads them when building its URL.
     */
    public String AMOUNT;
    public String STATUS_CODE;
    public String transResult;
    public String GAME_NAME;
    public String REFERENCE;

    public Smartfren() {}

    /**
     * helper is assigned before initMimoPay runs because the key-failure and exception paths there
     * log through it.
     */
    public void SmartfrenVoucher(Context ctx, String Messages, String Item, String AppID, String AppSecret, AdcbHelper help) {

        this.CONTEXT = ctx;
        this.MESSAGE = Messages;
        this.APP_ID = AppID;
        this.APP_SECRET = AppSecret;
        this.ITEM = Item;
        this.helper = help;
        initMimoPay();
    }

    public void initMimoPay() {
        // The transaction id is the current time in seconds; secretkey1 is for staging, secretkey2 for gateway mode
        Long timeStamp = System.currentTimeMillis() / 1000;
        String email = "YOUR_MERCHANT_USER_ID";
        String profileid = "YOUR_MERCHANT_CODE";
        String productname = ITEM;
        String referenceno = timeStamp.toString();
        String secretkey1 = null;
        String secretkey2 = null;

        try {
            // If either call throws, the catch leaves the keys that were not yet assigned as null,
            // and the null check below then shows the secret key toast instead of starting a
            // payment.
            secretkey1 = Merchant.get(true, "1QkJCZ7ONPP/SRZ9OPe49V==");
            secretkey2 = Merchant.get(false, "BBSZFxHxpmoSXj6ucFohaw==");

        } catch (Exception e) {
            Log.d("staging error", "e: " + e.toString());
            helper.logger("Smartfren: Exception: " + e.toString());
        }

        String currency = "IDR";

        if (secretkey1 != null && secretkey2 != null) {
            mMimopay = new Mimopay(CONTEXT, email, profileid, productname, referenceno, secretkey1, secretkey2, currency,
                    new MimopayInterface() {

                        @Override
                        public void onReturn(String info, ArrayList<String> results) {
                            String toastmsg = "";
                            Log.d("MimopayInterface", "onReturn: " + info);

                            // A null results list is ignored here, and no result is reported from
                            // this callback.
                            if (results != null) {
                                try {
                                    String resultString;
                                    toastmsg += info + "\n\n";
                                    for (int i = 0, m = results.size(); i < m; ++i) {
                                        resultString = results.get(i);
                                        toastmsg += resultString + "\n";
                                        Log.d("Return String", String.format("[%d] %s", i, resultString));
                                    }

                                    // handleMimoResult reads indexes 1 and 2, so a list with fewer
                                    // than three entries throws IndexOutOfBoundsException, which
                                    // the catch below reports as Failed with amount "0".
                                    handleMimoResult(results);
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                    AseandcbResult adcbresult = (AseandcbResult) CONTEXT;
                                    adcbresult.AseandcbChargingResult(transID, "Failed", "0", "Smartfren");
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    });

            // transID is assigned before the top-up starts so that every later callback, ping and
            // save uses this reference number.
            transID = referenceno;
            mMimopay.enableGateway(true);
            mMimopay.enableLog(true);
            bGetResult = true;

            mMimopay.executeTopup("smartfren");

            progressDialog = new ProgressDialog(CONTEXT);
            // Without cancel-on-back, the dialog can only close through the Cancel button, which
            // also stops polling, or through the result paths that dismiss it.
            progressDialog.setCancelable(false);

            progressDialog.setMessage("Payment Processing\nWarning: Cancelling this will cancel your payment\nPlease do not cancel if you have made payment");
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is cleared before the pending ping is removed, so a
                            // PingServerTask already running ignores its reply in onPostExecute.
                            bGetResult = false;
                            handler.removeCallbacks(runPing);
                            progressDialog.dismiss();
                            ((AseandcbResult) CONTEXT).AseandcbChargingResult(transID, "Cancelled", "0", "Smartfren");
                        }
                    });
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            // No ping is queued at this point; polling starts only once handleMimoResult accepts
            // Mimopay's reply.
            handler.removeCallbacks(runPing);
            progressDialog.show();
        } else {
            Toast.makeText(CONTEXT, "secretKey problem!", Toast.LENGTH_LONG).show();
            helper.logger("Smartfren: Secret Key Problem");
        }
    }

    private void handleMimoResult(ArrayList<String> results) {
        AseandcbResult adcbresult;
        // For example, a result list of ["x", "OK", "Sukses"] schedules the first ping after 5000
        // ms, while ["x", "OK", "Gagal"] reports Failed with amount "0" and dismisses the dialog.
        if (results.get(1).equalsIgnoreCase("OK") && results.get(2).equalsIgnoreCase("Sukses")) {
            helper.logger("MimoResult calling runnable");
            handler.postDelayed(runPing, 5000);
        } else {
            adcbresult = (AseandcbResult) CONTEXT;
            adcbresult.AseandcbChargingResult(transID, "Failed", "0", "Smartfren");
            progressDialog.dismiss();
        }
    }

    /**
     * Calls executeTopup on an AsyncTask worker thread and does nothing when it finishes.
     */
    private class paymentTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void result) {
        }

        @Override
        protected Void doInBackground(Void... params) {
            mMimopay.executeTopup("smartfren");

            return null;
        }
    }

    /**
     * Joins the entries of getLastResult into a local string, one per line. A null array leaves
     * the string empty.
     */
    public void paymentResult() {
        String msg = "";

        String[] results = mMimopay.getLastResult();
        if (results != null) {
            for (int i = 0, m = results.length; i < m; ++i) {
                String resultString = results[i];
                msg += resultString + "\n";
            }
        }
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs this
     * object, so runPing runs on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * The flag check means a cancelled transaction sends no further request, even if a post was
     * already queued.
     */
    private Runnable runPing = new Runnable() {
        public void run() {

            if (bGetResult) {
                pingServer();
            }
        }
    };

    public void pingServer() {
        PingServerTask task = new PingServerTask();
        task.applicationContext = this;
        // The base URL comes from the "payment_server" preference, or from the default when that
        // preference is unset. For example, a transID of 12345 polls
        // .../API/GetMimopayResult.aspx?trid=12345.
        String url = CONTEXT.getSharedPreferences("data_ads", Context.MODE_PRIVATE)
                .getString("payment_server", "https://api.payments.example") + "/API/GetMimopayResult.aspx?trid=" + transID;
        task.execute(new String[]{url});
    }

    private class PingServerTask extends AsyncTask<String, Void, String> {

        protected Context applicationContext;
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            helper.logger("Smartfren: Ping Server Initiated");
            // The shared progressDialog is shown again for each ping, and handleResult dismisses
            // it once a final reply arrives.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            return ping(urls[0]);
        }

        public String ping(String url) {
            String result = getRequest(url);
            // Keeps the latest raw reply. It is written from the background thread of the task.
            transResult = result;
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            helper.logger("Smartfren: Ping Server Completed: " + result);
            // The flag is checked again because the user may have pressed Cancel while the request
            // was in flight.
            if (bGetResult) {
                handleResult(result);
            }
        }
    }

    public void handleResult(String result) {
        // Any reply containing "Error" counts as not ready and is retried. This includes
        // getRequest's connection-failure text and the "Error" default that request returns.
        if (!result.contains("Error")) {
            progressDialog.dismiss();
            handler.removeCallbacks(runPing);
            AseandcbResult adcbresult;
            // STATUS_CODE holds the text from decipherRetCode, not the numeric code. For example,
            // a reply of "x;50000:10000" gives "OK" and an amount of "10000".
            STATUS_CODE = getResultStatus(result);
            AMOUNT = getResultAmount(result);
            Log.d("AseanDCB", "StatusCode " + getResultStatus(result));

            popup("Result", getResultStatus(result));

            adcbresult = (AseandcbResult) CONTEXT;
            adcbresult.AseandcbChargingResult(transID, getResultStatus(result), getResultAmount(result), "Smartfren");

            SaveTransactionAseanDCB(getResultAmount(result));

        } else {
            // Each retry removes any queued ping before posting a new one, so only one ping is
            // pending at a time.
            if (pingCount < 14500) {
                pingCount = pingCount + 1;
                handler.removeCallbacks(runPing);
                helper.logger("PingCount Calling Runnable");
                handler.postDelayed(runPing, 5000);
            } else {
                // Once the limit is reached, only the toast and the dismissal happen here, and
                // pinging stops because nothing is posted again.
                Toast.makeText(CONTEXT, "Timeout", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Delegates to helper.popup, which the success path uses to show the deciphered status.
     */
    protected void popup(String title, String message) {

        helper.popup(title, message);
    }

    /**
     * Builds, without attaching it, a vertical layout holding a title, a message and a green
     * button. Sizes in dp are converted to pixels with density plus 0.5 and then truncated: at a
     * density of 2.0, 30 dp gives 60.5, which becomes 60 px.
     */
    protected LinearLayout popUpBuilder() {
        // Initializing the dimention
        final float scale = CONTEXT.getResources().getDisplayMetrics().density;

        // LinearLayout parameter for the TextView Title
        TextView title_tv = new TextView(CONTEXT);
        // The fixed ids 1, 2 and 3 let a caller find the title, the message and the button with
        // findViewById.
        title_tv.setId(1);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.gravity = Gravity.CENTER_HORIZONTAL;
        title_tv.setLayoutParams(lparams);
        title_tv.setGravity(Gravity.CENTER);
        title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title_tv.setText("Title");
        title_tv.setTextColor(Color.BLACK);

        // LinearLayout parameter for the TextView Message
        TextView message_tv = new TextView(CONTEXT);
        message_tv.setId(2);
        LinearLayout.LayoutParams txtParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtParam.setMargins((int) (30 * scale + 0.5f), (int) (20 * scale + 0.5f), (int) (30 * scale + 0.5f), (int) (30 * scale + 0.5f));
        txtParam.gravity = Gravity.CENTER_HORIZONTAL;
        message_tv.setLayoutParams(txtParam);
        message_tv.setGravity(Gravity.CENTER);
        message_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message_tv.setText("This is the message that is going to be displayed");
        message_tv.setTextColor(Color.GRAY);

        // LinearLayout parameter for the Button Continue
        Button continue_btn = new Button(CONTEXT);
        continue_btn.setId(3);
        LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParam.setMargins(0, (int) (10 * scale + 0.5f), 0, (int) (10 * scale + 0.5f));
        btnParam.gravity = Gravity.CENTER_HORIZONTAL;
        continue_btn.setLayoutParams(btnParam);
        continue_btn.setBackgroundColor(Color.parseColor("#47ae33"));
        continue_btn.setText("CONTINUE");
        continue_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        continue_btn.setTextColor(Color.WHITE);

        // Declaring the LinearLayout on top of the ParentLayout
        LinearLayout layoutBot = new LinearLayout(CONTEXT);
        layoutBot.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams botParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        botParams.setMargins(0, (int) (30 * scale + 0.5f), 0, (int) (30 * scale + 0.5f));
        layoutBot.setLayoutParams(botParams);
        layoutBot.addView(title_tv);
        layoutBot.addView(message_tv);
        layoutBot.addView(continue_btn);

        // Declaring the top most parent layout
        LinearLayout mainLayout = new LinearLayout(CONTEXT);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(mainParams);
        mainLayout.addView(layoutBot);

        return mainLayout;
    }

    /**
     * Performs a blocking GET and must run off the main thread, which is why only the AsyncTasks
     * call it. Any exception is swallowed and the failure text is returned, which handleResult
     * treats as a reason to retry.
     */
    public String getRequest(String Url) {
        // Creating Intance of DefaultHttpClient
        HttpClient client = new DefaultHttpClient();

        // Creating instance of HttpGet to fetch the URL
        HttpGet request = new HttpGet(Url);
        String sret = "Error: Failed Connect to server!";

        try {
            // Executing HttpGet Request
            HttpResponse response = client.execute(request);
            sret = request(response);
        } catch (Exception e) {

        }
        return sret;
    }


    /**
     * Reads the whole body line by line, adding a newline after each line, so a one-line reply
     * ends with "\n". If reading fails, the result is the bare string "Error". try-with-resources
     * closes the stream in both cases.
     */
    public static String request(HttpResponse response) {

        String result = "Error";

        // Retrieve the server response
        try (InputStream in = response.getEntity().getContent()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                builder.append(line + "\n");
            }
            result = builder.toString();
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Expects a reply separated by semicolons whose second field is "code:amount". A reply without
     * a ";" or without a ":" in that field throws ArrayIndexOutOfBoundsException.
     */
    public String getResultStatus(String result) {
        String[] currentLine = result.split(";");

        String[] Line1 = currentLine[1].split(":");

        return decipherRetCode(Line1[0]);
    }

    /**
     * Returns everything after the first colon in the second field. If that field is the last one,
     * it keeps the trailing newline that request appended.
     */
    public String getResultAmount(String result) {
        String[] currentLine = result.split(";");

        String[] Line1 = currentLine[1].split(":");

        return Line1[1];
    }

    /**
     * Maps numeric return codes to readable text. Any code not listed, including an empty string,
     * gives "Error".
     */
    public String decipherRetCode(String retCode) {
        String result;
        switch (retCode) {
            case "10000":
                result = "USERID Blocked for 15 minutes (After 3 continuous failed over 15 minutes)";
                break;
            case "10001":
                result = "HRN Blocked for 24 hours (After 3 continous failed over 15 minutes)";
                break;
            case "50000":
                result = "OK";
                break;
            case "50001":
                result = "Pending Transaction";
                break;
            case "50002":
                result = "Transaction ID invalid";
                break;
            case "50004":
                result = "Retry (Only after pending has been resolved)";
                break;
            case "50005":
                result = "Reversed (Not applicable to soft pins/ scratch cards )";
                break;
            case "50006":
                result = "This topup code is invalid for this product";
                break;
            case "51001":
                result = "Invalid Reload Card";
                break;
            case "51002":
                result = "Topup code Expired/ QR code expired";
                break;
            case "51003":
                result = "Used Reload Card";
                break;
            case "51004":
                result = "Insufficient Fund";
                break;
            case "51005":
                result = "Invalid Phone Number / Invalid Account Details / Invalid Qr Code";
                break;
            case "51006":
                result = "Payment Was Rejected / Charging Failed";
                break;
            case "51007":
                result = "Quota Limit Reached";
                break;
            case "51008":
                result = "This transactions has been paid";
                break;
            case "51009":
                result = "Waiting for confirmation";
                break;
            case "51999":
                result = "Reload Failed.Unknown Error";
                break;
            case "81001":
                result = "Database Connection Timeout";
                break;
            case "81002":
                result = "Database Error";
                break;
            case "82001":
                result = "Timeout";
                break;
            default:
                result = "Error";
                break;
        }
        return result;
    }

    /**
     * If getImsi throws, userId stays null. Encoding it then throws, the general catch shows the
     * save-error popup, and the task still runs with url left empty. The amt argument is not used
     * here; the URL reads the AMOUNT and STATUS_CODE fields instead.
     */
    public void SaveTransactionAseanDCB(String amt) {
        SaveTask task = new SaveTask();
        task.applicationContext = CONTEXT;
        String url = "";
        String userId = null;

        try {
            userId = helper.getImsi();
        } catch (Exception e) {
            e.printStackTrace();
            helper.logger("Smartfren: Exception: " + e.toString());
            popup("Smartfren", "Error Detecting SIM" + "\n" + "Please insert a SIM Card");
        }

        try {
            // The host comes from the "server" preference, with a fallback default. Every query
            // value is URL-encoded as UTF-8, so statuses with spaces, such as "Pending
            // Transaction", are sent as "Pending+Transaction".
            url = CONTEXT.getSharedPreferences("data_ads", Context.MODE_PRIVATE).getString("server", "http://203.0.113.10")
                    + "/PaymentAPI/Request/AddTransaction.aspx?forestid="
                    + URLEncoder.encode(APP_ID, "UTF-8") + "&transactionid="
                    + URLEncoder.encode(transID, "UTF-8") + "&msisdn="
                    + URLEncoder.encode(userId, "UTF-8")
                    + "&amount=" + URLEncoder.encode(AMOUNT, "UTF-8")
                    + "&description=" + URLEncoder.encode("MIMOPAY", "UTF-8") + "&status="
                    + URLEncoder.encode(STATUS_CODE, "UTF-8") + "&telco=" + URLEncoder.encode("Smartfren", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            popup("Smartfren", "Error Saving Transaction");
            helper.logger("Smartfren: Exception: " + e.toString());
        } catch (Exception e) {
            helper.logger("Smartfren: Exception: " + e.toString());
            popup("Smartfren", "Error Saving Transaction");
        }

        task.execute(new String[]{url});
    }

    /**
     * Shows an indeterminate dialog on CONTEXT while the GET runs, then cancels it. The server
     * reply is only logged and does not change any field.
     */
    private class SaveTask extends AsyncTask<String, Void, String> {

        protected Context applicationContext;
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(applicationContext, "Initializing", "Please Wait...", true);
            helper.logger("Smartfren: Save Transaction Initiated");
        }

        @Override
        protected String doInBackground(String... urls) {
            return getRequest(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.cancel();
            helper.logger("Smartfren: Save Transaction Completed: " + result);
        }
    }
}

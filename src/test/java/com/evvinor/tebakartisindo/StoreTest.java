/*
 * Exercises StoreActivity. Hints and lives are bought with coins, after which the store returns to
 * the page saved in databuycoins. Coins are bought through carrier billing via Mimopay and the
 * server, in unpaid, paid, unreachable-server and cancelled cases. Each test points the app at a
 * new StandInServer. After each test, Mimopay.setPaid(false) resets the static paid flag so the
 * next test starts unpaid. counts() reads results from the database as coins, lives and hints.
 */
package com.evvinor.tebakartisindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mimopay.Mimopay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    StandInServer server;

    @Before
    public void pointAtStandIn() throws Exception {
        server = new StandInServer();
        server.pointAppAt(Screens.context());
    }

    @After
    public void stop() {
        Mimopay.setPaid(false);
        server.stop();
    }

    static StoreActivity openFrom(String page, String store) {
        // Saves the return page and level "2" as the question screens do before opening the store.
        // commit writes at once, so the store sees them when it starts.
        Screens.context().getSharedPreferences("databuycoins", 0).edit()
                .putString("page", page).putString("level", "2").commit();
        return Screens.start(StoreActivity.class,
                new Intent(Screens.context(), StoreActivity.class).putExtra("buy_store", store));
    }

    static String[] counts() {
        DBAdapter dbs = Screens.db();
        // The order is coins, lives, hints, and the tests join them with spaces to compare.
        String[] counts = {dbs.getCoins(), dbs.getNewLife(""), dbs.getNewHints("")};
        dbs.close();
        return counts;
    }

    @Test
    public void hintsBoughtWithCoinsLeadBackToTheQuestion() {
        StoreActivity store = openFrom("question", "hints");
        // btn50 spends 50 of the 200 starting coins (200 − 50 = 150); lives stay at 5 and hints
        // read 4.
        store.findViewById(R.id.btn50).performClick();
        assertEquals("150 5 4", String.join(" ", counts()));
        Intent back = shadowOf(store).getNextStartedActivity();
        // The store returns to QuestionPage with the saved level "2". It removes the "page" key,
        // so a later store visit does not reuse it.
        assertEquals(QuestionPage.class.getName(), back.getComponent().getClassName());
        assertEquals("2", back.getStringExtra("level"));
        assertFalse(store.getSharedPreferences("databuycoins", 0).contains("page"));
    }

    @Test
    public void tooFewCoinsBuyNothingAndStay() {
        StoreActivity store = openFrom("question2", "hints");
        // The first press spends all 200 coins. The second finds 0 coins, toasts, and leaves the
        // counts as the first press set them, "0 5 8".
        store.findViewById(R.id.btn200).performClick();
        store.findViewById(R.id.btn200).performClick();
        assertEquals("Maaf, Coins Anda Tidak Mencukupi", ShadowToast.getTextOfLatestToast());
        assertEquals("0 5 8", String.join(" ", counts()));
        // The intent comes from the first purchase, and "question2" leads back to TebakLagu.
        assertEquals(TebakLagu.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void livesBoughtLeadBackToTheVideos() {
        StoreActivity store = openFrom("video", "life");
        // 200 − 125 = 75 coins, with lives at 8 and hints at 3. Page "video" leads to SelectBonus,
        // and the store finishes itself.
        store.findViewById(R.id.btn125).performClick();
        assertEquals("75 8 3", String.join(" ", counts()));
        assertEquals(SelectBonus.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        assertTrue(store.isFinishing());
    }

    @Test
    public void coinsByCarrierBillingUnpaidAddNothing() {
        // No phone permission and Mimopay left unpaid: idle runs the posted result, which shows
        // the failure toast, and coins stay at 200.
        StoreActivity store = Screens.start(StoreActivity.class);
        store.findViewById(R.id.btn_coins_500).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pembelian Coins gagal: Failed", ShadowToast.getTextOfLatestToast());
        assertEquals("200", counts()[0]);
    }

    @Test
    public void coinsByCarrierBillingPaidAreAddedAndTheTransactionSaved() throws Exception {
        // Grants the phone-state permission and sets a subscriber id, so the app can read the
        // number that the saved transaction must carry as msisdn.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) Screens.context().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("510280000000001");
        Mimopay.setPaid(true);
        server.setPaid("5000");

        StoreActivity store = Screens.start(StoreActivity.class);
        store.findViewById(R.id.btn_coins_500).performClick();
        // idle runs callbacks posted at once, and idleFor runs delayed ones. The report then
        // reaches the server from another thread, so the test polls until the server holds a
        // transaction.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Screens.idleUntil(() -> !server.transactions().isEmpty());
        // The 500 bought coins are added to the 200 start: 200 + 500 = 700.
        assertEquals("700", counts()[0]);
        String saved = server.transactions().get(0);
        assertTrue(saved, saved.contains("msisdn=510280000000001"));
        assertTrue(saved, saved.contains("status=OK"));
    }

    static boolean logged(String message) {
        // Scans the log entries under the billing tag for one that starts with the given text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AseanDCB")) {
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void paymentServerOutOfReachIsAskedAgainLater() throws Exception {
        // Binding port 0 and closing again yields a port where nothing listens, so the payment
        // server address set below refuses connections.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        Screens.context().getSharedPreferences("data_ads", 0).edit()
                .putString("payment_server", "http://127.0.0.1:" + closed.getLocalPort()).commit();
        Mimopay.setPaid(true);

        StoreActivity store = Screens.start(StoreActivity.class);
        store.findViewById(R.id.btn_coins_500).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With the server out of reach, the app logs that it will call again, and no coins are
        // added.
        Screens.idleUntil(() -> logged("PingCount Calling Runnable"));
        assertEquals("200", counts()[0]);
    }

    @Test
    public void cancelWhileThePaymentIsCheckedBuysNothingAndSaysSo() {
        List<Runnable> background = new ArrayList<>();
        // AsyncTask background work is collected in this list instead of running. The test can
        // then press cancel on the progress dialog before the payment check runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Mimopay.setPaid(true);
        server.setPaid("5000");

        StoreActivity store = Screens.start(StoreActivity.class);
        store.findViewById(R.id.btn_coins_500).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Exactly one background task, the payment check, is waiting.
        assertEquals(1, background.size());
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the held check after the cancel, then idles long enough for its results to be
        // posted.
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // The ping finished, yet the cancel wins: the toast reports it, the dialog is closed,
        // coins stay at 200, and no further task was queued.
        assertTrue(logged("Smartfren: Ping Server Completed"));
        assertEquals("Pembelian Coins gagal: Cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("200", counts()[0]);
        assertTrue(background.isEmpty());
    }
}

/*
 * Store screen that shows the hint or life page in frame_store, the coin balance and three coin
 * packs. Purchases with coins come from the pages through PurchaseInterface: the code reads all
 * three counts, checks the balance, writes the new row, then calls backToPage. A coin pack starts
 * a Smartfren charge through AdcbHelper, and its result returns to AseandcbChargingResult. That
 * callback adds pendingCoins, recorded when the charge began. pendingCoins is the only state
 * carried between the two calls and holds one pack at a time.
 */
package com.evvinor.tebakartisindo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.evvinor.tebakartisindo.Utils.Helper.PurchaseInterface;
import com.evvinor.tebakartisindo.Utils.View.TextViewMedium;
import com.velledex.aseandcb.AdcbHelper;
import com.velledex.aseandcb.AseandcbResult;

/**
 * Store: hints and lives bought with coins on two pages, coins bought by carrier billing. After a
 * purchase with coins it goes back to the page that "databuycoins" recorded, if any.
 */
public class StoreActivity extends FragmentActivity implements PurchaseInterface, AseandcbResult {
    /**
     * Passed unchanged with every carrier charge started by buyCoins.
     */
    static final String APP_ID = "YOUR_APP_ID";
    static final String APP_SECRET = "YOUR_APP_SECRET";

    TextViewMedium txtCoins;
    Button btnHint, btnLife;
    /** Coins of the pack being charged, added when the charge answers "OK". */
    int pendingCoins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_store);

        txtCoins = (TextViewMedium) findViewById(R.id.txt_coins_store);
        btnHint = (Button) findViewById(R.id.btn_store_hint);
        btnLife = (Button) findViewById(R.id.btn_store_life);
        btnHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(true);
            }
        });
        btnLife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(false);
            }
        });
        // Each pack pairs a price in rupiah with a coin count: the first charges 5000 for 500
        // coins. The count string also serves as the productId.
        coinPack(R.id.btn_coins_500, 5000, "500");
        coinPack(R.id.btn_coins_1200, 10000, "1200");
        coinPack(R.id.btn_coins_2500, 20000, "2500");

        // Any extra other than "hints", including none, opens the life page.
        showPage("hints".equals(getIntent().getStringExtra("buy_store")));
        setCoins();
    }

    private void coinPack(int id, final int price, final String coins) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The requirement arguments are 0 here; buyCoins does not use them.
                buyCoins(price, 0, 0, coins);
            }
        });
    }

    private void showPage(boolean hints) {
        // replace rather than add, so switching tabs leaves exactly one page in frame_store.
        Fragment page = hints ? StoreHintFragment.newInstance() : StoreLifeFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_store, page).commit();
        // The selected state marks the active tab, and exactly one of the two buttons is selected
        // at a time.
        btnHint.setSelected(hints);
        btnLife.setSelected(!hints);
    }

    private void setCoins() {
        // A new adapter is opened and closed on each call, so the shown balance is read fresh
        // after every purchase.
        DBAdapter dbs = new DBAdapter(this);
        dbs.open();
        txtCoins.setText(dbs.getCoins());
        dbs.close();
    }

    /** productId is the price in coins. */
    @Override
    public void buyHint(int Hint_Requirement, String productId, int Amount_Hint) {
        // Example: a page calling buyHint with productId "100" and Amount_Hint 1 spends 100 coins
        // for one hint. Hint_Requirement is ignored.
        buyWithCoins(Integer.parseInt(productId), 0, Amount_Hint);
    }

    @Override
    public void buyLife(int Hearth_Requirement, String productId, int Amount_Hearth) {
        buyWithCoins(Integer.parseInt(productId), Amount_Hearth, 0);
    }

    private void buyWithCoins(int price, int lives, int hints) {
        // Reads tb_hints directly because all three columns are needed. With SELECT *, indexes 0,
        // 1 and 2 are coins, life and hints in the table's creation order.
        SQLiteDatabase dba = openOrCreateDatabase("DBGame", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        Cursor d = dba.rawQuery("SELECT * FROM tb_hints", null);
        d.moveToFirst();
        int coins = count(d.getString(0));
        int life = count(d.getString(1));
        int hint = count(d.getString(2));
        d.close();
        dba.close();

        // Example: with 200 coins, a 150-coin hint leaves 50; a 250-coin one shows this toast and
        // writes nothing.
        if (coins < price) {
            Toast.makeText(this, "Maaf, Coins Anda Tidak Mencukupi", Toast.LENGTH_SHORT).show();
            return;
        }
        DBAdapter dbs = new DBAdapter(this);
        dbs.open();
        // All three counts go back in one UPDATE. A "+" read as 0 is therefore stored as "0", or
        // as "1" after one hint is bought.
        dbs.updateHints(Integer.toString(coins - price), Integer.toString(life + lives), Integer.toString(hint + hints));
        dbs.close();
        Toast.makeText(this, "Pembelian berhasil", Toast.LENGTH_SHORT).show();
        backToPage();
    }

    /** The question pages show, and may write back, a count of 0 as "+". */
    private static int count(String value) {
        // Any other text must be a decimal integer; non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        return value.equals("+") ? 0 : Integer.parseInt(value);
    }

    /** Back to the page that "databuycoins" recorded, clearing the record; without one, stays. */
    private void backToPage() {
        SharedPreferences record = getSharedPreferences("databuycoins", MODE_PRIVATE);
        // The empty default means no record. The else branch then refreshes the balance, and the
        // store stays open for more purchases.
        String page = record.getString("page", "");
        Intent intent;
        if (page.equals("question")) {
            // If a page was recorded without a level, the question screen opens at level "1".
            intent = new Intent(this, QuestionPage.class).putExtra("level", record.getString("level", "1"));
        } else if (page.equals("question2")) {
            intent = new Intent(this, TebakLagu.class).putExtra("level", record.getString("level", "1"));
        } else if (page.equals("video")) {
            intent = new Intent(this, SelectBonus.class);
        } else {
            setCoins();
            return;
        }
        // The record is cleared only once a page has matched, so it cannot send a later purchase
        // back to that page.
        record.edit().clear().commit();
        startActivity(intent);
        // finish removes the store, so Back from the reopened page does not return here.
        finish();
    }

    /** Charges the coin pack productId (its number of coins) by Smartfren voucher. */
    @Override
    public void buyCoins(int Price, int Hint_Requirement, int Hearth_Requirement, String productId) {
        // Recorded before the charge starts, because the result callback's own values are not used
        // for the coin count.
        pendingCoins = Integer.parseInt(productId);
        // This activity is the helper's context, so the charge's outcome is delivered to
        // AseandcbChargingResult below.
        new AdcbHelper(this).chargeSmartfren("Beli " + productId + " Coins, Rp " + Price,
                productId + " Coins", APP_ID, APP_SECRET);
    }

    @Override
    public void AseandcbChargingResult(String transId, String status, String amount, String telco) {
        // Any status but "OK", including null, shows the status and leaves both the balance and
        // pendingCoins unchanged.
        if (!"OK".equals(status)) {
            Toast.makeText(this, "Pembelian Coins gagal: " + status, Toast.LENGTH_LONG).show();
            return;
        }
        DBAdapter dbs = new DBAdapter(this);
        dbs.open();
        // Example: a balance of "200" with a 500-coin pack pending stores "700".
        dbs.updateCoinsForVideo(Integer.toString(Integer.parseInt(dbs.getCoins()) + pendingCoins));
        dbs.close();
        // Reset so that a repeated "OK" callback adds nothing further.
        pendingCoins = 0;
        setCoins();
    }
}

/*
 * Drives the essay question screen, QuestionPage, and reads the results from the database and from
 * the intents it starts. The tests cover answers, lives, hints, finishing a level, sharing and
 * teardown. open goes through Screens.start, so the database exists before the page reads it.
 * answer types a reply, presses check and lets 500 ms of main-looper time pass, then takes the
 * next started intent. A test that needs a given state writes it with DBAdapter before opening the
 * page, because the page reads the state when it starts.
 */
package com.evvinor.tebakartisindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuestionPageTest {

    static QuestionPage open(String level) {
        // The "level" extra picks the level. The stage comes from the database, so a fresh
        // database shows "STAGE 1-1".
        return Screens.start(QuestionPage.class, new Intent(Screens.context(), QuestionPage.class).putExtra("level", level));
    }

    static Intent answer(QuestionPage page, String text) {
        ((EditText) page.findViewById(R.id.et_jawaban_uraian_detail)).setText(text);
        page.findViewById(R.id.btn_cek_jawaban_uraian_detail).performClick();
        // Advances the paused main looper's clock so that work posted with a delay by the check
        // runs before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void rightAnswerAddsCoinsAndOpensTheNextStage() {
        QuestionPage page = open("1");
        assertEquals("STAGE 1-1", ((TextView) page.findViewById(R.id.txt_info_level_uraian_detail)).getText().toString());
        assertEquals("Siapakah artis pada soal 1-1?", ((TextView) page.findViewById(R.id.txt_uraian_detail)).getText().toString());

        // The stored answer is given in lower case. A right answer takes coins from 200 to 220 and
        // stage 1 to 2, and the page starts itself again for the next stage.
        Intent next = answer(page, "artis 1-1");
        assertEquals(QuestionPage.class.getName(), next.getComponent().getClassName());
        DBAdapter dbs = Screens.db();
        assertEquals("220", dbs.getCoins());
        assertEquals("2", dbs.getTotalStage("1"));
        dbs.close();
    }

    @Test
    public void wrongAnswerCostsALifeAndTheLastEndsTheGame() {
        QuestionPage page = open("1");
        // One wrong answer from the starting lives leaves the life button showing 4.
        answer(page, "SALAH");
        assertEquals("4", ((Button) page.findViewById(R.id.btn_info_life_uraian_detail)).getText().toString());

        DBAdapter dbs = Screens.db();
        // Sets the life count to "1" before the page opens, so the next wrong answer takes the
        // last life.
        dbs.updateLife("200", "1", "3");
        dbs.close();
        page = open("1");
        Intent next = answer(page, "SALAH");
        // Losing the last life ends the game. The page returns to MainActivity with animate=no,
        // and the stored life count is 0.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("no", next.getStringExtra("animate"));
        dbs = Screens.db();
        assertEquals("0", dbs.getNewLife("3"));
        dbs.close();
    }

    @Test
    public void noLivesLeftShowPlusKeepZeroAndAWrongAnswerEndsTheGame() {
        DBAdapter dbs = Screens.db();
        dbs.updateLife("200", "0", "3");
        dbs.close();
        QuestionPage page = open("1");
        // With zero lives the life button shows "+" instead of a number.
        assertEquals("+", ((Button) page.findViewById(R.id.btn_info_life_uraian_detail)).getText().toString());
        page.findViewById(R.id.btn_hint_uraian_detail).performClick();
        // Using a hint and then answering right with no lives leaves the stored lives at 0.
        answer(page, "artis 1-1");
        dbs = Screens.db();
        assertEquals("0", dbs.getNewLife(""));
        dbs.close();

        // A wrong answer at zero lives still ends the game, and the count stays at 0 rather than
        // going below it.
        Intent next = answer(open("1"), "SALAH");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        dbs = Screens.db();
        assertEquals("0", dbs.getNewLife(""));
        dbs.close();
    }

    @Test
    public void closingThePageFreesItsSounds() {
        // Starts the launcher first so the database exists, then builds the page through a
        // controller so that the test can destroy it.
        Screens.start(MainActivity.class);
        ActivityController<QuestionPage> controller = Robolectric.buildActivity(QuestionPage.class,
                new Intent(Screens.context(), QuestionPage.class).putExtra("level", "1")).setup();
        QuestionPage page = controller.get();
        controller.destroy();
        // After onDestroy each of the page's three players is in the END state, which a
        // MediaPlayer reaches after release().
        for (MediaPlayer player : new MediaPlayer[]{page.bt, page.slh, page.bnr}) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void lastStageOpensTheNextLevel() {
        DBAdapter dbs = Screens.db();
        // Puts level 1 at stage 20, the last of the 20 that SelectLevel lists. The answer here is
        // upper case, and the page still accepts it.
        dbs.enterStage("1", "20");
        dbs.close();
        Intent next = answer(open("1"), "ARTIS 1-20");
        // Finishing the last stage opens SelectLevel, raises the reached level to 2 at stage 1,
        // and adds the same 20 coins: 200 + 20 = 220.
        assertEquals(SelectLevel.class.getName(), next.getComponent().getClassName());
        dbs = Screens.db();
        assertEquals("2", dbs.getTotalLevel());
        assertEquals("1", dbs.getTotalStage("2"));
        assertEquals("220", dbs.getCoins());
        dbs.close();
    }

    @Test
    public void hintShowsItsTextDownToPlusThenTheStoreDialog() {
        DBAdapter dbs = Screens.db();
        // Sets a single hint. The first click spends it and shows the hint toast, and the count
        // then reads "+".
        dbs.updateHints("200", "5", "1");
        dbs.close();
        QuestionPage page = open("1");
        Button hints = (Button) page.findViewById(R.id.btn_info_hint_uraian_detail);
        page.findViewById(R.id.btn_hint_uraian_detail).performClick();
        assertEquals("Awalnya ARTIS, lalu 1-1", ShadowToast.getTextOfLatestToast());
        assertEquals("+", hints.getText().toString());

        // With no hints left, the click opens the store dialog. Confirming stores page "question"
        // in databuycoins so the store knows where to return, then starts StoreActivity with
        // buy_store=hints.
        page.findViewById(R.id.btn_hint_uraian_detail).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.imgbtnIYA).performClick();
        assertEquals("question", page.getSharedPreferences("databuycoins", 0).getString("page", ""));
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("hints", store.getStringExtra("buy_store"));
    }

    @Test
    public void shareSavesTheStageScreenshot() throws Exception {
        final QuestionPage page = open("1");
        page.findViewById(R.id.btn_fb_uraian_detail).performClick();
        // The share button saves the stage screenshot under a name built from level and stage. The
        // test polls the file length, for at most 200 rounds of 50 ms (10 s).
        final File shot = new File(Environment.getExternalStorageDirectory(), "Tebak ScreenShot/essai_1-1.png");
        Screens.idleUntil(() -> shot.length() > 0);
        assertTrue(shot.isFile());
    }
}

/*
 * Drives the multiple-choice screen, TebakLagu, through its four answer buttons, right and wrong
 * answers, lives, finishing a level, and the hint that hides wrong answers. The tests never assume
 * which button holds which answer. They compare the shown texts as a set and find buttons by text
 * with button, which throws an AssertionError when no button carries that text. Each page opens
 * through Screens.start after any state the test wrote to the database.
 */
package com.evvinor.tebakartisindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TebakLaguTest {
    /**
     * The four answer button ids checked and searched by the tests.
     */
    static final int[] ANSWERS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};

    static TebakLagu open(String level) {
        return Screens.start(TebakLagu.class, new Intent(Screens.context(), TebakLagu.class).putExtra("level", level));
    }

    static Button button(TebakLagu page, String text) {
        for (int id : ANSWERS) {
            Button button = (Button) page.findViewById(id);
            if (button.getText().toString().equals(text)) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void fourAnswersAndTheThirdStoredIsRight() {
        TebakLagu page = open("1");
        Set<String> shown = new HashSet<>();
        for (int id : ANSWERS) {
            shown.add(((Button) page.findViewById(id)).getText().toString());
        }
        // Compared as sets, so the order the page uses is ignored.
        assertEquals(new HashSet<>(Arrays.asList("Artis A 1-1", "Artis B 1-1", "Artis C 1-1", "Artis D 1-1")), shown);

        // "C" is the right option. Coins go from 200 to 220, level 1 moves to stage 2, and the
        // page starts itself again for the next stage.
        button(page, "Artis C 1-1").performClick();
        assertEquals(TebakLagu.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        DBAdapter dbs = Screens.db();
        assertEquals("220", dbs.getCoins());
        assertEquals("2", dbs.getTotalStage2("1"));
        dbs.close();
    }

    @Test
    public void wrongAnswerCostsALifeAndTheLastEndsTheGame() {
        DBAdapter dbs = Screens.db();
        // Starts with two lives. The first wrong answer leaves 1, and the second ends the game
        // with animate=no.
        dbs.updateLife("200", "2", "3");
        dbs.close();
        TebakLagu page = open("1");
        button(page, "Artis A 1-1").performClick();
        assertEquals("1", ((Button) page.findViewById(R.id.btn_info_life_pilgan_detail)).getText().toString());
        button(page, "Artis B 1-1").performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("no", next.getStringExtra("animate"));

        page = open("1");
        // Reopened at zero lives, this page shows "0" where the essay page shows "+".
        assertEquals("0", ((Button) page.findViewById(R.id.btn_info_life_pilgan_detail)).getText().toString());
        button(page, "Artis A 1-1").performClick();
        // A wrong answer at zero lives ends the game again, and the stored lives stay at 0 rather
        // than going below it.
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        dbs = Screens.db();
        assertEquals("0", dbs.getNewLife(""));
        dbs.close();
    }

    @Test
    public void stageWithoutAQuestionStillOpens() {
        // Level 2 of this game starts at stage "0" in a fresh database and has no question there,
        // yet the page opens and shows that stage.
        TebakLagu page = open("2");
        assertEquals("STAGE 2-0", ((TextView) page.findViewById(R.id.txt_info_level_pilgan_detail)).getText().toString());
    }

    @Test
    public void lastStageOpensTheNextLevel() {
        DBAdapter dbs = Screens.db();
        // Puts level 1 at stage 10, the last of the 10 that SelectLevel2 lists. A right answer
        // opens SelectLevel2, and the second game's reached level becomes 2 at stage 1.
        dbs.enterStage2("1", "10");
        dbs.close();
        TebakLagu page = open("1");
        button(page, "Artis C 1-10").performClick();
        assertEquals(SelectLevel2.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        dbs = Screens.db();
        assertEquals("2", dbs.getTotalLevel2());
        assertEquals("1", dbs.getTotalStage2("2"));
        dbs.close();
    }

    @Test
    public void hintHidesTwoWrongAnswersThenNoneLeftOpensTheStoreDialog() {
        DBAdapter dbs = Screens.db();
        // Sets a single hint for this run.
        dbs.updateHints("200", "5", "1");
        dbs.close();
        TebakLagu page = open("1");
        page.findViewById(R.id.btn_hint_pilgan_detail).performClick();
        int hidden = 0;
        for (int id : ANSWERS) {
            // Hidden answers are INVISIBLE, not GONE, so the remaining buttons keep their places.
            hidden += page.findViewById(id).getVisibility() == View.INVISIBLE ? 1 : 0;
        }
        assertEquals(2, hidden);
        assertEquals(View.VISIBLE, button(page, "Artis C 1-1").getVisibility());
        // Using the only hint leaves "0" and disables the hint button, while the right answer
        // stays visible.
        assertEquals("0", ((Button) page.findViewById(R.id.btn_info_hint_pilgan_detail)).getText().toString());
        assertFalse(page.findViewById(R.id.btn_hint_pilgan_detail).isEnabled());

        // A new page opens with no hints, so the click brings up the store dialog. Confirming
        // saves "question2", which StoreTest shows leads back to TebakLagu, then starts the store
        // and finishes this page.
        page = open("1");
        page.findViewById(R.id.btn_hint_pilgan_detail).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgbtnIYA).performClick();
        assertEquals("question2", page.getSharedPreferences("databuycoins", 0).getString("page", ""));
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}

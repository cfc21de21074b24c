/*
 * Checks the two level pickers. SelectLevel serves the essay game and opens QuestionPage;
 * SelectLevel2 serves the multiple-choice game and opens TebakLagu. A reached level starts its
 * question screen with the level number in the "level" extra. A level past the reached one shows a
 * toast and starts nothing. assertOpens checks both the started class and the extra.
 */
package com.evvinor.tebakartisindo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectLevelTest {

    @Test
    public void reachedEssayLevelOpensItsQuestionAndLockedOneToasts() {
        SelectLevel levels = Screens.start(SelectLevel.class);
        // The essay picker lists 20 stage indicators, matching stage 20 being the last in
        // QuestionPageTest.
        assertEquals(20, ((RecyclerView) levels.findViewById(R.id.rec_count_indicator_uraian_lvl1)).getAdapter().getItemCount());

        levels.findViewById(R.id.btn_item_lvl2).performClick();
        assertEquals("Lengkapi dulu Tahap sebelumnya!", ShadowToast.getTextOfLatestToast());
        // The locked click started nothing, so the queue is empty.
        assertEquals(null, shadowOf(levels).getNextStartedActivity());

        levels.findViewById(R.id.btn_item_uraian_lvl1).performClick();
        assertOpens(levels, QuestionPage.class, "1");
    }

    @Test
    public void reachedMultipleChoiceLevelOpensItsQuestion() {
        DBAdapter dbs = Screens.db();
        // Moves the second game to level 2 at stage 1, so its level 2 button opens and level 3
        // stays locked.
        dbs.enterLevel2("2");
        dbs.enterStage2("2", "1");
        dbs.close();
        SelectLevel2 levels = Screens.start(SelectLevel2.class);
        // The second game has 10 stage indicators, matching stage 10 being the last in
        // TebakLaguTest.
        assertEquals(10, ((RecyclerView) levels.findViewById(R.id.rec_count_indicator_uraian_lvl2)).getAdapter().getItemCount());

        levels.findViewById(R.id.btn_item_lvl3).performClick();
        assertEquals("Lengkapi dulu Tahap sebelumnya!", ShadowToast.getTextOfLatestToast());
        levels.findViewById(R.id.btn_item_lvl2).performClick();
        assertOpens(levels, TebakLagu.class, "2");
    }

    private static void assertOpens(Activity from, Class<?> screen, String level) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(level, next.getStringExtra("level"));
    }
}

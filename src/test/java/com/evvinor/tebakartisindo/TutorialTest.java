/*
 * Pages the tutorial forward through all fourteen fragments and back again. After each click it
 * checks which fragment is in frame_tutorial and whether the prev and next buttons are hidden at
 * the ends. The exit button must finish the activity. PAGES lists the fragment classes in the
 * order the next button shows them, so assertPage compares by index.
 */
package com.evvinor.tebakartisindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    static final Class<?>[] PAGES = {HomepageTutorFragment.class, SelectGameTutorFragment.class,
            EssaySelectTutorFragment.class, EssaySelectYetTutorFragment.class, EssayJawabTutorFragment.class,
            EssayCekTutorFragment.class, EssayHintTutorFragment.class, EssayFbTutorFragment.class,
            PilganMainTutorFragment.class, PilganHintTutorFragment.class, PilganFbTutorFragment.class,
            BonusSelectTutorFragment.class, BonusSelectYetTutorFragment.class, BonusSelectLockTutorFragment.class};

    static void assertPage(TutorialActivity tutorial, int page) {
        // Fragment transactions run on the main looper, so the looper is idled first; without this
        // the lookup could still return the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGES[page], tutorial.getSupportFragmentManager().findFragmentById(R.id.frame_tutorial).getClass());
    }

    @Test
    public void pagesThroughAllFourteenAndBack() {
        TutorialActivity tutorial = Screens.start(TutorialActivity.class);
        assertPage(tutorial, 0);
        assertEquals(View.INVISIBLE, tutorial.findViewById(R.id.btn_prev_tutorial).getVisibility());
        // Page 0 was already checked, so 13 clicks reach index 13, the last.
        for (int page = 1; page < PAGES.length; page++) {
            tutorial.findViewById(R.id.btn_next_tutorial).performClick();
            assertPage(tutorial, page);
        }
        assertEquals("3/3", ((TextView) tutorial.findViewById(R.id.txt_indicator)).getText().toString());
        assertEquals(View.INVISIBLE, tutorial.findViewById(R.id.btn_next_tutorial).getVisibility());

        // One prev click from index 13 lands on 12, so the loop starts at PAGES.length − 2 = 12
        // and ends on 0 after 13 clicks.
        for (int page = PAGES.length - 2; page >= 0; page--) {
            tutorial.findViewById(R.id.btn_prev_tutorial).performClick();
            assertPage(tutorial, page);
        }
        assertEquals("1/4", ((TextView) tutorial.findViewById(R.id.txt_indicator)).getText().toString());
        assertEquals(View.INVISIBLE, tutorial.findViewById(R.id.btn_prev_tutorial).getVisibility());

        // Exit works from the first page too and finishes the activity.
        tutorial.findViewById(R.id.btn_exit_tutor).performClick();
        assertTrue(tutorial.isFinishing());
    }
}

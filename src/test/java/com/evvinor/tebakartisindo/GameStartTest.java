/*
 * Checks the launcher screen, MainActivity. A fresh start seeds the database with its starting
 * values. The screen runs an entrance animation unless the intent carries animate=no. Its play and
 * tutorial buttons start the next screens, and its sound toggle writes a preference. The screen is
 * built directly with Robolectric rather than through Screens.start, because the launcher is what
 * is under test.
 */
package com.evvinor.tebakartisindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void startCreatesTheDatabaseAndOpensGameTutorialAndSoundSwitch() {
        // Only create() runs, so the animation is checked as onCreate left it.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class,
                new Intent(Screens.context(), MainActivity.class)).create().get();
        assertNotNull(menu.findViewById(R.id.menu_root).getAnimation());
        // These are the values a new database starts with: 200 coins, level 1, stage 1 of level 1
        // in the first game, and "0" for level 2 in the second game.
        DBAdapter dbs = Screens.db();
        assertEquals("200", dbs.getCoins());
        assertEquals("1", dbs.getTotalLevel());
        assertEquals("1", dbs.getTotalStage("1"));
        assertEquals("0", dbs.getTotalStage2("2"));
        // Each Screens.db call opens its own adapter, so the caller closes it.
        dbs.close();

        menu.findViewById(R.id.btn_play).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the tutorial check
        // below sees only the second click.
        assertEquals(SelectGame.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.btn_tutorial).performClick();
        assertEquals(TutorialActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        ((ToggleButton) menu.findViewById(R.id.btn_sound)).performClick();
        // The first toggle from the default state stores "off" under key "1" in the "data"
        // preferences.
        assertEquals("off", menu.getSharedPreferences("data", 0).getString("1", ""));
    }

    @Test
    public void gameOverSkipsTheEntranceAnimation() {
        // animate=no is the extra that the game-over path sends back, as QuestionPageTest and
        // TebakLaguTest assert.
        Intent intent = new Intent(Screens.context(), MainActivity.class).putExtra("animate", "no");
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, intent).create().get();
        assertNull(menu.findViewById(R.id.menu_root).getAnimation());
    }
}

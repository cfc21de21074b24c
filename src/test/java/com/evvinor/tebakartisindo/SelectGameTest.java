/*
 * Checks the game selection screen: its coin count, the three game tiles, the coin label that
 * opens the store, and the banner slider filled from the server. A new StandInServer is started
 * and pointed at the app context before each test creates any screen, and stopped after.
 */
package com.evvinor.tebakartisindo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SelectGameTest {
    StandInServer server;

    @Before
    public void pointAtStandIn() throws Exception {
        server = new StandInServer();
        // Must run before any screen starts, so that the screens read the server's address.
        server.pointAppAt(Screens.context());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tilesOpenTheGamesAndTheStore() {
        // Each row pairs a view id name with the screen that its tile must start.
        String[][] tiles = {{"selectFirst", SelectLevel.class.getName()}, {"selectSecond", SelectLevel2.class.getName()},
                {"selectThird", SelectBonus.class.getName()}};
        for (String[] tile : tiles) {
            // Starts a new screen per tile, so each check reads only the intent from its own
            // click.
            SelectGame game = Screens.start(SelectGame.class);
            assertEquals("200", ((TextView) game.findViewById(R.id.txt_coins_pilih_game)).getText().toString());
            // getIdentifier resolves a name such as "selectFirst" to its R id at run time.
            game.findViewById(game.getResources().getIdentifier(tile[0], "id", game.getPackageName())).performClick();
            assertEquals(tile[1], shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        }
        SelectGame game = Screens.start(SelectGame.class);
        // The coin label is itself clickable and leads to the store.
        game.findViewById(R.id.txt_coins_pilih_game).performClick();
        assertEquals(StoreActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannersFromTheServerBecomeSlidesThatOpenTheirRedirect() throws Exception {
        SelectGame game = Screens.start(SelectGame.class);
        final SliderLayout slider = (SliderLayout) game.findViewById(R.id.slider_ads);
        // Finds the slider's inner ViewPager by the library's own id. Its InfinitePagerAdapter's
        // getRealCount counts the real slides, not the looped pages.
        ViewPagerEx pager = (ViewPagerEx) slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        final InfinitePagerAdapter slides = (InfinitePagerAdapter) pager.getAdapter();
        // The banners arrive from the server after the screen starts, so this polls until the
        // first slide exists and then expects exactly two.
        Screens.idleUntil(() -> slides.getRealCount() > 0);
        assertEquals(2, slides.getRealCount());
        BaseSliderView slide = slider.getCurrentSlider();

        // Calls the click handler directly with the current slide. The screen answers with an
        // ACTION_VIEW intent for that banner's redirect address.
        game.onSliderClick(slide);
        Intent open = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.example.com/promo1", open.getDataString());
    }
}

/*
 * Builds each screen fully with setup() and prints every visible text in its view tree. Buttons
 * and edit fields print too, since both are TextViews. The server is stopped in finally, even when
 * a screen fails to start.
 */
package com.evvinor.tebakartisindo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaro.mcoin.utils.OperatorCountryMapperUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The start command (see README), kept out of the test suite by its name: starts the stand-in
 * server, points the app at it, opens the game's start screen and the purchase library's screen,
 * prints what each shows, and runs the mcoin example.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        Context context = Screens.context();
        // Points the app at the server before any screen is built, so the screens read its
        // address.
        server.pointAppAt(context);
        try {
            // Built directly rather than through Screens.start, because the game's MainActivity is
            // itself the launcher.
            show("Game: MainActivity", Robolectric.buildActivity(MainActivity.class).setup().get());
            // Fully qualified, because the library's screen has the same simple name as the game's
            // MainActivity.
            show("Purchase library: MainActivity",
                    Robolectric.buildActivity(com.daltavio.duniagamespurchaselib.MainActivity.class).setup().get());

            System.out.println("== mcoin look-ups");
            // Prints the three look-ups as the utility returns them for these fixed inputs.
            System.out.println("operator of MNC 28: " + OperatorCountryMapperUtils.getOperatorId(context, "28"));
            System.out.println("country of MCC 510: " + OperatorCountryMapperUtils.getCountryId(context, "510"));
            System.out.println("price 500000 in MCC 510: " + OperatorCountryMapperUtils.getPrice(context, "510", "500000"));
        } finally {
            server.stop();
        }
    }

    static void show(String title, Activity screen) {
        // Prints the title first, then walks the whole window from its decor view.
        System.out.println("== " + title + " (" + screen.getTitle() + ")");
        print(screen.getWindow().getDecorView());
    }

    static void print(View view) {
        // Returning here skips the whole subtree, so a visible child of an INVISIBLE or GONE
        // parent is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so empty fields and labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so lines follow the layout's nesting.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Robolectric tests of the bonus list SelectBonus and the player BonusDetailActivity. open starts
 * the list through Screens and lays out its RecyclerView at 480 by 4000. row scrolls to a
 * position, idles the looper and returns that row's view. The tests cover the free first row
 * opening the player with its URL and name, a locked row bought for 500 coins, and the dialogs
 * that lead to the store when coins are short. The last test checks that the player stays
 * fullscreen until the video ends.
 */
package com.evvinor.tebakartisindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.evvinor.tebakartisindo.Utils.Helper.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BonusTest {

    static View row(SelectBonus bonus, int position) {
        RecyclerView list = (RecyclerView) bonus.findViewById(R.id.rec_bonus);
        // Scrolling and then idling binds the row, since findViewHolderForAdapterPosition returns
        // null for a position that is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static SelectBonus open() {
        SelectBonus bonus = Screens.start(SelectBonus.class);
        // The explicit layout gives the list a size, so its rows are bound and can be found by
        // row.
        bonus.findViewById(R.id.rec_bonus).layout(0, 0, 480, 4000);
        return bonus;
    }

    @Test
    public void freeRowPlaysItsVideoAndThenShowsAsWatched() {
        SelectBonus bonus = open();
        assertEquals(12, ((RecyclerView) bonus.findViewById(R.id.rec_bonus)).getAdapter().getItemCount());
        View first = row(bonus, 0);
        // The constant state stands for the background drawable; comparing it after the click
        // shows the row switched to another background.
        Object normal = first.getBackground().getConstantState();
        first.findViewById(R.id.btn_item_bonus).performClick();

        Intent play = shadowOf(bonus).getNextStartedActivity();
        assertEquals(BonusDetailActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Constant.BonusUrl[0], play.getStringExtra("URL"));
        assertEquals("image1", play.getStringExtra("NAME"));
        // row is called again to fetch the rebound view rather than reusing first.
        assertNotEquals(normal, row(bonus, 0).getBackground().getConstantState());
    }

    @Test
    public void lockedRowUnlocksFor500Coins() {
        DBAdapter dbs = Screens.db();
        // 600 coins, so after the 500-coin unlock the test expects 600 - 500 = 100.
        dbs.updateCoinsForVideo("600");
        dbs.close();
        SelectBonus bonus = open();
        row(bonus, 5).findViewById(R.id.btn_item_bonus).performClick();
        // imgbtnIYA is the dialog's confirm button; pressing it pays for the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgbtnIYA).performClick();
        dbs = Screens.db();
        assertEquals("100", dbs.getCoins());
        dbs.close();

        // A second click on the now-unlocked row opens the player with row 5's URL instead of the
        // dialog.
        row(bonus, 5).findViewById(R.id.btn_item_bonus).performClick();
        assertEquals(Constant.BonusUrl[5], shadowOf(bonus).getNextStartedActivity().getStringExtra("URL"));
    }

    @Test
    public void tooFewCoinsOpensTheDialogThenTheStore() {
        SelectBonus bonus = open();
        // The balance is the 200 coins the database starts with, too few for row 6.
        row(bonus, 6).findViewById(R.id.btn_item_bonus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imgbtnIYA).performClick();
        // The first confirmation leads to a second dialog whose title begins with the shortage
        // message.
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogtitle);
        assertTrue(title.getText().toString().startsWith("Maaf, Coins Anda Tidak Mencukupi"));
        ShadowDialog.getLatestDialog().findViewById(R.id.imgbtnIYA).performClick();
        // Confirming that dialog records "video" under "databuycoins", which StoreActivity's
        // backToPage later uses to return to SelectBonus.
        assertEquals("video", bonus.getSharedPreferences("databuycoins", 0).getString("page", ""));
        assertEquals(StoreActivity.class.getName(), shadowOf(bonus).getNextStartedActivity().getComponent().getClassName());
        DBAdapter dbs = Screens.db();
        // Coins stay at the starting 200, since nothing was bought.
        assertEquals("200", dbs.getCoins());
        dbs.close();
    }

    @Test
    public void detailPlaysTheUrlFullscreenUntilTheEnd() {
        Intent intent = new Intent(Screens.context(), BonusDetailActivity.class)
                .putExtra("URL", Constant.BonusUrl[2]).putExtra("NAME", "image3");
        BonusDetailActivity detail = Robolectric.buildActivity(BonusDetailActivity.class, intent).setup().get();
        VideoView video = (VideoView) detail.findViewById(R.id.video_bonus);
        assertEquals(Constant.BonusUrl[2], shadowOf(video).getVideoURIString());

        // The listeners are called directly with null because no real media is prepared; the
        // activity's listeners do not use the player argument.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        // Masking the flags compares only the fullscreen bit.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // After completion the bit must be cleared again.
        assertEquals(0, detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

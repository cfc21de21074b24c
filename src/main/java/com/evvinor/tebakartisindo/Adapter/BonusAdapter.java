/*
 * Fills a fixed list of twelve bonus video rows, taking each row's title and video address from
 * the Constant arrays by position. Each row's look and click action come from two
 * SharedPreferences files opened when a view holder is created. Every click goes to the hosting
 * Context, cast to ButtonClick. Watched rows call toPlay and unwatched rows call toView, while
 * rows from index 5 up call toUnlock until their key is in the lock file.
 */
package com.evvinor.tebakartisindo.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evvinor.tebakartisindo.R;
import com.evvinor.tebakartisindo.Utils.Helper.ButtonClick;
import com.evvinor.tebakartisindo.Utils.Helper.Constant;
import com.evvinor.tebakartisindo.Utils.View.TextViewMedium;

/**
 * Implementing Constant lets the binds use BonusTitle and BonusUrl without qualification.
 */
public class BonusAdapter extends RecyclerView.Adapter<BonusAdapter.BonusViewHolder> implements Constant{

    Context context;
    /**
     * Takes no arguments, because the state the binds need is filled in onCreateViewHolder.
     */
    public BonusAdapter() {
    }
    /**
     * Set from the parent's Context in onCreateViewHolder, so that Context must implement
     * ButtonClick or the cast throws ClassCastException.
     */
    ButtonClick click;
    SharedPreferences.Editor editorLock;
    SharedPreferences.Editor editorView;


    /**
     * Reassigned on every onCreateViewHolder call and read in onBindViewHolder, which works
     * because RecyclerView creates a holder before binding it.
     */
    SharedPreferences sharedPreferencesLock;
    SharedPreferences sharedPreferencesView;
    @Override
    public BonusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bonus_layout,parent,false);
        // Only the presence of a key is ever checked here, never its value. "UNLOCK VIDEO" gates
        // rows 5 and up, and "VIEW VIDEO" picks the watched style.
        sharedPreferencesLock = parent.getContext().getSharedPreferences("UNLOCK VIDEO", Context.MODE_PRIVATE);
        sharedPreferencesView = parent.getContext().getSharedPreferences("VIEW VIDEO", Context.MODE_PRIVATE);
        editorLock = sharedPreferencesLock.edit();
        editorView = sharedPreferencesView.edit();
        click = (ButtonClick) parent.getContext();
        return new BonusViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BonusViewHolder holder, final int position) {
        holder.txtTitle.setText(BonusTitle[position]);
        // The first five videos are always available; the rest must be unlocked first.
        if (position<5){
            // Watched rows get the watched drawables and replay through toPlay.
            if (sharedPreferencesView.contains("image"+(position+1))){
                holder.baseHolder.setBackgroundResource(R.drawable.play_base_video_watched);
                holder.btnPlay.setBackgroundResource(R.drawable.play_btn_video_watched);
                holder.btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        click.toPlay("image"+(position+1), BonusUrl[position]);
                    }
                });
            }else {
                // Unwatched rows go through toView with the same key and URL.
                holder.baseHolder.setBackgroundResource(R.drawable.play_base_video_normal);
                holder.btnPlay.setBackgroundResource(R.drawable.play_btn_video_normal);
                holder.btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        click.toView("image"+(position+1), BonusUrl[position]);
                    }
                });
            }

        }else {
            // From position 5 (key image6) up, the lock file must hold the key before the watched
            // or unwatched choice is made.
            if (sharedPreferencesLock.contains("image"+(position+1))){
                if (sharedPreferencesView.contains("image"+(position+1))){
                    holder.baseHolder.setBackgroundResource(R.drawable.play_base_video_watched);
                    holder.btnPlay.setBackgroundResource(R.drawable.play_btn_video_watched);
                    holder.btnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click.toPlay("image"+(position+1),BonusUrl[position]);
                        }
                    });
                }else {
                    holder.baseHolder.setBackgroundResource(R.drawable.play_base_video_normal);
                    holder.btnPlay.setBackgroundResource(R.drawable.play_btn_video_normal);
                    holder.btnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click.toView("image"+(position+1), BonusUrl[position]);
                        }
                    });
                }

            }else {
                // Locked rows pass only the key to toUnlock, with no URL.
                holder.baseHolder.setBackgroundResource(R.drawable.play_base_video_locked);
                holder.btnPlay.setBackgroundResource(R.drawable.play_btn_video_locked);
                holder.btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        click.toUnlock("image"+(position+1));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Hardcoded to 12, matching the length of BonusTitle and BonusUrl. A larger count would
        // index past their ends in onBindViewHolder.
        return 12;
    }

    /**
     * Looks up the row container, title and play button once per inflated view, so binds skip
     * findViewById.
     */
    class BonusViewHolder extends RecyclerView.ViewHolder {
        LinearLayout baseHolder;
        TextViewMedium txtTitle;
        Button btnPlay;
        public BonusViewHolder(View itemView) {
            super(itemView);
            baseHolder = (LinearLayout) itemView.findViewById(R.id.holder_title_item_bonus);
            txtTitle = (TextViewMedium) itemView.findViewById(R.id.txt_title_item_bonus);
            btnPlay = (Button) itemView.findViewById(R.id.btn_item_bonus);
        }
    }
}

/*
 * Draws a row of progress indicator icons. The first Sum slots show a shared filled icon, and the
 * rest show an empty icon chosen by Level. Game_type sets the slot count at 20 when it is 1 and 10
 * otherwise, and all three values come from the constructor.
 */
package com.evvinor.tebakartisindo.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvinor.tebakartisindo.R;

public class UraianMainAdapter extends RecyclerView.Adapter<UraianMainAdapter.UraianMainViewHolder> {

    Context context;
    int Sum;
    int Level;
    int Game_type;
    /**
     * These values are only read in binds and getItemCount, so a changed value appears only after
     * a fresh adapter or a rebind.
     */
    public UraianMainAdapter(Context context,int Sum,int Level,int Game_type) {
        this.context = context;
        this.Sum = Sum;
        this.Level = Level;
        this.Game_type = Game_type;
    }

    @Override
    public UraianMainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indicator_soal,parent,false);
        return new UraianMainViewHolder(v);
    }

    @Override
    public void onBindViewHolder(UraianMainViewHolder holder, int position) {
        // The four cases differ only in their empty icon. Example: Sum 3, Level 2 and Game_type 2
        // give 10 slots, with positions 0 to 2 filled and positions 3 to 9 showing the level 2
        // empty icon. Any other Level sets no image, so the view keeps what the layout or an
        // earlier bind gave it.
        switch (Level){
            case 1:
                // With Sum zero or negative no position is below Sum, so every slot gets the empty
                // icon, the same result as the else branch.
                if (Sum>0){
                    if (position < Sum){
                        holder.imgIndicator.setImageResource(R.drawable.play_icon_level_indicator_up);
                    }else {
                        holder.imgIndicator.setImageResource(R.drawable.play_icon_level1_indicator_down);
                    }
                }else {
                    holder.imgIndicator.setImageResource(R.drawable.play_icon_level1_indicator_down);
                }

                break;
            case 2:
                if (Sum>0){
                    if (position < Sum){
                        holder.imgIndicator.setImageResource(R.drawable.play_icon_level_indicator_up);
                    }else {
                        holder.imgIndicator.setImageResource(R.drawable.play_icon_level2_indicator_down);
                    }
                }else {
                    holder.imgIndicator.setImageResource(R.drawable.play_icon_level2_indicator_down);
                }
                break;
            case 3:
                if (Sum>0){
                    if (position < Sum){
                        holder.imgIndicator.setImageResource(R.drawable.play_icon_level_indicator_up);
                    }else {
                        holder.imgIndicator.setImageResource(R.drawable.play_icon_level3_indicator_down);
                    }
                }else {
                    holder.imgIndicator.setImageResource(R.drawable.play_icon_level3_indicator_down);
                }
                break;
            case 4:
                if (Sum>0){
                    if (position < Sum){
                        holder.imgIndicator.setImageResource(R.drawable.play_icon_level_indicator_up);
                    }else {
                        holder.imgIndicator.setImageResource(R.drawable.play_icon_level4_indicator_down);
                    }
                }else {
                    holder.imgIndicator.setImageResource(R.drawable.play_icon_level4_indicator_down);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A Sum above the slot total fills every slot, because positions only run up to 19 or 9.
        return Game_type == 1 ? 20 : 10 ;
    }

    /**
     * Caches the single ImageView that each indicator row swaps.
     */
    class UraianMainViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIndicator;
        public UraianMainViewHolder(View itemView) {
            super(itemView);
            imgIndicator = (ImageView) itemView.findViewById(R.id.img_indicator);

        }
    }
}

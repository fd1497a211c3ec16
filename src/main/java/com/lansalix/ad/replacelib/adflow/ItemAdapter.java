package com.lansalix.ad.replacelib.adflow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose item clicks go to positionListener with the item's position.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    public PositionListener positionListener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new ItemClickWrapper(this, holder, position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

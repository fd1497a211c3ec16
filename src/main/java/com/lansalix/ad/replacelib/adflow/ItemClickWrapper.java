/*
 * Click listener for one adapter row; it reports a fixed position to the adapter's
 * PositionListener.
 */
package com.lansalix.ad.replacelib.adflow;

import android.view.View;

public final class ItemClickWrapper implements View.OnClickListener {
    public final ItemAdapter owner;
    public final int position;

    public ItemClickWrapper(ItemAdapter owner, ItemAdapter.ViewHolder holder, int position) {

        this.owner = owner;
        // Fixed at construction, so a click reports the position the row had when this wrapper was
        // made.
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        // Read at click time, so a listener set after binding still gets clicks; when it is null,
        // the click is dropped.
        PositionListener clickListener = owner.positionListener;
        if (clickListener != null) {
            clickListener.onPositionSelected(position);
        }
    }
}

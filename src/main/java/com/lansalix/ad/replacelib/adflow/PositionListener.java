/*
 * Receives the position of a selected item, as ItemClickWrapper reports on click.
 */
package com.lansalix.ad.replacelib.adflow;

public interface PositionListener {
    public void onPositionSelected(int position);
}

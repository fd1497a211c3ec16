package com.lansalix.ad.replacelib.adflow;

/**
 * Holds the view a presenter reports to.
 */
public abstract class BasePresenter<V extends ActivityView> {
    public V view;
}

/*
 * Supplies the view for one level, built with the given parent, inflater, content view and layout.
 */
package com.yj.zbsdk.core.utils.state;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface LevelComponent {
    int getLevel();

    View getView(ViewGroup parent, LayoutInflater inflater, View contentInfo, LevelLayout layout);
}

/*
 * Gives a wrapped component a caller-chosen level. getView is forwarded unchanged, so the same
 * view factory can be registered under a different level number.
 */
package com.yj.zbsdk.core.utils.state;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DelegateComponent implements LevelComponent{
    private int level;
    private LevelComponent component;
    DelegateComponent( int level ,LevelComponent component) {
        this.level = level;
        this.component = component;
    }
    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public View getView(ViewGroup parent, LayoutInflater inflater, View contentInfo, LevelLayout key) {
        return component.getView(parent,inflater,contentInfo,key);
    }
}

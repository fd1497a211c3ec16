/*
 * Reports a caller-chosen level and passes onAction unchanged to the wrapped action, so one action
 * can serve under any level.
 */
package com.yj.zbsdk.core.utils.state;

import android.view.View;

public class DelegateAction implements LevelAction {
    private int level;
    private LevelAction action;
    DelegateAction(int level, LevelAction component) {
        this.level = level;
        this.action = component;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void onAction(View view, View targetView, LevelLayout layout) {
        action.onAction(view, targetView, layout);
    }
}

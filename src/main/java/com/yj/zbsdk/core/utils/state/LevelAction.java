/*
 * A callback tagged with a level, given a view, its target view and the owning LevelLayout.
 */
package com.yj.zbsdk.core.utils.state;

import android.view.View;

public interface LevelAction {
    int getLevel();

    void onAction(View view, View targetView, LevelLayout layout);
}

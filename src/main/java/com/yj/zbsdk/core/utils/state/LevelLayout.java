/*
 * Shows the layout either without a level or at a chosen level number.
 */
package com.yj.zbsdk.core.utils.state;

public interface LevelLayout {
    void show();

    void show(int level);
}

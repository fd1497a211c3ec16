/*
 * Keeps one shared ThemeManager, built through a nested holder class, that stores a ThemeResource
 * which only same-package code can set.
 */
package com.yj.zbsdk;

public class ThemeManager {


    private ThemeResource themeResource;

    void setThemeResource(ThemeResource themeResource) {
        this.themeResource = themeResource;
    }


    /**
     * Each call returns the same instance, which the JVM creates once, when Holder is first
     * initialized.
     */
    public static ThemeManager get() {
        return Holder.manager;
    }


    // Lazily initialized singleton holder
    private static class Holder {

        private static ThemeManager manager = new ThemeManager();
    }


}

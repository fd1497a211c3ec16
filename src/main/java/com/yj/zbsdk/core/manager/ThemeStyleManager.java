/*
 * Stores a theme style id and theme colour in one shared instance and applies the id to
 * activities. It also rewrites hex colour attributes in HTML to the theme colour before parsing.
 */
package com.yj.zbsdk.core.manager;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类的功能描述：主题切换管理
 */

public class ThemeStyleManager {
    private int themeId;

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public int getThemeColor() {
        return themeColor;
    }

    private int themeColor;


    private static class Holder {
        private static ThemeStyleManager manager = new ThemeStyleManager();
    }

    private ThemeStyleManager() {
    }

    public static ThemeStyleManager getInstance() {
        return Holder.manager;
    }

    public void setThemeId(int styleId) {
        this.themeId = styleId;
    }

    public int getThemeId() {
        return this.themeId;
    }


    public static Spanned fromHtml(String source) {
        Pattern p = Pattern.compile("color=\"#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})\"");

        int theme = getInstance().getThemeColor();
        // Keeps only the low 24 RGB bits, e.g. 0xFFFF0000 becomes 0x00FF0000.
        theme = theme & 0x00FFFFFF;
        Matcher m = p.matcher(source);
        // String concatenation writes the number in decimal, so with that example every matched
        // six- or three-digit hex colour becomes color="16711680".
        source = m.replaceAll("color=\"" + theme + "\"");
        return Html.fromHtml(source);
    }

    public void setTheme(Activity activity) {
        try {
            activity.setTheme(getThemeId());
        } catch (Exception e) {

        }
    }
}

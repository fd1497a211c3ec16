/*
 * Groups three public, empty Target subclasses under a package-private, empty Target base.
 */
package com.yj.zbsdk;

public class ThemeResource {

    public static class GlobalTarget extends Target {
    }


    public static class AsoListTarget extends Target {
    }

    public static class AsoDetailTarget extends Target {
    }

    static class Target {
    }
}

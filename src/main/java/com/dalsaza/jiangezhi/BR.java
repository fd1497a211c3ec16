/*
 * Fixed integer ids for binding variable names, numbered zero through four.
 */
package com.dalsaza.jiangezhi;

public class BR {
    public static final int _all = 0;
    public static final int click = 1;
    public static final int data = 2;
    public static final int item = 3;
    public static final int vm = 4;
}

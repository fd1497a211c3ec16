// Stand-in for AndroidAutoSize's CustomAdapt: an activity's own screen-adaptation size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}

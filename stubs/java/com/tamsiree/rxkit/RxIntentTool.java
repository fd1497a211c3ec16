// Stand-in for RxKit's RxIntentTool: an installed app's launch intent.
package com.tamsiree.rxkit;

import android.content.Context;
import android.content.Intent;

public final class RxIntentTool {

    private RxIntentTool() {
    }

    /** The package's launcher intent, or null when it is not installed. */
    public static Intent getLaunchAppIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}

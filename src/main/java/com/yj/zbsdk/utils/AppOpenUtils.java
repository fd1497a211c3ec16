/*
 * Launches QQ and WeChat screens with view intents built from the given key or number. Every
 * launch goes through open(), which adds FLAG_ACTIVITY_NEW_TASK and shows the given toast if
 * starting fails.
 */
package com.yj.zbsdk.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yj.zbsdk.core.utils.ToastUtil;

/** Opens QQ chats and groups and the WeChat scanner, with a toast when the app is missing. */
public final class AppOpenUtils {
    private AppOpenUtils() {
    }

    private static void open(Context context, Intent intent, String missing) {
        try {
            // NEW_TASK lets the QQ methods start from any context, not only an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(missing);
        }
    }

    public static void openQQGroup(Context context, String key) {
        open(context, new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key)), "请先安装QQ");
    }

    public static void openQQChat(Context context, String qq) {
        open(context, new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)), "请先安装QQ");
    }

    public static void toWeChatScanDirect(Activity activity) {
        Intent intent = new Intent();
        // The explicit component makes startActivity fail when WeChat is missing, which leads to
        // the toast.
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        intent.setAction(Intent.ACTION_VIEW);
        open(activity, intent, "请先安装微信");
    }
}

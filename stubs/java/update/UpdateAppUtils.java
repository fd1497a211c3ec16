// Stand-in for UpdateAppUtils: an update dialog (title, content, update button) on the newest live activity
// (RxActivityTool's stack); "立即更新" hands the APK URL to the system (ACTION_VIEW). With force, it can't be dismissed.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tamsiree.rxkit.RxActivityTool;

import model.UpdateConfig;

public class UpdateAppUtils {

    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();

    private String apkUrl = "";
    private CharSequence title = "";
    private CharSequence content = "";
    private UpdateConfig config = new UpdateConfig();

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils updateContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig config) {
        this.config = config;
        return this;
    }

    public void update() {
        final Activity activity = RxActivityTool.currentActivity();
        if (activity == null) return;
        final boolean force = config != null && config.getForce();
        final String url = apkUrl;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(!force)
                .setPositiveButton("立即更新", null);
        if (!force) builder.setNegativeButton("暂不更新", null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // The real UpdateAppUtils downloads the APK itself and then starts its installation;
            // this stub only hands the URL to whatever app handles ACTION_VIEW, does nothing for a
            // null or empty URL, and ignores a missing handler.
            openUrl(activity, url);
            if (!force) dialog.dismiss();
        }));
        dialog.show();
    }

    private static void openUrl(Context context, String url) {
        if (url == null || url.isEmpty()) return;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}

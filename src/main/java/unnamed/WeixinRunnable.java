/*
 * Copies the given account string to the clipboard as plain text, then starts the launcher
 * activity of the package named in the intent so the user can paste it there; if that app is
 * absent, the failure is only printed.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Opens WeChat with the account to look for on the clipboard, ready to paste. */
public class WeixinRunnable implements Runnable {
    final AndroidPlatform platform;
    final String account;

    public WeixinRunnable(AndroidPlatform platform, String account) {
        this.platform = platform;
        this.account = account;
    }

    @Override
    public void run() {
        ClipboardManager clipboard = (ClipboardManager) platform.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set before the launch, so the account is already on the clipboard when the
        // other app opens.
        clipboard.setPrimaryClip(ClipData.newPlainText("weixin", account));
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        // NEW_TASK starts the other app in its own task rather than on this activity's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            platform.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // WeChat is not installed.
            e.printStackTrace();
        }
    }
}

package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a captured screen: saves it as a PNG under the external storage root and starts a share
 * chooser with the title and text. The flags and n chose targets of the old share SDK; Android's
 * chooser offers every target.
 */
public class ShareRunnable implements Runnable {
    final AndroidPlatform platform;
    final String title;
    final String text;
    final Bitmap bitmap;

    public ShareRunnable(AndroidPlatform platform, String title, String text, Bitmap bitmap, boolean b, boolean b2, int n) {
        this.platform = platform;
        this.title = title;
        this.text = text;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        File file = new File(platform.externalStorageRoot, platform.timestampedName("share") + ".png");
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        platform.activity.startActivity(Intent.createChooser(intent, title));
    }
}

/*
 * Bridges the engine's platform calls to Android. It turns the GL framebuffer into a Bitmap, posts
 * share and WeixinRunnable work onto the activity's UI thread, loads remote config values into the
 * engine's string table and value store, and sends analytics events through Umeng's MobclickAgent.
 * Every analytics and share call passes the activity given at construction, so that activity has
 * to stay usable while this object is in use.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Environment;

import cn.eden.GameAppBase;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AndroidPlatform extends PlatformBase
{
    /**
     * Path of the external storage directory, taken once at construction.
     */
    String externalStorageRoot;
    Activity activity;
    
    public AndroidPlatform(final Activity activity) {
        this.externalStorageRoot = new StringBuilder().append(Environment.getExternalStorageDirectory()).toString();
        this.activity = activity;
    }
    
    /**
     * Appends the current time in milliseconds to str. A null str gives just the milliseconds, and
     * "shot" gives "shot" followed by the millisecond digits.
     */
    final String timestampedName(final String str) {
        return (str == null) ? String.valueOf(System.currentTimeMillis()) : new StringBuilder(str).append(System.currentTimeMillis()).toString();
    }
    
    /**
     * Reads a region as RGBA bytes starting at row 0 with height y + height, then copies only the
     * first height rows.
     */
    public Bitmap captureScreen(final int x, final int y, final int width, final int height, final PixelReader pixelReader) {
        // Output pixels, row-major: height rows of width ARGB ints.
        final int[] img = new int[width * height];
        // For width 4, y 2 and height 3, the buffer holds 20 ints (5 rows), and the loop converts
        // only the first 12.
        final IntBufferWrapper allocate = GlBuffers.allocIntBuffer((y + height) * width);
        System.out.println(new StringBuilder("ib: ").append(allocate.toString()).toString());
        // Rewinds the buffer so readPixels writes from its start.
        allocate.setPosition(0);
        pixelReader.readPixels(x, 0, width, y + height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, allocate);
        int row = 0;
        // Swap the red and blue channels and flip the rows vertically
        while (row < height) {
            for (int i = 0; i < width; ++i) {
                final int value = allocate.get(row * width + i);
                // This keeps alpha and green, swaps bytes 0 and 2, and writes row k to row height - 1
                // - k, because GL rows start at the bottom. For example 0xAABBGGRR becomes
                // 0xAARRGGBB.
                img[(height - row - 1) * width + i] = ((value & -16711936) | ((value << 16 & 0xFF0000) | (value >> 16 & 0xFF)));
            }
            ++row;
        }
        // ARGB_4444 stores each channel of the converted pixels at 4 bits.
        return Bitmap.createBitmap(img, width, height, Bitmap.Config.ARGB_4444);
    }
    
    @Override
    public void applyConfig(final int keyIndex, final int valueIndex, final int stringIndex) {
        // The key is looked up in strings. The value is split on '|': the first field is stored as
        // an int under valueIndex, and the second replaces strings[stringIndex] when stringIndex is
        // not 0.
        final String config = MobclickAgent.getConfigParams(this.activity, GameEngine.getInstance().strings[keyIndex]);
        // split takes a regex, so the bar is escaped. "5|text" gives ["5", "text"], and text with
        // no bar gives one field.
        final String[] split = config.split("\\|");
        for (int i = 0; i < split.length; ++i) {
            System.out.println(new StringBuilder("++++++++++:").append(split[i]).toString());
        }
        // An empty or single-space first field leaves the stored value unchanged. Any other text
        // must parse as an int, or parseInt throws NumberFormatException.
        if (!"".equals(split[0]) && !" ".equals(split[0])) {
            GameEngine.getInstance().setValue(valueIndex, Integer.parseInt(split[0]));
            System.out.println(new StringBuilder("Database:").append(GameEngine.getInstance().getValue(valueIndex)).toString());
        }
        // A second field is required, and stringIndex 0 is never written, so slot 0 cannot be
        // replaced this way.
        if (split.length >= 2 && stringIndex != 0) {
            System.out.println(new StringBuilder("赋值前:").append(GameEngine.getInstance().strings[stringIndex]).toString());
            GameEngine.getInstance().strings[stringIndex] = split[1];
            System.out.println(new StringBuilder("赋值后:").append(GameEngine.getInstance().strings[stringIndex]).toString());
        }
    }
    
    @Override
    public void trackEvent(final String eventId) {
        MobclickAgent.onEvent(this.activity, eventId);
    }
    
    @Override
    public void trackEventWithLabel(final String eventId, final String label) {
        MobclickAgent.onEvent(this.activity, eventId, label);
    }
    
    @Override
    public void beginTimedEvent(final String eventId, final String key, final String value) {
        new HashMap<>().put(key, value);
        MobclickAgent.onEventBegin(this.activity, eventId);
    }
    
    @Override
    public void trackEventMap(final String eventId, final String key1, final String value1, final String key2, final String value2, final String key3, final String value3, final String key4, final String value4, final String key5, final String value5) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // Pairs with a null key are left out. A key repeated across pairs keeps the later value:
        // key1 "a" with "x" and key3 "a" with "z" send "a" as "z".
        if (key1 != null) {
            hashMap.put(key1, value1);
        }
        if (key2 != null) {
            hashMap.put(key2, value2);
        }
        if (key3 != null) {
            hashMap.put(key3, value3);
        }
        if (key4 != null) {
            hashMap.put(key4, value4);
        }
        if (key5 != null) {
            hashMap.put(key5, value5);
        }
        MobclickAgent.onEvent(this.activity, eventId, hashMap);
    }
    
    @Override
    public void shareScreen(final String title, final String s2, final String text, final boolean b, final boolean b2, final boolean b3, final boolean b4, final boolean b5, final boolean b6, final boolean b7, final boolean b8, final boolean b9, final boolean b10, final int n) {
        // The whole screen is captured on the calling thread. Only the share work is posted to the
        // UI thread, and it carries the title, the text, the bitmap, the first two flags and n.
        final Bitmap bitmap = this.captureScreen(0, 0, Screen.width(), Screen.height(), GameAppBase.renderer.getPixelReader());
        this.activity.runOnUiThread(new ShareRunnable(this, title, text, bitmap, b, b2, n));
    }
    
    @Override
    public void startWeixin(final String account) {
        System.out.println("Android start WeiXin");
        // Posts a WeixinRunnable holding this platform and the account onto the UI thread.
        this.activity.runOnUiThread(new WeixinRunnable(this, account));
    }
    
    @Override
    public void endTimedEvent(final String eventId, final String key, final String value) {
        new HashMap<>().put(key, value);
        // Closes the timed event that beginTimedEvent opened under the same eventId.
        MobclickAgent.onEventEnd(this.activity, eventId);
    }
}

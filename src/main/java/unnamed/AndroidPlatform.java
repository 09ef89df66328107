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
    String externalStorageRoot;
    Activity activity;
    
    public AndroidPlatform(final Activity activity) {
        this.externalStorageRoot = new StringBuilder().append(Environment.getExternalStorageDirectory()).toString();
        this.activity = activity;
    }
    
    /**
     * Appends the current milliseconds to str; with a null str the name is just the time.
     */
    final String timestampedName(final String str) {
        return (str == null) ? String.valueOf(System.currentTimeMillis()) : new StringBuilder(str).append(System.currentTimeMillis()).toString();
    }
    
    /**
     * Reads a region as RGBA bytes starting at row 0 with height y + height, then copies only the
     * first height rows.
     */
    public Bitmap captureScreen(final int x, final int y, final int width, final int height, final PixelReader pixelReader) {
        final int[] img = new int[width * height];
        final IntBufferWrapper allocate = GlBuffers.allocIntBuffer((y + height) * width);
        System.out.println(new StringBuilder("ib: ").append(allocate.toString()).toString());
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
        // ARGB_4444 keeps 4 bits per channel.
        return Bitmap.createBitmap(img, width, height, Bitmap.Config.ARGB_4444);
    }
    
    @Override
    public void applyConfig(final int keyIndex, final int valueIndex, final int stringIndex) {
        // The key is looked up in strings. The value is split on '|': the first field is stored as
        // an int under valueIndex, and the second replaces strings[stringIndex] when stringIndex is
        // not 0.
        final String config = MobclickAgent.getConfigParams(this.activity, GameEngine.getInstance().strings[keyIndex]);
        final String[] split = config.split("\\|");
        for (int i = 0; i < split.length; ++i) {
            System.out.println(new StringBuilder("++++++++++:").append(split[i]).toString());
        }
        // An empty or single-space first field is skipped; any other non-number makes parseInt
        // throw.
        if (!"".equals(split[0]) && !" ".equals(split[0])) {
            GameEngine.getInstance().setValue(valueIndex, Integer.parseInt(split[0]));
            System.out.println(new StringBuilder("Database:").append(GameEngine.getInstance().getValue(valueIndex)).toString());
        }
        if (split.length >= 2 && stringIndex != 0) {
            System.out.println(new StringBuilder("赋值前:").append(GameEngine.getInstance().strings[stringIndex]).toString());
            GameEngine.getInstance().strings[stringIndex] = split[1];
            System.out.println(new StringBuilder("赋值后:").append(GameEngine.getInstance().strings[stringIndex]).toString());
        }
    }
    
    @Override
    public void trackEvent(final String s) {
        MobclickAgent.onEvent(this.activity, s);
    }
    
    @Override
    public void trackEventWithLabel(final String s, final String s2) {
        MobclickAgent.onEvent(this.activity, s, s2);
    }
    
    @Override
    public void beginTimedEvent(final String s, final String s2, final String s3) {
        // This map is never passed on, so only the event name is sent.
        new HashMap<>().put(s2, s3);
        MobclickAgent.onEventBegin(this.activity, s);
    }
    
    /**
     * Builds up to five key/value pairs; a pair with a null key is skipped.
     */
    @Override
    public void trackEventMap(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final String s8, final String s9, final String s10, final String s11) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        if (s2 != null) {
            hashMap.put(s2, s3);
        }
        if (s4 != null) {
            hashMap.put(s4, s5);
        }
        if (s6 != null) {
            hashMap.put(s6, s7);
        }
        if (s8 != null) {
            hashMap.put(s8, s9);
        }
        if (s10 != null) {
            hashMap.put(s10, s11);
        }
        MobclickAgent.onEvent(this.activity, s, hashMap);
    }
    
    @Override
    public void shareScreen(final String s, final String s2, final String s3, final boolean b, final boolean b2, final boolean b3, final boolean b4, final boolean b5, final boolean b6, final boolean b7, final boolean b8, final boolean b9, final boolean b10, final int n) {
        // Captures the full display from the GL thread; sharing then runs on the UI thread.
        final Bitmap bitmap = this.captureScreen(0, 0, Screen.width(), Screen.height(), GameAppBase.renderer.getPixelReader());
        this.activity.runOnUiThread(new ShareRunnable(this, s, s3, bitmap, b, b2, n));
    }
    
    @Override
    public void startWeixin(final String str) {
        System.out.println("Android start WeiXin");
        this.activity.runOnUiThread(new WeixinRunnable(this, str));
    }
    
    @Override
    public void endTimedEvent(final String s, final String s2, final String s3) {
        new HashMap<>().put(s2, s3);
        MobclickAgent.onEventEnd(this.activity, s);
    }
}

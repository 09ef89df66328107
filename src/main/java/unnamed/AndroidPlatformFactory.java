/*
 * Gives the game its Android services. The platform, dialogs, loading bar, sound and device helper
 * are built once from the Activity, and their getters hand back those same objects. The sensor and
 * input mapper are also single instances: GameAppBase writes the tilt into the sensor and maps key
 * codes through the mapper. Most other getters build a new object on each call. The loading bar
 * and the bridge both send their messages to the one handler that drives the progress dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.eden.GameAppBase;
import cn.eden.ui.CustomProgressDialog;

/**
 * The Android platform: GameAppBase makes it in onCreate and sets it current. The services the
 * game calls are the Android classes; the others are empty.
 */
public class AndroidPlatformFactory extends PlatformFactory {
    /**
     * Kept so each Records made by getStorage can reach the files dir and assets.
     */
    final GameAppBase activity;
    final AndroidPlatform platform;
    final AlertDialogHelper dialogs;
    /**
     * getPlatformBridge reuses this bar's handler, so the bridge's codes and the bar's messages
     * share one queue.
     */
    final LoadingBar loadingBar;
    /**
     * getAudio and getSoundSystem both return this one object.
     */
    final SoundManager sound;
    final DeviceHelper device;
    /**
     * GameAppBase.onSensorChanged writes the tilt here, so every caller of getSensor reads the
     * same value.
     */
    final Sensor sensor = new Sensor();
    /**
     * GameAppBase's key callbacks map Android key codes through this before passing them to
     * InputState.
     */
    final InputMapper inputMapper = new InputMapper();

    public AndroidPlatformFactory(GameAppBase activity) {
        this.activity = activity;
        this.platform = new AndroidPlatform(activity);
        this.dialogs = new AlertDialogHelper(activity);
        this.loadingBar = new LoadingBar(new CustomProgressDialog(activity));
        this.sound = new SoundManager(activity);
        this.device = new DeviceHelper(activity);
    }

    /** The loading bar: messages 1 (show) and 2 (hide) go to the dialog's handler on the UI thread. */
    static class LoadingBar extends LoadingBarBridge {
        final CustomProgressDialog dialog;
        final ProgressDialogHandler handler;

        LoadingBar(CustomProgressDialog dialog) {
            this.dialog = dialog;
            this.handler = new ProgressDialogHandler(dialog);
        }

        /** Type 1 sets the text and shows or hides by visible; type 0 sends its status as it is. */
        @Override
        public void nativeSendLoadingBarMsg(byte type, int status, final String text, boolean visible) {
            // The text runnable is queued ahead of the show or hide message, so the text is set
            // before the dialog changes.
            if (type == 1) {
                handler.post(new MessageRunnable(dialog, text));
                // The caller's status is overwritten here. For example, type 1 with visible false
                // sends CANCEL_LOADINGBAR whatever status was passed.
                status = visible ? SHOW_LOADINGBAR : CANCEL_LOADINGBAR;
            }
            // Any other type sends status unchanged. For example, type 0 with status 1 sends 1.
            handler.sendEmptyMessage(status);
        }
    }

    /** Sets the loading bar's text on the UI thread. */
    static class MessageRunnable implements Runnable {
        final CustomProgressDialog dialog;
        final String text;

        MessageRunnable(CustomProgressDialog dialog, String text) {
            this.dialog = dialog;
            this.text = text;
        }

        @Override
        public void run() {
            dialog.setMessage(text);
        }
    }

    /** Records are files in the app's files dir, named by the store's path and the record id; open reads assets. */
    static class Records extends RecordStore {
        final Context context;

        Records(Context context) {
            this.context = context;
        }

        private File file(int id) {
            // For example, path "save" and id 3 give the file "save.3" in the files dir. isOpen
            // reports whether path is set.
            return new File(context.getFilesDir(), path + "." + id);
        }

        @Override
        public InputStream open(String name) {
            try {
                // Reads from the APK's assets, not the files dir. A missing asset prints a trace
                // and returns null, so callers must check for null.
                return context.getAssets().open(name);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public boolean hasRecord(int id) {
            return file(id).exists();
        }

        @Override
        public void saveRecord(int id, byte[] data) {
            File file = file(id);
            // Creates any directories that path adds under the files dir before the write.
            file.getParentFile().mkdirs();
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                // A failed write is only printed, so the caller is not told the record was lost.
                e.printStackTrace();
            }
        }

        @Override
        public byte[] readRecord(int id) {
            File file = file(id);
            try {
                FileInputStream in = new FileInputStream(file);
                try {
                    // The buffer is sized from the file's length. If the file is shorter when
                    // read, readFully throws and the method returns null.
                    byte[] data = new byte[(int) file.length()];
                    new DataInputStream(in).readFully(data);
                    return data;
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // A missing file or a read error gives null, with no trace.
                return null;
            }
        }

        @Override
        public boolean isOpen() {
            return path != null;
        }
    }

    /** Two flags match when their text is the same. */
    static class Flags extends FlagStore {
        @Override
        public boolean matches(String a, String b) {
            // Plain text equality; a must not be null.
            return a.equals(b);
        }
    }

    /** Codes go to the Activity's handler, the loading bar's: 1 shows it, 2 hides it. */
    static class Bridge extends PlatformBridge {
        final Handler handler;

        Bridge(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void handle(int i) {
            // The code becomes the message's what field: 1 shows the loading bar and 2 hides it.
            handler.sendEmptyMessage(i);
        }
    }

    /**
     * Nothing needs starting on Android; the constructor has already built everything.
     */
    @Override
    public void startup() {
    }

    @Override
    public PlatformBase getPlatform() {
        return platform;
    }

    @Override
    public DialogService getDialogService() {
        return dialogs;
    }

    @Override
    public LoadingBarBridge getLoadingBar() {
        return loadingBar;
    }

    @Override
    public AudioController getAudio() {
        return sound;
    }

    @Override
    public SoundManager getSoundSystem() {
        return sound;
    }

    @Override
    public FlagStore getFlagStore() {
        // A new Flags on each call; it holds no state.
        return new Flags();
    }

    @Override
    public RecordStore getStorage() {
        // A new Records on each call, all reading and writing the same files dir.
        return new Records(activity);
    }

    @Override
    public PlatformBridge getPlatformBridge() {
        // A new Bridge on each call, each sending to the loading bar's handler.
        return new Bridge(loadingBar.handler);
    }

    @Override
    public PlatformServices getNetworkHelper() {
        return device;
    }

    @Override
    public Sensor getSensor() {
        return sensor;
    }

    @Override
    public InputMapper getInputMapper() {
        return inputMapper;
    }

    @Override
    public RenderContext getRenderContext() {
        // The same context that GameAppBase's step renders into each frame.
        return GameAppBase.renderer.context;
    }

    @Override
    public CaiRingService getCaiRingService() {
        // One shared instance for the whole process.
        return CaiRingService.getInstance();
    }

    @Override
    public DebugFlags getDebugFlags() {
        // From here each getter returns a new instance on every call, so callers that need one
        // object must keep it.
        return new DebugFlags();
    }

    @Override
    public Physics getPhysics() {
        return new Physics();
    }

    @Override
    public Graphics getGraphics() {
        return new Graphics();
    }

    @Override
    public Sound getSound() {
        return new Sound();
    }

    @Override
    public Vibration getVibration() {
        return new Vibration();
    }

    @Override
    public Location getLocation() {
        return new Location();
    }

    @Override
    public AssetLoader loadAsset(String name) {
        // The name is not used.
        return new AssetLoader();
    }

    @Override
    public ItemLookup getItemLookup(byte n) {
        // The argument is not used; every n gives the same kind of empty lookup.
        return new ItemLookup();
    }

    @Override
    public ItemSource getItemSource(byte n) {
        return new ItemSource();
    }

    @Override
    public Resources getResources() {
        return new Resources();
    }

    @Override
    public Preferences getPreferences() {
        return new Preferences();
    }

    @Override
    public Input getInput() {
        return new Input();
    }

    @Override
    public Network getNetwork() {
        return new Network();
    }

    @Override
    public DebugLogger getDebugLogger() {
        return new DebugLogger();
    }

    /**
     * The theme number is not used.
     */
    @Override
    public Theme getTheme(int n) {
        return new Theme();
    }

    @Override
    public Localization getLocalization() {
        return new Localization();
    }

    @Override
    public Cache getCache() {
        return new Cache();
    }

    @Override
    public Social getSocial() {
        return new Social();
    }

    @Override
    public Ads getAds() {
        return new Ads();
    }

    @Override
    public AnalyticsHelper getAnalyticsHelper() {
        return new AnalyticsHelper();
    }

    @Override
    public Billing getBilling() {
        return new Billing();
    }

    @Override
    public GameTimer getTimer() {
        return new GameTimer();
    }

    @Override
    public Notifier getNotifier() {
        // Like the getters above it, this builds a new Notifier on each call.
        return new Notifier();
    }
}

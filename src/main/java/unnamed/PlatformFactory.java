/*
 * Keeps the one active platform implementation in a static field and hands out its services, and
 * the static shortcuts simply forward to it. setCurrent must run before any accessor, because
 * every shortcut dereferences instance and throws NullPointerException while it is null.
 * Subclasses supply each service through the abstract getters. Lazy holders such as DialogService,
 * FlagStore and LoadingBarBridge cache what they get on their first call.
 */
package unnamed;

public abstract class PlatformFactory
{
    /**
     * Public, so it can be set directly as well as through setCurrent. DialogService reads it
     * directly.
     */
    public static PlatformFactory instance;
    
    public static PlatformFactory current() {
        // Returns null until a platform is set.
        return PlatformFactory.instance;
    }
    
    public static Resources resources() {
        return PlatformFactory.instance.getResources();
    }
    
    public static Input input() {
        return PlatformFactory.instance.getInput();
    }
    
    public static Network network() {
        return PlatformFactory.instance.getNetwork();
    }
    
    public static RenderContext renderContext() {
        return PlatformFactory.instance.getRenderContext();
    }
    
    public static DebugLogger debugLogger() {
        return PlatformFactory.instance.getDebugLogger();
    }
    
    /**
     * The accessor of getStorage; each call gives a new store.
     */
    public static RecordStore createRecordStore() {
        return PlatformFactory.instance.getStorage();
    }
    
    /**
     * Replacing the instance does not reset services that lazy holders have already cached, so
     * they keep the previous platform's objects.
     */
    public static void setCurrent(final PlatformFactory instance) {
        PlatformFactory.instance = instance;
    }
    
    public abstract Graphics getGraphics();
    
    public abstract void startup();
    
    public abstract LoadingBarBridge getLoadingBar();
    
    public abstract RecordStore getStorage();
    
    public abstract Sound getSound();
    
    public abstract Vibration getVibration();
    
    public abstract Sensor getSensor();
    
    public abstract Location getLocation();
    
    /**
     * The asset path is handed to the platform unchanged.
     */
    public abstract AssetLoader loadAsset(final String p0);
    
    /**
     * The byte selector is passed straight to the platform, as in getItemSource.
     */
    public abstract ItemLookup getItemLookup(final byte p0);
    
    public abstract ItemSource getItemSource(final byte p0);
    
    public abstract Resources getResources();
    
    public abstract RenderContext getRenderContext();
    
    public abstract Preferences getPreferences();
    
    public abstract Input getInput();
    
    public abstract Network getNetwork();
    
    public abstract DebugLogger getDebugLogger();
    
    public abstract Theme getTheme(final int p0);
    
    public abstract AudioController getAudio();
    
    public abstract Localization getLocalization();
    
    public abstract DebugFlags getDebugFlags();
    
    public abstract SoundManager getSoundSystem();
    
    public abstract FlagStore getFlagStore();
    
    public abstract Cache getCache();
    
    public abstract Physics getPhysics();
    
    public abstract InputMapper getInputMapper();
    
    public abstract CaiRingService getCaiRingService();
    
    public abstract Social getSocial();
    
    public abstract PlatformServices getNetworkHelper();
    
    public abstract Ads getAds();
    
    public abstract AnalyticsHelper getAnalyticsHelper();
    
    public abstract Billing getBilling();
    
    public abstract GameTimer getTimer();
    
    public abstract Notifier getNotifier();
    
    public abstract DialogService getDialogService();
    
    public abstract PlatformBridge getPlatformBridge();
    
    public abstract PlatformBase getPlatform();
}

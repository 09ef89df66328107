/*
 * Lazily holds the platform's loading-bar bridge, through which native loading-bar messages are
 * sent.
 */
package unnamed;

public abstract class LoadingBarBridge
{
    /**
     * Named codes: 1 to show and 2 to cancel.
     */
    public static final int SHOW_LOADINGBAR = 1;
    public static final int CANCEL_LOADINGBAR = 2;
    private static LoadingBarBridge ins;
    
    /**
     * Fetched from the current platform on the first call and cached after that.
     */
    public static LoadingBarBridge getIns() {
        if (LoadingBarBridge.ins == null) {
            LoadingBarBridge.ins = PlatformFactory.current().getLoadingBar();
        }
        return LoadingBarBridge.ins;
    }
    
    public abstract void nativeSendLoadingBarMsg(final byte type, final int status, final String text, final boolean visible);
}

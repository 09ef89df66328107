package unnamed;

/**
 * Fetched lazily from PlatformFactory.instance, so setCurrent must run first.
 */
public abstract class AnalyticsTracker
{
    private static AnalyticsTracker instance;
    
    public static AnalyticsTracker getInstance() {
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = PlatformFactory.instance.getAnalytics();
        }
        return AnalyticsTracker.instance;
    }
    
    public abstract void showDialog(final String title, final String positiveText, final String negativeText, final int fid, final int mode, final String value, final short data2);
}

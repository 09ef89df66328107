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
    
    public abstract void track(final String p0, final String p1, final String p2, final int p3, final int p4, final String p5, final short p6);
}

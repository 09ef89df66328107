package unnamed;

/**
 * The platform's analytics, online settings and sharing (LogEventAction's EventLogger: its
 * logEvent forms are trackEvent, trackEventWithLabel and trackEventMap). The instance is the
 * current factory's getPlatform().
 */
public abstract class PlatformBase {
    public static PlatformBase getInstance() {
        return PlatformFactory.current().getPlatform();
    }

    public abstract void applyConfig(int keyIndex, int valueIndex, int stringIndex);

    public abstract void trackEvent(String s);

    public abstract void trackEventWithLabel(String s, String s2);

    public abstract void beginTimedEvent(String s, String s2, String s3);

    public abstract void trackEventMap(String s, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11);

    public abstract void shareScreen(String s, String s2, String s3, boolean b, boolean b2, boolean b3, boolean b4, boolean b5, boolean b6, boolean b7, boolean b8, boolean b9, boolean b10, int n);

    public abstract void startWeixin(String str);

    public abstract void endTimedEvent(String s, String s2, String s3);
}

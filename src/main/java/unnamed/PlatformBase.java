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

    public abstract void trackEvent(String eventId);

    public abstract void trackEventWithLabel(String eventId, String label);

    public abstract void beginTimedEvent(String eventId, String key, String value);

    public abstract void trackEventMap(String eventId, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4, String key5, String value5);

    public abstract void shareScreen(String title, String s2, String text, boolean b, boolean b2, boolean b3, boolean b4, boolean b5, boolean b6, boolean b7, boolean b8, boolean b9, boolean b10, int n);

    public abstract void startWeixin(String account);

    public abstract void endTimedEvent(String eventId, String key, String value);
}

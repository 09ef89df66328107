package unnamed;

/** Whether touches reach the scripts' entity queries. */
public class TouchSettings {
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}

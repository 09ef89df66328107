// Stand-in for the tracking SDK (not served here): keeps how often it was reset.
package unnamed;

public class Tracker {
    private static Tracker instance;
    public int resets;

    public static Tracker getInstance() {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    public void reset() {
        resets++;
    }
}

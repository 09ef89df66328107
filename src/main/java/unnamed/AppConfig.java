package unnamed;

/**
 * Application state: ready once a race has been set up.
 */
public class AppConfig {
    static AppConfig instance = new AppConfig();
    public boolean ready;

    public static AppConfig getInstance() {
        return instance;
    }
}

// Stand-in for the ads SDK (not served here): keeps how often it was told to destroy its ads.
package unnamed;

public class AdManager {
    private static AdManager instance;
    public int destroyed;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void destroyAds() {
        destroyed++;
    }
}

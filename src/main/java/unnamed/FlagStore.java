/*
 * check forwards to the platform's flag store, which is fetched on first use and then kept.
 */
package unnamed;

public abstract class FlagStore
{
    private static FlagStore instance;
    
    private static FlagStore getInstance() {
        if (FlagStore.instance == null) {
            FlagStore.instance = PlatformFactory.current().getFlagStore();
        }
        return FlagStore.instance;
    }
    
    public static boolean check(final String s, final String s2) {
        return getInstance().matches(s, s2);
    }
    
    public abstract boolean matches(final String p0, final String p1);
}

/*
 * Routes integer codes to a platform-specific handler. The first dispatch fetches the bridge from
 * the current PlatformFactory and caches it in the static instance for later calls.
 */
package unnamed;

public abstract class PlatformBridge
{

    private static PlatformBridge instance;

    private static PlatformBridge getInstance()
    {
        if(instance == null)
            instance = PlatformFactory.current().getPlatformBridge();
        return instance;
    }

    public static void dispatch(int i)
    {
        getInstance().handle(i);
    }

    public abstract void handle(int i);

    public PlatformBridge()
    {
    }
}

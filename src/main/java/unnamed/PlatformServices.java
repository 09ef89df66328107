package unnamed;

/** Device services (the factory's getNetworkHelper): opening a web page and the SIM's carrier. */
public abstract class PlatformServices {
    public abstract void openUrl(String url);

    public abstract int getSimType();
}

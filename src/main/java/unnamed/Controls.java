package unnamed;

/** The steering input: the platform's tilt sensor, none before a platform is set. */
public class Controls {
    public static Sensor get() {
        PlatformFactory factory = PlatformFactory.current();
        return factory == null ? null : factory.getSensor();
    }
}

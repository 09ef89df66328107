package unnamed;

/** A platform service that PlatformFactory names and the game does not call into. */
public class Graphics {
}

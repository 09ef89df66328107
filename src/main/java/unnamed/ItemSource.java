package unnamed;

/** A platform service that PlatformFactory names and no job of the game calls into. */
public class ItemSource {
}

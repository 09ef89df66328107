package unnamed;

/** The player's options: soundOn switches the engine sound and the sound effects. */
public class Options {
    public static boolean soundOn = true;
}

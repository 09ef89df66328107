package unnamed;

/** Whether key input reaches the game. */
public class InputControl {
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}

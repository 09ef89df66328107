package unnamed;

/** Commands scripts send to the game: the score, a value and a signal, kept as last sent. */
public class GameCommands {
    public static short score;
    public static int value;
    public static byte signal;

    public static void setScore(short score) {
        GameCommands.score = score;
    }

    public static void setValue(int value) {
        GameCommands.value = value;
    }

    public static void sendSignal(byte signal) {
        GameCommands.signal = signal;
    }
}

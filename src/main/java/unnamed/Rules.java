package unnamed;

/**
 * The race's rules and the game's side of a car: scales, road width, laps, the engine's value and
 * table keys, the item requests, the steering keys and the HUD values.
 */
public class Rules {
    /** World units per metre: Car's physics runs in metres and speeds in m/s. */
    public static float unitScale = 10.0f;
    /** Metres per world unit. */
    public static float modelScale = 0.1f;
    /** Half the road's width in metres. */
    public static float roadHalfWidth = 6.0f;
    /** Speed kept after a crash. */
    public static float damping = 0.9f;
    /** Share of the heading error a car at the road edge turns back per update; 0 turns it off. */
    public static float assist = 0.1f;
    public static int laps = 3;

    // Engine numbers: the offsets added to the recorded times and slots.
    public static int lapTimeKey = 10;
    public static int lapSecKey = 11;
    public static int slotBaseKey = 12;
    // Engine values: the item requests the game sets (charges, boost seconds, items in a row).
    public static int boostKey = 13;
    public static int slowKey = 14;
    public static int frontKey = 15;
    public static int rearKey = 16;
    // Columns of the engine's table of finishers: slot, seconds, hundredths.
    public static int slotKey = 0;
    public static int bestSecKey = 1;
    public static int bestHundredthsKey = 2;

    public static int explosionModel = 0;
    public static int captureAnimationId = 0;
    public static int explosions;

    // Steering: keys (held 4 and 8) when set, else the tilt.
    public static boolean keySteering = false;
    public static boolean cameraFree = false;
    public static boolean cockpitView = false;
    public static byte[] leftKey = {4};
    public static byte[] rightKey = {8};

    // What the HUD shows.
    public static short lap;
    public static float speed;
    public static int place;
    public static boolean drift;
    public static int cue;
    public static boolean boostCue;

    public static int lapTotal() {
        return laps;
    }

    /** Reads a request the game set and clears it, so each is served once. */
    static int take(int key) {
        GameEngine engine = GameEngine.getInstance();
        int n = engine.getValue(key);
        if (n != 0) {
            engine.setValue(key, 0);
        }
        return n;
    }

    public static int boostCharge() {
        return take(boostKey);
    }

    public static int slowCharge() {
        return take(slowKey);
    }

    public static int spawnFront() {
        return take(frontKey);
    }

    public static int spawnRear() {
        return take(rearKey);
    }

    public static boolean isSteering() {
        return keySteering;
    }

    public static boolean steerLeft() {
        return InputState.isHeld(leftKey);
    }

    public static boolean steerRight() {
        return InputState.isHeld(rightKey);
    }

    public static boolean isCameraFree() {
        return cameraFree;
    }

    public static boolean isCockpitView() {
        return cockpitView;
    }

    public static void showLap(short n) {
        lap = n;
    }

    public static void showSpeed(float kmh) {
        speed = kmh;
    }

    public static void showPlace(int n) {
        place = n;
    }

    public static void showDrift(boolean on) {
        drift = on;
    }

    /** 1 crash, 2 road edge, 3 boost wanted with none left. */
    public static void playCue(int n) {
        cue = n;
    }

    public static void useBoostCue(boolean on) {
        boostCue = on;
    }

    public static void onExplosion() {
        explosions++;
    }
}

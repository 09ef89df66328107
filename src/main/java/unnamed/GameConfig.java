package unnamed;

/**
 * The race's setup and the game's race data: the track (an oval: two 4000 straights joined by
 * half circles of radius 400, about 10500 long, so the camera switches 10000 into each lap), the
 * grid codes, car models and types, the items, the map's actors, cameras, light and sky, and the
 * values the HUD shows. Rules holds the driving rules;
 * spacing is its unit scale, the world units per metre that lateral offsets are given in.
 */
public class GameConfig {
    public static final float RADIUS = 400.0f;
    public static final float STRAIGHT = 4000.0f;

    public static float spacing = Rules.unitScale;
    public static float laneWidth = 100.0f;
    public static float laneOffset = 25.0f;
    public static float cameraX = 0.0f;
    public static float cameraY = 30.0f;
    public static float cameraZ = -80.0f;
    public static float lightA = 0.8f;
    public static float lightB = 0.6f;
    public static float lightC = 0.3f;
    public static float skyR = 0.4f;
    public static float skyG = 0.6f;
    public static float skyB = 0.9f;
    public static int templateA = 0;
    public static int templateB = 1;
    public static int templateC = 2;
    public static int templateD = 3;
    public static int templateE = 4;
    /** Engine value holding the player's model index. */
    public static int selectedModelKey = 0;

    /**
     * Car models: half width and half length of the body (world units), wheel size, scale, wheelbase (m), offsets
     * in the body's frame that Car builds: x runs back along the heading, y up and z to the left.
     */
    public static CarConfig[] models = {
        new CarConfig(10.0f, 22.0f, 3.5f, 1.0f, 2.6f, new Vector3(0, 0, 0),
            new Vector3(-14, 3.5f, 8), new Vector3(-14, 3.5f, -8), new Vector3(14, 3.5f, 8), new Vector3(14, 3.5f, -8)),
        new CarConfig(11.0f, 24.0f, 4.0f, 1.0f, 2.8f, new Vector3(0, 0, 0),
            new Vector3(-15, 4, 9), new Vector3(-15, 4, -9), new Vector3(15, 4, 9), new Vector3(15, 4, -9)),
    };
    /** Computer car types by grid code: model, top speed (km/h), seconds to 100 km/h. */
    public static RaceConfig[] types = {
        new RaceConfig(0, 190.0f, 5.0f),
        new RaceConfig(1, 180.0f, 4.5f),
        new RaceConfig(0, 170.0f, 4.0f),
    };
    /** The items the player starts with, as requests in the engine's values: boost charges, boost seconds, missiles, slicks. */
    public static int[] items = {3, 3, 3, 2};
    /** The grid: one computer car per code. */
    public static byte[] codes = {0, 1, 2, 1};

    // Race state and what the HUD shows.
    public static boolean mirrored = false;
    public static boolean paused = false;
    public static int mode = 0;
    public static float topSpeed = 200.0f;
    public static float accelSeconds = 4.5f;
    public static short counter;
    public static float timer;
    public static boolean finished;
    public static int place;

    static Camera cameraA = new Camera();
    static Camera cameraB = new Camera();
    static Camera cameraC = new Camera();
    static Camera cameraD = new Camera();

    public static Camera getCameraA() {
        return cameraA;
    }

    public static Camera getCameraB() {
        return cameraB;
    }

    public static Camera getCameraC() {
        return cameraC;
    }

    public static Camera getCameraD() {
        return cameraD;
    }

    public static boolean isMirrored() {
        return mirrored;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static int getMode() {
        return mode;
    }

    public static float getTopSpeed() {
        return topSpeed;
    }

    public static float getAccelSeconds() {
        return accelSeconds;
    }

    public static void setCounter(short n) {
        counter = n;
    }

    /** The race clock; the engine keeps it as minutes, seconds and hundredths for the table. */
    public static void setTimer(float t) {
        timer = t;
        GameEngine engine = GameEngine.getInstance();
        engine.setNumber(Rules.slotBaseKey, (int) t / 60);
        engine.setNumber(Rules.lapSecKey, (int) t % 60);
        engine.setNumber(Rules.lapTimeKey, (int) (t * 100) % 100);
    }

    public static void setFinished(boolean f) {
        finished = f;
    }

    public static void setPlace(int p) {
        place = p;
    }

    /** The oval's centre line, counter-clockwise seen from above, starting at the first straight. */
    public static Vector3[] path() {
        Vector3[] p = new Vector3[4 + 2 * 12 + 4];
        int n = 0;
        for (int i = 0; i < 4; i++) {
            p[n++] = new Vector3(RADIUS, 0, STRAIGHT * i / 4);
        }
        for (int i = 0; i < 12; i++) {
            double a = Math.PI * i / 12;
            p[n++] = new Vector3((float) (RADIUS * Math.cos(a)), 0, STRAIGHT + (float) (RADIUS * Math.sin(a)));
        }
        for (int i = 0; i < 4; i++) {
            p[n++] = new Vector3(-RADIUS, 0, STRAIGHT - STRAIGHT * i / 4);
        }
        for (int i = 0; i < 12; i++) {
            double a = Math.PI + Math.PI * i / 12;
            p[n++] = new Vector3((float) (RADIUS * Math.cos(a)), 0, (float) (RADIUS * Math.sin(a)));
        }
        return p;
    }

    /** An actor of the given type at distance d along the path and lateral offset l. */
    static <T extends Serializer> T place(T actor, int type, Surface road, float d, float l) {
        Vector3 c = road.pointAt(d);
        Vector3 ahead = road.pointAt(d + 1);
        float dx = ahead.x - c.x, dz = ahead.z - c.z;
        float len = (float) Math.hypot(dx, dz);
        actor.position.set(c.x - dz / len * l, c.y, c.z + dx / len * l);
        actor.objectInfo = new ObjectInfo(type);
        return actor;
    }

    /** The track with its grid and actors: a homing bullet, two pickups (one just ahead of the player's slot), a camera and a sign. */
    public static TrackData track() {
        Vector3[] path = path();
        Surface road = new Surface(path);
        Serializer[] actors = {
            place(new MeshActor(), 3, road, 2600, 0),
            place(new Entity(), 4, road, 1200, -25),
            place(new Entity(), 4, road, 160, -25),
            place(new Camera(), 5, road, 3000, 90),
            place(new Serializer(), 2, road, 500, 90),
        };
        return new TrackData(path, -RADIUS - 100, -RADIUS - 100, 100, codes.clone(), actors, true);
    }

    /** The race's templates (five timers), the explosion model and the capture animation. */
    public static void load(GameEngine engine) {
        engine.templates = new TimedEffect[] {
            new TimedEffect(1), new TimedEffect(2), new TimedEffect(3), new TimedEffect(4), new TimedEffect(5)};
        engine.models = new Serializer[] {new MeshActor()};
        engine.animations = new Serializer[] {new Serializer()};
    }

    /** The item requests, made once the cars stand on the grid: Car lays the rows from the player's place. */
    public static void requestItems(GameEngine engine) {
        int[] keys = {Rules.boostKey, Rules.slowKey, Rules.frontKey, Rules.rearKey};
        for (int i = 0; i < keys.length; i++) {
            engine.setValue(keys[i], items[i]);
        }
    }
}

package unnamed;

import java.util.ArrayList;

/**
 * The race's map: the track path and grid, the map's actors, triggers and the scenery objects
 * added while racing (explosions, camera tracks, effects), which it updates and draws each frame.
 * The last created loader is kept in instance.
 */
public class MapLoader extends Renderer {
    public static MapLoader instance;
    public Vector3[][] pathPoints;
    public float originX;
    public float originZ;
    public float cellSize;
    public TrackData trackData;
    public Serializer[] actors;
    public short[] waypoints;
    public short waypointCount;
    public int waypointIndex;
    public boolean mirrored;
    public Environment environment = new Environment();
    public ArrayList<Serializer> active = new ArrayList<Serializer>();
    public ArrayList<Serializer> triggers = new ArrayList<Serializer>();
    public ArrayList<Serializer> objects = new ArrayList<Serializer>();
    public Camera camera;
    public Vector3 cameraOffset = new Vector3();
    public int tick;

    public MapLoader(TrackData data) {
        MapLoader.instance = this;
        this.trackData = data;
        this.pathPoints = new Vector3[][] {data.path};
        this.originX = data.originX;
        this.originZ = data.originZ;
        this.cellSize = data.cellSize;
        this.actors = data.actors;
        HomingBullet.trackingEnabled = data.homing;
        for (int i = 0; i < actors.length; i++) {
            actors[i].id = i;
            register(actors[i]);
        }
    }

    public void registerActor(Serializer actor) {
        active.add(actor);
    }

    public void registerTrigger(Serializer actor) {
        triggers.add(actor);
    }

    public void add(Serializer object) {
        objects.add(object);
    }

    /** Takes a node out of whichever list holds it. */
    public void remove(Serializer object) {
        active.remove(object);
        triggers.remove(object);
        objects.remove(object);
    }

    public void setCameraOffset(float x, float y, float z) {
        cameraOffset.set(x, y, z);
    }

    /** The eye goes to the camera's place plus its offset and the map's camera offset. */
    public void setCamera(Camera camera) {
        this.camera = camera;
        CameraPosition.set(camera.position.x + camera.offset.x + cameraOffset.x,
            camera.position.y + camera.offset.y + cameraOffset.y,
            camera.position.z + camera.offset.z + cameraOffset.z);
    }

    // Lists are walked over a copy: updates remove and add nodes while they run.
    static void update(ArrayList<Serializer> list, int tick) {
        Serializer[] nodes = list.toArray(new Serializer[list.size()]);
        for (int i = 0; i < nodes.length; i++) {
            nodes[i].update(tick);
        }
    }

    static void render(ArrayList<Serializer> list, RenderContext rc) {
        Serializer[] nodes = list.toArray(new Serializer[list.size()]);
        for (int i = 0; i < nodes.length; i++) {
            nodes[i].render(rc);
        }
    }

    public void updateActors() {
        tick++;
        update(active, tick);
    }

    public void updateTriggers() {
        update(triggers, tick);
    }

    public void updateScenery() {
        update(objects, tick);
    }

    public void drawBackground(RenderContext rc) {
        this.context = rc;
        rc.draw(environment);
    }

    public void drawRoad() {
        context.draw(trackData);
    }

    public void drawObjects() {
        render(active, context);
        render(triggers, context);
        Scene.draw(this);
    }

    public void drawNormal() {
        render(objects, context);
    }

    /** A mirrored map draws its scenery flipped: the stand-in context draws it the same. */
    public void drawMirrored() {
        render(objects, context);
    }

    public void drawOverlay() {
        context.draw(camera);
    }

    /** Sky, light and the time of day of the map. */
    public static class Environment {
        public float skyR;
        public float skyG;
        public float skyB;
        public int mode;
        public float time;
        public Car lightTarget;
        public float lightA;
        public float lightB;
        public float lightC;
        public boolean applied;

        public void update(float dt) {
            time += dt;
        }

        public void setLight(Car target, float a, float b, float c) {
            lightTarget = target;
            lightA = a;
            lightB = b;
            lightC = c;
        }

        public void apply() {
            applied = true;
        }
    }
}

/*
 * Runs one race. start builds the track path, spawns the AI cars and the player, places the
 * cameras and lighting, and gives each map actor a state. update advances a fixed-step simulation
 * that orders the cars, assigns places and rivals, and steps the map loader. render draws the
 * scene, picks a camera from the player's lap and distance, and fires queued timed effects. start
 * must run before update or render, because route, player and cars are first set there. The static
 * instance, trackOffset and headingDeg expose the latest started race's values to other code.
 */
package unnamed;

public class RaceController extends GameSystem {
    /**
     * Set in start, so it points at the most recently started controller.
     */
    public static RaceController instance;
    /**
     * Distance along the spline where the cameras start, set by spawnVehicles.
     */
    public static float trackOffset = 0;
    /**
     * Yaw in degrees of the track's first segment, set by spawnVehicles.
     */
    public static float headingDeg = 0;
    public AbstractSound engineSound;
    public AbstractSound outroSound;
    Track route;
    Car player;
    Car[] cars;
    /**
     * Holds the same cars as cars. update walks this order, and a car's index in it becomes its
     * place.
     */
    Car[] sortedCars;
    public float spacing = 0;
    public int frame = 0;
    /**
     * Grid cells stored as flat x,z pairs. waypointCount counts shorts, so it is twice the number
     * of cells.
     */
    public short[] waypoints = new short[50];
    public short waypointCount = 0;
    ActorDistanceComparator sorter;
    /**
     * Queued one-shot effect requests. render consumes each flag with one timer update: A drives
     * timerA, E timerB, B timerC, C timerD and D timerE.
     */
    public boolean pendingA = false;
    public boolean pendingB = false;
    public boolean pendingC = false;
    public boolean pendingD = false;
    public boolean pendingE = false;
    /**
     * started turns true on the first unpaused update. paused records that the last update saw the
     * game paused.
     */
    public boolean started = false;
    public boolean paused = false;
    public boolean ready = false;
    public boolean outroStarted = false;
    /**
     * Race time in seconds, grown by 0.025 per unpaused update.
     */
    public float elapsedTime = 0.0F;
    public float engineLevel = 0.0f;
    public boolean playerFinished = false;
    public int finishers = 0;
    public boolean cameraDone = false;
    public Texture smokeTexture;
    public Texture sparkTexture;
    public CameraModel cameraTrackConfig = new CameraModel();
    public CameraModel sideTrackConfig = new CameraModel();
    MapLoader mapLoader;
    TimedEffect timerA;
    TimedEffect timerB;
    TimedEffect timerC;
    TimedEffect timerD;
    TimedEffect timerE;
    
    public RaceController(MapLoader loader) {
        this.sorter = new ActorDistanceComparator();
        this.mapLoader = loader;
        // Each controller works on its own clone of the five effect templates, which render later
        // advances.
        this.timerA = GameEngine.getInstance().getTemplate(GameConfig.templateA).clone();
        this.timerB = GameEngine.getInstance().getTemplate(GameConfig.templateB).clone();
        this.timerC = GameEngine.getInstance().getTemplate(GameConfig.templateC).clone();
        this.timerD = GameEngine.getInstance().getTemplate(GameConfig.templateD).clone();
        this.timerE = GameEngine.getInstance().getTemplate(GameConfig.templateE).clone();
    }
    
    /**
     * Picks a state by objectInfo.type and records a matching kind. Type 3 is registered as a
     * trigger, and types 0, 1, 2, 4 and 5 as actors. Type 0 gets kind 6, and the others get a kind
     * equal to their type.
     */
    public ActorState createState(Serializer actor) {
        ObjectInfo objectInfo = actor.getObjectInfo();
        if (objectInfo != null) {
            switch (objectInfo.type) {
                case 0: {
                    actor.kind = 6;
                    this.mapLoader.registerActor(actor);
                    return new ActorBasic(actor);
                }
                
                case 1: {
                    actor.kind = 1;
                    this.mapLoader.registerActor(actor);
                    return new ActorMoving(actor);
                }
                
                case 2: {
                    actor.kind = 2;
                    this.mapLoader.registerActor(actor);
                    return new ActorStatic(actor);
                }
                
                case 3: {
                    actor.kind = 3;
                    this.mapLoader.registerTrigger(actor);
                    return new HomingBullet(actor);
                }
                
                case 4: {
                    actor.kind = 4;
                    this.mapLoader.registerActor(actor);
                    return new AttackerController((Entity)actor);
                }
                
                case 5: {
                    actor.kind = 5;
                    this.mapLoader.registerActor(actor);
                    // A type 5 actor must be a Camera, or this cast throws ClassCastException.
                    final Camera camera = (Camera)actor;
                    return new ActorVehicle(actor);
                }
            }
        }
        // An actor with no info, or with a type outside 0 to 5, gets kind -1 and no state.
        actor.kind = -1;
        return null;
    }
    
    @Override
    public void start() {
        RaceController.instance = this;
        // initTrack must come before spawnVehicles, which spawns on the route it builds.
        // spawnVehicles must come before setupCamera, which lights relative to the player.
        this.initTrack();
        this.spawnVehicles();
        this.setupCamera();
        // The mirrored setting is fixed here for the whole race, before any actor state is
        // created.
        if (GameConfig.isMirrored()) {
            TimedEffect.enabled = true;
            this.mapLoader.mirrored = true;
        }
        else {
            TimedEffect.enabled = false;
            this.mapLoader.mirrored = false;
        }
        for (int i = 0; i < this.cars.length; ++i) {
            this.cars[i].update(0.0f);
        }
        AppConfig.getInstance().ready = true;
        RenderFlags.enabled = true;
        // Actor states are created after the track, the cars and the mirror flag are set.
        for (int length = this.mapLoader.actors.length, j = 0; j < length; ++j) {
            this.mapLoader.actors[j].setState(this.createState(this.mapLoader.actors[j]));
        }
        System.gc();
    }
    
    /**
     * Uses a fixed 0.025 step rather than delta. While the game is paused nothing moves; on the
     * first frame after a pause the engine sound is resumed.
     */
    @Override
    public void update(float delta) {
        if (!GameConfig.isPaused()) {
            if (this.paused && this.started) {
                this.paused = false;
                if (DebugFlags.enabled) {
                    this.engineSound.loop(0.0f);
                }
            }
            // The first unpaused update creates the engine and outro sounds, so render and the
            // pause branch need update to run once before engineSound is used.
            if (!this.started) {
                this.started = true;
                this.outroStarted = false;
                this.engineSound = GameEngine.getInstance().createSound(33);
                this.outroSound = GameEngine.getInstance().createSound(25);
                if (DebugFlags.enabled) {
                    this.engineSound.loop(0.0f);
                }
            }
            // The race clock runs while the race does.
            GameConfig.setTimer(this.elapsedTime += 0.025f);
            SpatialIndex.build(this.cars, this.sortedCars, this.sorter);
            // Each car's sprite takes the car's position right after that car's update, so it
            // reflects this step.
            for (int i = 0; i < this.sortedCars.length; ++i) {
                this.sortedCars[i].update(0.025f);
                this.sortedCars[i].sprite.position.set(this.sortedCars[i].getX(), this.sortedCars[i].getZ());
            }
            CarManager.getInstance().update(0.025f);
            this.mapLoader.environment.update(0.025f);
            for (int j = 0; j < this.sortedCars.length; ++j) {
                float length = this.route.getSurface().getLength();
                Car rival = null;
                final Car car = this.sortedCars[j];
                // The last car found ahead within range in the same lane area becomes the rival
                for (int n = 0; n < this.sortedCars.length; ++n) {
                    final Car other = this.sortedCars[n];
                    // Worked case: a car at 500 and another at 560, with lateral offsets 0.5 apart
                    // and spacing 100, gives ahead 60 (under 100) and 50 across (under 80), so it
                    // qualifies. A car at 620 is too far ahead, and one at 520 but 1.0 across
                    // gives 100 and also fails.
                    final float ahead = other.trackPos - car.trackPos;
                    if (n != j && ahead >= 0.0f && ahead < 100.0f && MathUtil.abs(other.lateralOffset - car.lateralOffset) * GameConfig.spacing < 80.0f && ahead < length) {
                        rival = other;
                    }
                }
                // Places follow the order SpatialIndex.build left in sortedCars, starting at index
                // 0.
                this.sortedCars[j].setPlace(j);
                this.sortedCars[j].setRival(rival);
            }
            // Map actors, triggers and scenery step only after every car has moved this step.
            this.mapLoader.updateActors();
            this.mapLoader.updateTriggers();
            this.mapLoader.updateScenery();
        }
        else {
            // Reset the engine sound only on the transition into pause, not on every paused frame.
            if (this.started && !this.paused) {
                this.engineSound.stop();
            }
            this.paused = true;
        }
    }
    
    @Override
    public void render(final RenderContext context) {
        // Background, road and objects are drawn before the mirrored or normal pass, and the cars
        // are drawn after all of them.
        this.mapLoader.drawBackground(context);
        HomingBullet.updateSway();
        this.mapLoader.drawRoad();
        this.mapLoader.drawObjects();
        if (GameConfig.isMirrored()) {
            this.mapLoader.drawMirrored();
        }
        else {
            this.mapLoader.drawNormal();
            this.mapLoader.drawOverlay();
        }
        // Camera A is the default. With a spline length of 5000, lap 0 past 10000 uses camera C.
        // Lap 1 past 15000 uses B in mode 2 and D otherwise. Lap 2 past 20000 uses B.
        final Camera cameraA = GameConfig.getCameraA();
        this.mapLoader.setCamera(cameraA);
        if (this.player.lapCount == 0 && this.player.getDistance() > 10000.0f) {
            final Camera cameraC = GameConfig.getCameraC();
            this.mapLoader.setCamera(cameraC);
        }
        else if (this.player.lapCount == 1 && this.player.getDistance() > this.route.getSurface().getLength() + 10000.0f) {
            if (GameConfig.getMode() == 2) {
                final Camera cameraB = GameConfig.getCameraB();
                this.mapLoader.setCamera(cameraB);
            }
            else {
                final Camera cameraD = GameConfig.getCameraD();
                this.mapLoader.setCamera(cameraD);
            }
        }
        else if (this.player.lapCount == 2 && this.player.getDistance() > this.route.getSurface().getLength() * 2.0f + 10000.0f) {
            final Camera cameraB = GameConfig.getCameraB();
            this.mapLoader.setCamera(cameraB);
        }
        this.player.render(this.mapLoader);
        for (int i = 0; i < this.cars.length; ++i) {
            this.cars[i].render(this.mapLoader);
        }
        // While the game is paused the pending flags stay set, so each queued effect still fires
        // once on the first unpaused frame. Every firing advances its timer by one 1/30 s step.
        if (!GameConfig.isPaused()) {
            if (this.pendingA) {
                this.timerA.update(0.033333335f);
                this.pendingA = false;
            }
            if (this.pendingE) {
                this.timerB.update(0.033333335f);
                this.pendingE = false;
            }
            if (this.pendingB) {
                this.timerC.update(0.033333335f);
                this.pendingB = false;
            }
            if (this.pendingC) {
                this.timerD.update(0.033333335f);
                this.pendingC = false;
            }
            if (this.pendingD) {
                this.timerE.update(0.033333335f);
                this.pendingD = false;
            }
        }
    }
    
    /**
     * Tests position against the player's trackPos using a window forward of ahead and a window
     * backward of behind, with the backward test allowing wrap by one spline length.
     */
    public boolean isInRange(final float position, final int ahead, final int behind) {
        final float trackPos = this.player.trackPos;
        final float length = this.route.getSurface().getLength();
        // Returns true only when position lies outside the window. With trackPos 1000, ahead 200,
        // behind 100 and length 5000, positions 1300 and 850 give true, while 1100 and 950 give
        // false.
        return (position < trackPos || position >= ahead + trackPos) && (position >= trackPos || (position <= trackPos - behind && length + position >= trackPos + ahead));
    }
    
    public boolean addWaypoint(final short x, final short z) {
        // Returns true only when the cell equals the first stored cell, which closes the path
        // without storing the cell again. A repeat of the last cell is skipped with false, and any
        // other cell is appended with false. Both checks apply only once one pair is stored.
        boolean b = false;
        if (this.waypointCount > 1) {
            if (x == this.waypoints[this.waypointCount - 2] && z == this.waypoints[this.waypointCount - 1]) {
                return b;
            }
            if (x == this.waypoints[0] && z == this.waypoints[1]) {
                return true;
            }
        }
        // A full array grows by ten shorts (five cells), so 50 becomes 60. Count and length both
        // stay even, so the two writes below fit.
        if (this.waypointCount >= this.waypoints.length) {
            final short[] waypoints = new short[this.waypointCount + 10];
            System.arraycopy(this.waypoints, 0, waypoints, 0, this.waypointCount);
            this.waypoints = waypoints;
        }
        this.waypoints[this.waypointCount++] = x;
        this.waypoints[this.waypointCount++] = z;
        return b;
    }
    
    public void initTrack() {
        this.route = new Track(new Surface(this.mapLoader.pathPoints[0]), null, null);
        this.waypointCount = 0;
        final Surface spline = this.route.getSurface();
        final int length = (int)spline.getLength();
        final float originX = this.mapLoader.originX;
        final float originZ = this.mapLoader.originZ;
        final float cellSize = this.mapLoader.cellSize;
        // Sample the spline every 100 units into grid cells until the path closes on itself
        for (int i = 0; i < length; i += 100) {
            final Vector3 pointAt = spline.pointAt(i);
            if (this.addWaypoint((short)((pointAt.x - originX) / cellSize), (short)((pointAt.z - originZ) / cellSize))) {
                break;
            }
        }
        // The map loader gets the same array and count, and starts from the first cell.
        this.mapLoader.waypoints = this.waypoints;
        this.mapLoader.waypointCount = this.waypointCount;
        this.mapLoader.waypointIndex = 0;
    }
    
    public void spawnVehicles() {
        final TrackData trackData = this.mapLoader.trackData;
        final byte[] codes = trackData.codes;
        // Mirrored tracks drop the entries at index 1 and 3
        if (codes.length > 6 && GameConfig.isMirrored()) {
            final byte[] kept = new byte[codes.length - 2];
            int count = 0;
            for (int i = 0; i < codes.length; ++i) {
                if (i != 1) {
                    if (i != 3) {
                        kept[count] = codes[i];
                        ++count;
                    }
                }
            }
            trackData.codes = kept;
        }
        final int length = trackData.codes.length;
        // One slot more than there are codes, and the last slot holds the player.
        this.cars = new Car[length + 1];
        this.sortedCars = new Car[length + 1];
        for (int i = 0; i < length + 1; ++i) {
            if (i == length) {
                // The stored selection value picks the player's model.
                final CarConfig modelInfo = GameConfig.models[(int)GameEngine.getInstance().getValue(GameConfig.selectedModelKey)];
                modelInfo.load();
                this.cars[i] = (this.player = new Car(modelInfo));
                this.player.spawn(this.route, GameConfig.laneWidth, -GameConfig.laneOffset);
                // 27.777779 is 100 km/h in m/s, so this is the acceleration that reaches 100 km/h
                // in the given seconds. Dividing by 3.6 converts km/h to m/s.
                this.player.acceleration = 27.777779f / GameConfig.getAccelSeconds();
                this.player.maxSpeed = GameConfig.getTopSpeed() / 3.6f;
            }
            else {
                // The code is read unsigned, so codes 0 to 255 index types.
                final RaceConfig carType = GameConfig.types[trackData.codes[i] & 0xFF];
                final CarConfig modelInfo = GameConfig.models[carType.modelIndex];
                modelInfo.load();
                this.cars[i] = new Car(modelInfo);
                this.cars[i].setConfig(carType);
                this.cars[i].maxSpeed = carType.topSpeed / 3.6f;
                // For example, accelSeconds 5 gives about 5.56 m/s² of acceleration, and a
                // topSpeed of 180 gives a maxSpeed of 50 m/s.
                this.cars[i].acceleration = 27.777779f / carType.accelSeconds;
                this.cars[i].autopilot = true;
                // Integer division puts cars two per row: i 0 at laneWidth×1, i 1 and 2 at ×2, and
                // i 3 and 4 at ×3. Odd i take -laneOffset and even i take +laneOffset. The player
                // sits at ×1 on the negative side.
                this.cars[i].spawn(this.route, GameConfig.laneWidth * ((i + 3) / 2), (i % 2 == 1) ? (-GameConfig.laneOffset) : GameConfig.laneOffset);
            }
            // Starting places follow slot order, so the player starts in the last place.
            this.cars[i].setPlace(i);
            this.sortedCars[i] = this.cars[i];
            // What scripts and touches address on a car (its entity): a sprite state at its place,
            // identity view and collision transforms, and its body's bounds in metres.
            this.cars[i].sprite = new SpriteState();
            this.cars[i].sprite.position.set(this.cars[i].getX(), this.cars[i].getZ());
            this.cars[i].viewTransform = new ViewTransform();
            this.cars[i].collisionTransform = new ViewTransform();
            this.cars[i].width = this.cars[i].halfWidth * 2.0f * Rules.modelScale;
            this.cars[i].height = this.cars[i].halfLength * 2.0f * Rules.modelScale;
        }
        final Camera cameraA = GameConfig.getCameraA();
        final Camera cameraB = GameConfig.getCameraB();
        final Camera cameraC = GameConfig.getCameraC();
        final Camera cameraD = GameConfig.getCameraD();
        // Integer division again: five codes give (5+3)/2 = 4, so laneWidth 10 and spacing 5 give
        // 4·10 + 15 = 55.
        RaceController.trackOffset = (length + 3) / 2 * GameConfig.laneWidth + GameConfig.spacing * 3.0f;
        final Surface spline = this.route.getSurface();
        final Vector3 start = new Vector3(spline.pointAt(RaceController.trackOffset));
        cameraA.setPosition(start.x, start.y, start.z);
        cameraB.setPosition(start.x, start.y, start.z);
        cameraC.setPosition(start.x, start.y, start.z);
        cameraD.setPosition(start.x, start.y, start.z);
        final int startIndex = spline.startIndex;
        final Vector3 segmentStart = spline.points[startIndex];
        final Vector3 segmentEnd = spline.points[startIndex + 1];
        final Vector3 direction = new Vector3(segmentEnd.x - segmentStart.x, start.y, segmentEnd.z - segmentStart.z);
        // Heading of the spline segment from startIndex to the next point, where only x and z
        // count. Camera A faces along it and is raised 2. Cameras B, C and D are turned 90 degrees
        // and raised 60.
        RaceController.headingDeg = 90.0f + MathUtil.toDegrees(-MathUtil.angleOf(direction.x, direction.z));
        cameraA.setYaw(RaceController.headingDeg);
        cameraA.offset.y += 2.0f;
        cameraB.setYaw(RaceController.headingDeg + 90.0f);
        cameraB.offset.y += 60.0f;
        cameraC.setYaw(RaceController.headingDeg + 90.0f);
        cameraC.offset.y += 60.0f;
        cameraD.setYaw(RaceController.headingDeg + 90.0f);
        cameraD.offset.y += 60.0f;
        // Resets the race counter, the timer and the finished flag, then publishes the player's
        // starting place.
        GameConfig.setCounter((short)0);
        GameConfig.setTimer(0.0f);
        GameConfig.setFinished(false);
        GameConfig.setPlace(this.player.place);
        CarManager.getInstance().register(this.cars);
        // Items left on the road belong to an earlier race.
        Scene.entities.clear();
    }
    
    /**
     * Must follow spawnVehicles, because the light is set relative to player. apply runs last,
     * after the sky colour, mode and light are set.
     */
    public void setupCamera() {
        this.mapLoader.setCameraOffset(GameConfig.cameraX, GameConfig.cameraY, GameConfig.cameraZ);
        this.mapLoader.environment.skyR = GameConfig.skyR;
        this.mapLoader.environment.skyG = GameConfig.skyG;
        this.mapLoader.environment.skyB = GameConfig.skyB;
        this.mapLoader.environment.mode = 0;
        this.mapLoader.environment.setLight(this.player, GameConfig.lightA, GameConfig.lightB, GameConfig.lightC);
        this.mapLoader.environment.apply();
    }
}

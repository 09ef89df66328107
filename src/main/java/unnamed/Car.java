/*
 * Simulates, steers and draws one race car, for the player or on autopilot. Each frame `update`
 * takes keyboard, button or tilt input, or runs the autopilot heading logic in `updateDrift`. It
 * then calls `updatePhysics`, which does these steps in order: it resolves rival contact in
 * `updateCollision` and moves speed toward a goal. It advances the car, projects it onto the road
 * surface and pushes it back inside the edges. It turns yaw, counts laps, samples road height and
 * rebuilds the body axes. Last, `updateWheels` places the body, wheels and wake trails that
 * `render` draws. `spawn` must run before the first update, because it sets `track` and `surface`.
 * All cars share the static scratch matrices and vectors, so their contents only hold within one
 * call.
 */
package unnamed;

/**
 * A race car, the player's or a computer's: a vehicle entity with physics and collision support.
 */
public class Car extends Entity {
    static Grid cellGrid = new Grid(4, 4);
    /**
     * Shared scratch filled by `updateCollision` with this car's and the rival's position and
     * turned yaw. All Car instances write into these same objects.
     */
    static BodyTransform frontArc = new BodyTransform();
    static Vector2 frontSegment = new Vector2();
    static BodyTransform rearArc = new BodyTransform();
    static Vector2 rearSegment = new Vector2();
    static Vector2 frontPoint = new Vector2(0.0f, 0.0f);
    static Vector2 rearPoint = new Vector2(0.0f, 0.0f);
    /**
     * Rate in speed units per second that `updatePhysics` adds while below the goal speed. At 5.4,
     * going from rest to 56.3 takes about 10.4 seconds of summed time steps.
     */
    public float acceleration;
    /**
     * Multiplied by 3.6 for the speed display, so 56.3 shows as about 202.7. Keys 1 and 2 change
     * it by 2.777778, which is 10 on the display.
     */
    public float maxSpeed;
    float quarterTurn;
    /**
     * Signed steering input. Button steering in `updateSteer` keeps it within plus or minus
     * `maxSteer`. Steer-left (`steerMode` 2) drives it positive and steer-right drives it
     * negative.
     */
    public float steerAngle;
    public float spinDir;
    /**
     * Frame countdown for yaw realignment in `updatePhysics`. It is 30 when a button drift ends
     * and 1 after touching a road edge, and it is decremented while yaw is nudged back toward zero
     * slip.
     */
    public int contactState;
    Vector3 forward;
    public boolean destroyed;

    public boolean onGround;

    /**
     * Boost charges. While above zero, sparks are emitted and drawn, and `useBoost` spends one per
     * call.
     */
    public float boostCharges;
    /**
     * Last point the surface projection returned. It is fed back to `surface.project` as the
     * starting hint on the next frame.
     */
    public float posX, posZ;

    /**
     * Index 0 is the body model and indices 1 to 4 are wheels. Only wheels 1 and 2 are turned by
     * steering in `updateWheels`.
     */
    public Part[] wheels;
    /**
     * Parallel to `wheels`: body offset, then front-left, front-right, rear-left and rear-right
     * wheel offsets.
     */
    public Vector3[] wheelOffsets;
    public CarConfig model;

    private Part chassis;
    private Part leftWheel;
    private Part rightWheel;
    private float wheelRoll;
    /**
     * Mean height of the road samples behind and ahead of the car, plus 5. The car is snapped to
     * it when on the ground.
     */
    float groundY;

    float verticalSpeed;
    /**
     * Distance behind and ahead of `trackPos` at which the road is sampled for height and
     * direction. `spawn` takes it from the rear-right wheel offset's x times the model scale.
     */
    public float rearOffsetZ;
    float targetHeight;

    public int place;
    Car rival;
    public Car linked;
    public String name;
    /**
     * Speed used to move this frame. `updateCollision` resets it to `speed` and may lower it when
     * closing on the rival.
     */
    float forwardSpeed;
    public RaceConfig raceConfig;
    public Track track;
    public Surface surface;
    /**
     * `yaw` is the heading the car is turning toward, and `smoothYaw` lags behind it and sets the
     * `forward` direction that moves the car.
     */
    float smoothYaw;
    public float yaw;
    public float brakeInput;
    public float speed;
    boolean stopped;
    public float slipAngle;

    public boolean finished;
    /**
     * Road segment hint, passed into the surface before sampling and read back after it.
     */
    public int segment;
    public int surfaceIndex;
    /**
     * The two track values only feed `maxSteer`: (37 + 32) / 2 = 34.5 degrees, which is about
     * 0.602 radians.
     */
    private float frontTrack;
    private float rearTrack;
    public float halfWidth;
    public float halfLength;
    public float maxSteer;
    public float steerScale;
    private int lastInput;
    private int steerMode;
    private int inputMode;
    boolean drifting;
    boolean idle;

    /**
     * Lateral position the autopilot steers toward. In the player's turn formula, the distance to
     * it also adds a small bias.
     */
    public float targetLateral;
    /**
     * Distance along the current lap, as `surface.projectDistance` returned it on the last frame.
     */
    public float trackPos;

    public short lapCount;
    /**
     * Lap counting runs in order: `halfwayPassed` is set between 30% and 70% of the lap,
     * `lapReady` is set on wrap-around, and `lapCount` increments after passing
     * `RaceController.trackOffset`.
     */
    public boolean halfwayPassed;
    public boolean lapReady;
    /**
     * Autopilot lane-change state: 0 watches for drifting past half the road, 2 steers toward
     * `targetLateral`, and 1 settles the target before returning to 0.
     */
    public byte driftState;

    public boolean active;
    boolean autopilot;
    int spare;
    public float heading;

    /**
     * These vectors are reused as scratch. `updateCollision` stores the direction to the rival and
     * velocities in them, and `updatePhysics` later overwrites the front and rear ones with road
     * samples.
     */
    Vector3 frontSample;
    Vector3 rearSample;
    Vector3 rivalSample;
    Vector3 forwardDir;
    Vector3 prevForward;
    float spareSpeed;
    float lateralOffset;

    private Vector3 scratchA;
    private Vector3 scratchB;

    private float sightRange;
    /**
     * Counts down by `timeStep` in `updatePhysics`. While positive, it raises the goal speed by
     * `boostBonus` (27.78, which shows as 100) and makes smoke visible.
     */
    public float boostTime;
    public float boostBonus;

    boolean crashed;
    boolean cockpitHidden;

    /**
     * One wake trail per wheel, filled with each wheel's x and z in `updateWheels`.
     */
    Wake[] wakes;

    boolean contact;

    /**
     * Push from the last collision. Each `updateCollision` moves it a tenth of the way toward
     * `Vector3.UP` and adds only its x and z to the position.
     */
    Vector3 velocity;
    public OrientedBox hitbox;
    /**
     * When on autopilot, this scales the goal speed by `raceConfig.speedFactor`.
     */
    boolean hasDriftBonus;
    int baseSlot;
    int baseRow;
    boolean allowBoost;

    /**
     * Stored by `setBlock` only while steering is near centre.
     */
    private int currentBlock;
    public int laneLimit;
    public int spawnDelay;
    public int minInterval;
    public int maxTime;
    public int timeLeft;
    public int trailLength;

    Smoke smokeLeft;
    Smoke smokeRight;
    Sparks sparks;

    /**
     * Both counters stop at 5. They are static, so every car's `update` advances them.
     * `soundTimer` lets the crash sound play at most once per 5 such increments.
     */
    public static int hitCounter = 0;
    public static int soundTimer = 0;
    public static Matrix4 bodyMatrix = new Matrix4();
    public static Vector3 tmpVector = new Vector3();

    /**
     * Sets up the car with the given configuration.
     */
    public Car(CarConfig carConfig) {
        this.acceleration = 5.4f;
        this.maxSpeed = 56.3f;
        this.quarterTurn = 1.5707964f;
        this.steerAngle = 0.0f;
        this.spinDir = 1.0f;
        this.contactState = 0;
        this.forward = new Vector3(0.0f, 1.0f, 0.0f);
        this.destroyed = false;
        this.onGround = true;
        this.position = new Vector3();
        this.boostCharges = 0.0f;
        this.wheels = new Part[5];
        this.wheelOffsets = new Vector3[5];
        this.rearOffsetZ = 0.0f;
        this.finished = false;
        this.segment = 0;
        this.surfaceIndex = 0;
        this.frontTrack = 37.0f;
        this.rearTrack = 32.0f;
        // Mean track angle in degrees converted to radians: 34.5 / 360 * 2 * pi ≈ 0.602.
        // `steerScale` starts equal, so button steering reaches full lock after half a unit of
        // summed time steps.
        this.maxSteer = (float) ((this.frontTrack + this.rearTrack) / 2.0f / 360.0f * Math.PI * 2.0);
        this.steerScale = this.maxSteer;
        this.lastInput = 0;
        this.steerMode = 0;
        this.inputMode = 0;
        this.drifting = false;
        this.idle = false;
        this.targetLateral = 0.0f;
        this.trackPos = 0.0f;
        this.lapCount = 0;
        this.halfwayPassed = false;
        this.lapReady = false;
        this.driftState = (byte) 1;
        this.active = true;
        this.autopilot = false;
        this.spare = 0;
        this.heading = 0.0f;
        this.frontSample = new Vector3();
        this.rearSample = new Vector3();
        this.rivalSample = new Vector3();
        this.forwardDir = new Vector3();
        this.prevForward = new Vector3();
        this.spareSpeed = 0.0f;
        this.lateralOffset = 0.0f;
        this.scratchA = new Vector3();
        this.scratchB = new Vector3();
        this.sightRange = 1420.0f;
        this.boostTime = 0.0f;
        this.boostBonus = 27.777779f;
        this.crashed = false;
        this.cockpitHidden = false;
        this.wakes = new Wake[4];
        this.contact = false;
        this.velocity = new Vector3();
        this.hitbox = new OrientedBox();
        this.hasDriftBonus = false;
        this.baseSlot = 0;
        this.baseRow = 0;
        this.allowBoost = true;
        this.currentBlock = 0;
        this.laneLimit = 2;
        this.spawnDelay = 1000;
        this.minInterval = 500;
        this.maxTime = 3000;
        this.timeLeft = this.maxTime;
        this.trailLength = 4;

        this.model = carConfig;
        // Width is trimmed by 10% for collision boxes and item rows. Length uses the full model
        // size.
        this.halfWidth = carConfig.bodyModel.halfWidth * this.model.scale * 0.9f;
        this.halfLength = carConfig.bodyModel.halfLength * this.model.scale;
        System.out.println(this.halfWidth + "  " + this.halfLength + " config.scale:" + this.model.scale);

        this.wheels[0] = new Part(carConfig.bodyModel);

        this.wheels[1] = new Part(carConfig.wheelModel);
        this.wheels[2] = new Part(carConfig.wheelModel);
        this.wheels[3] = new Part(carConfig.wheelModel);
        this.wheels[4] = new Part(carConfig.wheelModel);

        this.wheelOffsets[0] = carConfig.bodyOffset;
        this.wheelOffsets[1] = carConfig.frontLeftOffset;
        this.wheelOffsets[2] = carConfig.frontRightOffset;
        this.wheelOffsets[3] = carConfig.rearLeftOffset;
        this.wheelOffsets[4] = carConfig.rearRightOffset;

        this.wakes[0] = new Wake();
        this.wakes[1] = new Wake();
        this.wakes[2] = new Wake();
        this.wakes[3] = new Wake();

        this.chassis = this.model.getChassisPart();
        this.leftWheel = this.model.getWheelPart();
        this.rightWheel = this.model.getWheelPart();

        // Smoke and sparks are only built when a race controller exists. The boost drawing and
        // emitting in `updateWheels` and `render` read them.
        if (RaceController.instance != null) {
            this.smokeLeft = new Smoke(RaceController.instance.smokeTexture, this);
            this.smokeRight = new Smoke(RaceController.instance.smokeTexture, this);
            this.sparks = new Sparks(RaceController.instance.sparkTexture, this);
        }
    }

    /**
     * Places body, chassis and wheels from the current axes and position, advances wheel roll,
     * records wakes and emits boost effects. `updatePhysics` calls it last, after the axes are
     * rebuilt.
     */
    private void updateWheels(float timeStep) {
        int i;
        // An autopilot car inside the track range that `isInRange(trackPos, 2500, 300)` tests is
        // marked crashed and left unplaced, and `render` then draws nothing for it.
        if (this.autopilot) {
            if (RaceController.instance.isInRange(this.trackPos, 2500, 300)) {
                this.crashed = true;
                return;
            }
            this.crashed = false;
        }
        // The negated side axis is the fourth axis of the body frame. The frame is then scaled to
        // model size and lifted by 0.1 world unit.
        tmpVector.set(this.sideAxis);
        tmpVector.negate();
        bodyMatrix.setFromAxes(this.worldPos, this.forwardAxis, this.upAxis, tmpVector);
        bodyMatrix.scale(this.model.scale);
        bodyMatrix.translateY += 0.1f * Rules.unitScale;
        this.wheels[0].setMatrix(bodyMatrix);
        // An autopilot car inside the (500, 100) range keeps only the body placed. `cockpitHidden`
        // then tells `render` to skip the chassis and wheels.
        if (!this.autopilot || !RaceController.instance.isInRange(this.trackPos, 500, 100)) {
            this.chassis.setMatrix(bodyMatrix);
            this.chassis.transform.translateY = this.groundY + (0.1f * Rules.unitScale);
            // Visible spin uses speed capped at 30. For example, speed 56 rolls the wheels only as
            // fast as 30 would, at 30 times `unitScale` times `timeStep` over 34.55752 times scale
            // per frame.
            float scaledSpeed = this.speed > 30.0f ? 30.0f : this.speed;
            float wheelSpin = (scaledSpeed * Rules.unitScale) * timeStep / (34.55752f * this.model.scale);
            this.wheelRoll -= wheelSpin;
            for (i = 1; i <= 4; i++) {
                // Transforms the wheel offset by the body matrix into `tmpVector`, giving the
                // wheel's world position for the part and its wake.
                bodyMatrix.multiplyOffset(this.wheelOffsets[i], tmpVector);
                this.wheels[i].setMatrix(bodyMatrix);
                this.wheels[i].transform.setPosition(tmpVector.x, tmpVector.y, tmpVector.z);
                this.wakes[i - 1].record(tmpVector.x, tmpVector.z);
                if (i < 3) {
                    // Any nonzero steer starts at plus or minus 0.0873 radians (5 degrees). Unless
                    // the camera is free, the rest is added in proportion, so `steerAngle` equal
                    // to `maxSteer` gives exactly `maxSteer`. Small results are then raised to 5
                    // degrees, so a slightly turned wheel is always visible.
                    float steer = this.steerAngle < -0.0001f ? -0.08726647f : this.steerAngle > 0.0001f ? 0.08726647f : 0.0f;
                    if (!Rules.isCameraFree()) {
                        steer += ((this.maxSteer - 0.08726647f) * this.steerAngle) / this.maxSteer;
                    }
                    if (steer > 0.0001f && steer < 0.08726647f) {
                        steer = 0.08726647f;
                    } else if (steer < -0.0001f && steer > -0.08726647f) {
                        steer = -0.08726647f;
                    }
                    this.wheels[i].transform.setSteer(steer);
                }
                this.wheels[i].transform.setRoll(this.wheelRoll);
            }
            this.cockpitHidden = false;
        } else {
            this.cockpitHidden = true;
        }
        // A finished car (`destroyed`) stops emitting boost smoke and sparks.
        if (!this.destroyed) {
            if (this.boostTime > 0.0f) {
                this.smokeLeft.emit(0);
                this.smokeRight.emit(0);
            }
            if (this.boostCharges > 0.0f) {
                this.sparks.emit(0);
            }
        }
    }

    public void resetInputs() {
        this.inputMode = 0;
        this.steerMode = 0;
    }

    /**
     * Per-frame entry point. Input or autopilot runs first and physics always runs last.
     * `destroyed` is recomputed from `finished` each frame, and key 16 toggles the autopilot.
     */
    public void update(float timeStep) {
        if (hitCounter < 5) {
            hitCounter++;
        }
        if (soundTimer < 5) {
            soundTimer++;
        }
        this.destroyed = false;
        if (this.finished) {
            this.destroyed = true;
        }
        if (InputState.isKeyPressed(16)) {
            this.autopilot = !this.autopilot;
        }
        if (this.autopilot) {
            updateDrift(timeStep);
        } else {
            if (InputState.isKeyPressed(1)) {
                this.maxSpeed += 2.777778f;
                System.out.println("maxSpeed:" + (this.maxSpeed * 3.6f));
            } else if (InputState.isKeyPressed(2)) {
                this.maxSpeed -= 2.777778f;
                System.out.println("maxSpeed:" + (this.maxSpeed * 3.6f));
            }
            updateControls();
            updateSteer(timeStep);
            float scaledSpeed = this.speed * 3.6f;
            float engineRatio;
            float throttle;
            Rules.showLap(this.lapCount);
            Rules.showSpeed(scaledSpeed);
            Rules.showDrift(this.finished);
            Rules.showPlace(this.place + 1);
            // Engine rate is the speed ratio plus 0.05 minus `engineLevel`, with `engineLevel`
            // clamped to 0 to 0.2 and the ratio capped at 1. Example: speed 28.15 of 56.3 with
            // level 0.02 gives 0.5 + 0.05 − 0.02 = 0.53.
            if (!this.finished && RaceController.instance.started && Options.soundOn && !RaceController.instance.paused) {
                RaceController.instance.engineSound.setVolume(0.4f);
                if (RaceController.instance.engineLevel >= 0.2f) {
                    RaceController.instance.engineLevel = 0.2f;
                } else if (RaceController.instance.engineLevel < 0.0f) {
                    RaceController.instance.engineLevel = 0.0f;
                }
                engineRatio = this.speed / this.maxSpeed;
                throttle = engineRatio <= 1.0f ? ((engineRatio + 0.05f) - 0.0f) - RaceController.instance.engineLevel : 1.05f - RaceController.instance.engineLevel;
                RaceController.instance.engineSound.setRate(throttle);
                // Reset after use, so the values set by steering, tilt and the previous frame's
                // edge contact only shape the next rate.
                RaceController.instance.engineLevel = 0.0f;
            }
            // The player's first finishing frame stops the engine once and marks the player
            // finished.
            if (this.finished && !RaceController.instance.playerFinished) {
                RaceController.instance.engineSound.stop();
                RaceController.instance.playerFinished = true;
            }
        }
        updatePhysics(timeStep);
    }

    public void setPlace(int place) {
        this.place = place;
    }

    /**
     * Writes a finish entry into row `rank` of the engine's table. Stored lap numbers are added to
     * the given seconds and hundredths, and 100 or more hundredths carry one second. If the row
     * above has the same seconds and equal or more hundredths, this row stores one hundredth more,
     * so it stays behind. Example: row above 45 s 30, computed 45 s 28, stores 30 + 1 = 31. For
     * rank above 0, row `rank - 1` must exist.
     */
    public void recordLap(int rank, int minutes, int sec, int hundredths) {
        int time = ((int) GameEngine.getInstance().getNumber(Rules.lapTimeKey)) + hundredths;
        int seconds = ((int) GameEngine.getInstance().getNumber(Rules.lapSecKey)) + sec;
        if (time >= 100) {
            time %= 100;
            seconds++;
        }
        int stored;
        if (rank > 0 && ((Integer) GameEngine.getInstance().table.column(Rules.bestSecKey).get(rank - 1)).intValue() == seconds
                && (stored = (Integer) GameEngine.getInstance().table.column(Rules.bestHundredthsKey).get(rank - 1)) >= time) {
            stored++;
        } else {
            stored = time;
        }
        GameEngine.getInstance().table.column(Rules.slotKey).set(rank, Integer.valueOf(((int) GameEngine.getInstance().getNumber(Rules.slotBaseKey)) + minutes));
        GameEngine.getInstance().table.column(Rules.bestSecKey).set(rank, Integer.valueOf(seconds));
        GameEngine.getInstance().table.column(Rules.bestHundredthsKey).set(rank, Integer.valueOf(stored));
    }

    public void setConfig(RaceConfig config) {
        this.raceConfig = config;
        this.baseSlot = config.baseSlot;
        this.baseRow = config.baseRow;
        this.allowBoost = config.allowBoost;
        this.laneLimit = config.laneLimit;
        this.spawnDelay = config.spawnDelay;
        this.minInterval = config.minInterval;
        this.maxTime = config.maxTime;
        this.timeLeft = this.maxTime;
        this.trailLength = config.trailLength;
    }

    /**
     * Places the car on `track` at distance `startZ`, shifted `lateral` across the road along the
     * perpendicular of the side axis (−side.z, side.x). It resets yaw, speed and lap state.
     * `position` is in model units, which is `modelScale` times world, and `worldPos` is
     * `position` times `unitScale`.
     */
    public void spawn(Track track, float startZ, float lateral) {
        this.track = track;
        this.surface = track.getSurface();
        Vector3 base = new Vector3(track.sample(startZ));
        this.segment = this.surface.segment;
        setPosition(base.x, base.y, base.z);
        // Samples one unit ahead so the car's axes face along the road before the lateral shift
        // uses `sideAxis`.
        updateSurface(track.sample(Rules.unitScale + startZ));
        float offsetX = base.x + (lateral * -this.sideAxis.z);
        float offsetZ = base.z + (lateral * this.sideAxis.x);
        this.position.set(Rules.modelScale * offsetX, Rules.modelScale * base.y, Rules.modelScale * offsetZ);
        this.worldPos.set(this.position.x * Rules.unitScale, this.position.y * Rules.unitScale, this.position.z * Rules.unitScale);
        this.posX = this.worldPos.x;
        this.posZ = this.worldPos.z;
        // Both yaws start at the road direction, so `smoothYaw` has no gap to close on the first
        // frame.
        this.smoothYaw = MathUtil.atan2(this.sideAxis.x, this.sideAxis.z);
        this.yaw = this.smoothYaw;
        this.forwardDir.set(this.sideAxis);
        this.speed = 0.0f;
        this.rearOffsetZ = this.wheelOffsets[4].x * this.model.scale;
        this.halfwayPassed = false;
        this.finished = false;
        this.lapCount = (short) 0;
        this.trackPos = startZ;
        resetInputs();
    }

    /**
     * Draws the car at an arbitrary matrix. `bodyMatrix` is reset from `matrix` before each wheel,
     * so the wheel offsets do not accumulate.
     */
    public void applyMatrix(RenderContext ctx, Matrix4 matrix) {
        this.wheels[0].setMatrix(matrix);
        this.wheels[0].draw(ctx);
        for (int i = 1; i <= 4; i++) {
            bodyMatrix.set(matrix);
            bodyMatrix.translate(this.wheelOffsets[i].x, this.wheelOffsets[i].y, this.wheelOffsets[i].z);
            this.wheels[i].setMatrix(bodyMatrix);
            this.wheels[i].draw(ctx);
        }
        this.chassis.setMatrix(matrix);
        this.chassis.draw(ctx);
    }

    public void setRival(Car rival) {
        this.rival = rival;
    }

    /**
     * A crashed car draws nothing, and a hidden cockpit draws the body only. Boost smoke sits at
     * the two rear corners, 20 past `halfLength` and `halfWidth − 5` to each side. It is skipped
     * only for an autopilot car in cockpit view.
     */
    public void render(Renderer r) {
        if (!this.crashed) {
            r.draw(this.wheels[0]);
            if (!this.cockpitHidden) {
                r.draw(this.chassis);
                for (int i = 1; i <= 4; i++) {
                    r.draw(this.wheels[i]);
                }
            }
            if (!this.destroyed) {
                if (this.boostTime > 0.0f && (!Rules.isCockpitView() || !this.autopilot)) {
                    Matrix4 t0 = this.smokeLeft.transform;
                    t0.set(this.wheels[0].transform);
                    t0.translate(20.0f + this.halfLength, 20.0f, this.halfWidth - 5.0f);
                    r.draw(this.smokeLeft);

                    Matrix4 t1 = this.smokeRight.transform;
                    t1.set(this.wheels[0].transform);
                    t1.translate(20.0f + this.halfLength, 20.0f, -(this.halfWidth - 5.0f));
                    r.draw(this.smokeRight);
                }
                if (this.boostCharges > 0.0f) {
                    r.draw(this.sparks);
                }
            }
        }
    }

    /**
     * Reads button steering, item charges and tilt input. Buttons set `steerMode` and `drifting`,
     * and the tilt sensor is ignored while button steering is on.
     */
    public void updateControls() {
        float step;
        float start;
        if (Rules.isSteering()) {
            if (Rules.steerLeft()) {
                this.steerMode = 2;
                this.drifting = true;
            } else if (Rules.steerRight()) {
                this.steerMode = 1;
                this.drifting = true;
            } else {
                this.steerMode = 0;
            }
        }
        int boostAmount = Rules.boostCharge();
        if (boostAmount > 0) {
            this.boostCharges = boostAmount;
        }
        int slowAmount = Rules.slowCharge();
        if (slowAmount > 0) {
            this.boostTime = slowAmount;
        }
        // A row of missiles one car width apart, centred on the car. If the row would leave the
        // road on the right it ends at the car, and on the left it starts at the car. Example with
        // 3 items, step 2, half-width 10: offset 0 gives −2, 0, 2. Offset 9 gives 5, 7, 9. Offset
        // −9 gives −9, −7, −5.
        int frontCount = Rules.spawnFront();
        if (frontCount > 0) {
            step = this.halfWidth * 2.0f * Rules.modelScale;
            start = this.lateralOffset;
            // centre the row on the car unless it would run off the road
            float centered = start - (0.5f * (frontCount - 1) * step);
            if (!(centered < step - Rules.roadHalfWidth)) {
                if (centered + (0.5f * (frontCount - 1) * step) > Rules.roadHalfWidth - step) {
                    start -= (frontCount - 1) * step;
                } else {
                    start = centered;
                }
            }
            for (int i = 0; i < frontCount; i++) {
                Missile missile = new Missile(this.trackPos, ((i * step) + start) * Rules.unitScale);
                missile.setPosition(this.worldPos);
                missile.setOwner(this);
                missile.body.y = this.groundY;
                Scene.entities.add(missile);
            }
        }
        // Oil slicks use the same row placement as the missiles, lifted 10 times the model scale.
        int rearCount = Rules.spawnRear();
        // When key -126 is pressed with rearCount 0, the loop below runs zero times, so nothing is
        // spawned.
        if (rearCount > 0 || InputState.isKeyPressed(-126)) {
            step = this.halfWidth * 2.0f * Rules.modelScale;
            start = this.lateralOffset;
            float centered = start - (0.5f * (rearCount - 1) * step);
            if (!(centered < step - Rules.roadHalfWidth)) {
                if (centered + (0.5f * (rearCount - 1) * step) > Rules.roadHalfWidth - step) {
                    start -= (rearCount - 1) * step;
                } else {
                    start = centered;
                }
            }
            for (int i = 0; i < rearCount; i++) {
                Slick slick = new Slick(this.track.getSurface(), this.trackPos, ((i * step) + start) * Rules.unitScale, this.segment);
                slick.setPosition(this.worldPos);
                slick.body.y += this.model.scale * 10.0f;
                slick.setOwner(this);
                Scene.entities.add(slick);
            }
        }
        // Tilt is clamped to ±5 with a 0.1 deadzone, and steer = −(value ∓ 0.1) / 5. For example,
        // 5 gives −0.98 and −3 gives 0.58. Beyond 0.7 in magnitude it raises engine strain.
        // Exactly zero returns early and leaves steering unchanged.
        Sensor input = Controls.get();
        if (input != null) {
            if (Rules.isSteering()) {
                return;
            }
            float value = input.value();
            if (value == 0.0f) {
                return;
            }
            if (value > 5.0f) {
                value = 5.0f;
            }
            if (value < -5.0f) {
                value = -5.0f;
            }
            this.drifting = false;
            this.contactState = 0;
            float steerDeadzone = 0.1f;
            if (MathUtil.abs(value) < steerDeadzone) {
                this.steerAngle = 0.0f;
                RaceController.instance.engineLevel = -0.02f;
            } else if (value > 0.0f) {
                this.steerAngle = -((value - steerDeadzone) / 5.0f);
                if (MathUtil.abs(this.steerAngle) > 0.7f) {
                    RaceController.instance.engineLevel = 0.02f;
                }
            } else {
                this.steerAngle = -((value + steerDeadzone) / 5.0f);
                if (MathUtil.abs(this.steerAngle) > 0.7f) {
                    RaceController.instance.engineLevel = 0.02f;
                }
            }
        }
    }

    /**
     * Autopilot heading: starts from the road direction and adds a 0.05-radian bias toward
     * `targetLateral` while changing lane. `yaw` then moves toward it by the wrapped difference
     * times `timeStep` times 10, which is a sixth of the gap per frame at 1/60 time steps.
     */
    public void updateDrift(float timeStep) {
        this.heading = MathUtil.atan2(this.forwardDir.x, this.forwardDir.z);
        switch (this.driftState) {
            case 0: {
                // Past half the road on either side, a new target is picked on the other side at
                // 0.06 times `MathUtil.random(1, 10)` times the road half-width.
                float rLevel = this.lateralOffset / Rules.roadHalfWidth;
                if (this.lateralOffset < 0.0f && rLevel < -0.5f) {
                    this.targetLateral = (0.06f * MathUtil.random(1, 10)) * Rules.roadHalfWidth;
                    this.driftState = 2;
                    break;
                }
                if (this.lateralOffset > 0.0f && rLevel > 0.5f) {
                    this.targetLateral = (-(0.06f * MathUtil.random(1, 10))) * Rules.roadHalfWidth;
                    this.driftState = 2;
                }
                break;
            }
            case 1:
                this.targetLateral = this.lateralOffset;
                this.driftState = 0;
                break;
            case 2:
                // A lane change ends once within 10% of the half-width. State 1 then pins the
                // target to the current offset before watching again.
                if (MathUtil.abs(this.targetLateral - this.lateralOffset) < Rules.roadHalfWidth * 0.1f) {
                    this.driftState = 1;
                    break;
                }
                if (this.targetLateral - this.lateralOffset > 0.0f) {
                    this.heading -= 0.05f;
                    break;
                }
                if (this.targetLateral - this.lateralOffset < 0.0f) {
                    this.heading += 0.05f;
                }
                break;
            default:
                break;
        }
        float diff2 = this.heading - this.yaw;
        if (diff2 > 3.1415927f) {
            do {
                diff2 -= 6.2831855f;
            } while (diff2 > 3.1415927f);
        } else if (diff2 < -3.1415927f) {
            do {
                diff2 += 6.2831855f;
            } while (diff2 < -3.1415927f);
        }
        this.yaw += diff2 * timeStep * 10.0f;
    }

    /**
     * `(int)` truncates toward zero, so the block is stored whenever steering is within (−1, 1),
     * including tilt values up to 0.98.
     */
    public void setBlock(int block) {
        if (((int) this.steerAngle) == 0) {
            this.currentBlock = block;
        }
    }

    /**
     * Race distance is completed laps times lap length plus `trackPos`. Between wrap-around and
     * the lap counting, `trackPos` is already small but the lap is uncounted, so one extra lap is
     * added while `lapReady`.
     */
    public float getDistance() {
        float lapLength = this.track.getSurface().getLength();
        int lapIndex = this.lapCount + 1;
        if (!this.lapReady) {
            lapIndex = (int) this.lapCount;
        }
        return (lapIndex * lapLength) + this.trackPos;
    }

    /**
     * Button steering moves `steerAngle` by 2 times `steerScale` times `timeStep` per call.
     * Reversing direction first snaps it to zero, and with no button it returns to zero without
     * crossing. Near the road edges, `Rules.assist` pulls yaw toward the road heading.
     */
    public void updateSteer(float timeStep) {
        float steerAmount = this.steerScale * timeStep;
        float steerStep = steerAmount * 2.0f;
        if (this.inputMode == 4) {
            this.brakeInput = 1.0f;
            this.spinDir = -2.0f;
            if (this.speed <= 0.0f) {
                this.stopped = true;
            }
        } else if (this.inputMode == 3) {
            this.brakeInput = 0.0f;
            this.spinDir = 1.0f;
        } else {
            this.spinDir = 0.0f;
        }
        if (Rules.assist != 0.0f) {
            float roadLevel = this.lateralOffset / Rules.roadHalfWidth;
            // Assist acts only beyond 90% of the road half-width, taking the fraction
            // `Rules.assist` of the wrapped heading difference each call.
            if (roadLevel < -0.9f || roadLevel > 0.9f) {
                this.heading = MathUtil.atan2(this.forwardDir.x, this.forwardDir.z);
                // correct angle
                float diff = this.heading - this.yaw;
                if (diff > 3.1415927f) {
                    do {
                        diff -= 6.2831855f;
                    } while (diff > 3.1415927f);
                } else if (diff < -3.1415927f) {
                    do {
                        diff += 6.2831855f;
                    } while (diff < -3.1415927f);
                }
                this.yaw += diff * Rules.assist;
            }
        }
        if (this.steerMode == 1) {
            if (this.steerAngle > 0.0f) {
                this.steerAngle = 0.0f;
            }
            this.steerAngle -= steerAmount * 2.0f;
            if (MathUtil.abs(this.steerAngle) > 0.5f) {
                RaceController.instance.engineLevel = 0.02f;
            }
            if (this.steerAngle < (-this.maxSteer)) {
                this.steerAngle = -this.maxSteer;
            }
        } else if (this.steerMode == 2) {
            if (this.steerAngle < 0.0f) {
                this.steerAngle = 0.0f;
            }
            this.steerAngle += steerAmount * 2.0f;
            if (MathUtil.abs(this.steerAngle) > 0.5f) {
                RaceController.instance.engineLevel = 0.02f;
            }
            if (this.steerAngle > this.maxSteer) {
                this.steerAngle = this.maxSteer;
            }
        } else {
            if (this.steerAngle > 0.0f) {
                this.steerAngle -= steerStep;
                if (this.steerAngle < 0.0f) {
                    this.steerAngle = 0.0f;
                }
            } else if (this.steerAngle < 0.0f) {
                this.steerAngle += steerStep;
                if (this.steerAngle > 0.0f) {
                    this.steerAngle = 0.0f;
                }
            }
            RaceController.instance.engineLevel -= 0.02f;
        }
    }

    /**
     * Spends one boost charge. With none left, speed drops to 30% and a cue plays for the player.
     */
    public void useBoost() {
        if (this.boostCharges > 0.0f) {
            this.boostCharges -= 1.0f;
            if (!this.autopilot) {
                Rules.useBoostCue(true);
            }
        } else {
            this.speed *= 0.3f;
            if (!this.autopilot) {
                Rules.playCue(3);
            }
        }
    }

    /**
     * Update car physics: position, road following, collision, etc.
     */
    public void updatePhysics(float timeStep) {
        updateCollision(timeStep);
        // Speed only changes on the ground or during boost, so a car in the air keeps its speed. A
        // finished car coasts at 0.98 per frame and stops below 1.
        if (this.onGround || this.boostTime > 0.0f) {
            if (this.destroyed) {
                this.speed *= 0.98f;
                if (this.speed < 1.0f) {
                    this.speed = 0.0f;
                }
            } else {
                float goalSpeed = this.maxSpeed;
                if (this.autopilot && this.hasDriftBonus) {
                    goalSpeed = this.maxSpeed * this.raceConfig.speedFactor;
                }
                float rate = this.acceleration;
                if (this.boostTime > 0.0f) {
                    this.boostTime -= timeStep;
                    goalSpeed = this.maxSpeed + this.boostBonus;
                    rate = this.acceleration * 20.0f;
                }
                // Above the goal, speed falls at 25 times the rate. If it undershoots, it gets 0.5
                // back, capped at the goal. Example: after boost ends, 84 falls toward 56.3 at 135
                // per second.
                if (this.speed > goalSpeed) {
                    this.speed -= rate * (25.0f * timeStep);
                    if (this.speed < goalSpeed) {
                        this.speed += 0.5f;
                        if (this.speed > goalSpeed) {
                            this.speed = goalSpeed;
                        }
                    }
                } else if (this.speed < goalSpeed) {
                    this.speed += rate * timeStep;
                    if (this.speed > goalSpeed) {
                        this.speed = goalSpeed;
                    }
                }
            }
        }
        // Moves by `forwardSpeed`, which `updateCollision` may have lowered to stop short of the
        // rival.
        this.position.x += this.forward.x * this.forwardSpeed * timeStep;
        this.position.z += this.forward.z * this.forwardSpeed * timeStep;

        this.worldPos.set(this.position.x * Rules.unitScale, this.worldPos.y, this.position.z * Rules.unitScale);
        // Surface projection searches from last frame's point and index, and writes both back for
        // the next frame.
        this.surface.x = this.posX;
        this.surface.z = this.posZ;
        this.surface.index = this.surfaceIndex;
        SurfaceHit sr = this.surface.project(this.worldPos.x, this.worldPos.z);
        this.surfaceIndex = this.surface.index;
        this.posX = this.surface.x;
        this.posZ = this.surface.z;
        // Road edges are converted to model units, so `lateralOffset` is in the same units as
        // `position` and `Rules.roadHalfWidth`.
        float lx = sr.leftEdge.x * Rules.modelScale;
        float lz = sr.leftEdge.z * Rules.modelScale;
        float rx = sr.rightEdge.x * Rules.modelScale;
        float rz = sr.rightEdge.z * Rules.modelScale;
        this.lateralOffset = Physics.lateral(this.position.x, this.position.z, lx, lz, rx, rz);

        this.forwardDir.y = 0.0f;
        this.forwardDir.normalize();
        this.prevForward.y = 0.0f;
        this.prevForward.normalize();
        // Off the road, the car is pushed back along that edge's push vector by the penetration
        // depth. `impulseFactor` is 1 for any time step up to 1, so the full depth is corrected at
        // once. Speed loses 1%.
        if (Math.abs(this.lateralOffset) > Rules.roadHalfWidth) {
            float penetration = Math.abs(this.lateralOffset) - Rules.roadHalfWidth;
            float correctLeft;
            float correctRight;
            if (this.lateralOffset < 0.0f) {
                correctLeft = sr.leftPushX;
                correctRight = sr.leftPushZ;
            } else {
                correctLeft = sr.rightPushX;
                correctRight = sr.rightPushZ;
            }
            float impulseFactor = Math.min(1.0f / timeStep, 1.0f);
            this.position.x += correctLeft * penetration * impulseFactor;
            this.position.z += correctRight * penetration * impulseFactor;
            this.speed *= 0.99f;
            this.contactState = 1;
            if (!this.autopilot) {
                Rules.playCue(2);
                RaceController.instance.engineLevel += 0.02f;
            }
        }
        // Slip is the angle between the car's heading (saved at the end of the last update) and
        // the road's direction, wrapped into [-pi, pi].
        this.slipAngle = MathUtil.atan2(this.prevForward.x, this.prevForward.z) - MathUtil.atan2(this.forwardDir.x, this.forwardDir.z);
        if (this.slipAngle > 3.1415927f) {
            do {
                this.slipAngle -= 6.2831855f;
            } while (this.slipAngle > 3.1415927f);
        } else if (this.slipAngle < -3.1415927f) {
            do {
                this.slipAngle += 6.2831855f;
            } while (this.slipAngle < -3.1415927f);
        }
        if (this.onGround) {
            // Turning applies only while slip in the steering direction stays under 0.628 radians
            // (36 degrees). Otherwise the realignment branch below runs, including when steering
            // is exactly zero.
            if ((this.steerAngle > 0.0f && this.slipAngle < 0.62831855f) || (this.steerAngle < 0.0f && this.slipAngle > -0.62831855f)) {
                float turnAngle;
                if (this.autopilot) {
                    // Autopilot turn rate is 2 times the distance to the target as a fraction of
                    // the half-width, in the steering direction. Slip opposing the move toward the
                    // target is countered at 4 times its size.
                    turnAngle = (2.0f * (this.steerAngle > 0.0f ? 1.0f : -1.0f)) * (MathUtil.abs(this.lateralOffset - this.targetLateral) / Rules.roadHalfWidth);
                    if (this.lateralOffset - this.targetLateral > 0.0f && this.slipAngle < 0.0f) {
                        turnAngle -= this.slipAngle * 4.0f;
                    } else if (this.lateralOffset - this.targetLateral < 0.0f && this.slipAngle > 0.0f) {
                        turnAngle -= this.slipAngle * 4.0f;
                    }
                } else {
                    // Turn radius is the wheelbase over the sine of steering, divided down at
                    // speed by km/h over 20 with a floor of 1. For example, 180 km/h divides
                    // steering by 9. Yaw rate is speed over radius plus a small pull toward
                    // `targetLateral`, minus slip.
                    turnAngle = (float) (this.model.wheelbase / Math.sin(this.steerAngle / Math.max((this.speed * 3.6f) / 20.0f, 1.0f)));
                    turnAngle = (this.speed / turnAngle) + ((((this.lateralOffset - this.targetLateral) / Rules.roadHalfWidth) * this.speed) * 3.6f) / 200.0f;
                    turnAngle -= this.slipAngle;
                    // Above 250 km/h, when the turn opposes slip, yaw is also pulled toward the
                    // road heading in proportion to speed.
                    if ((turnAngle > 0.0f && this.slipAngle < 0.0f || turnAngle < 0.0f && this.slipAngle > 0.0f) && this.speed * 3.6f > 250.0f) {
                        this.heading = MathUtil.atan2(this.forwardDir.x, this.forwardDir.z);
                        float diff2 = this.heading - this.yaw;
                        if (diff2 > 3.1415927f) {
                            do {
                                diff2 -= 6.2831855f;
                            } while (diff2 > 3.1415927f);
                        } else if (diff2 < -3.1415927f) {
                            do {
                                diff2 += 6.2831855f;
                            } while (diff2 < -3.1415927f);
                        }
                        this.yaw += (0.1f * diff2) * (this.speed * 3.6f / 250.0f);
                    }
                }
                // A steering car always turns at least 0.1 per unit time in its steering
                // direction.
                if (this.steerAngle > 0.0f && turnAngle < 0.1f) {
                    turnAngle = 0.1f;
                } else if (this.steerAngle < 0.0f && turnAngle > -0.1f) {
                    turnAngle = -0.1f;
                }
                this.yaw += turnAngle * timeStep;
            } else {
                // When a button drift ends, a 30-frame realignment starts. Each frame yaw moves
                // 0.01 toward zero slip. Within 0.01 it snaps and the count goes to 1, so the
                // decrement ends it.
                if (this.drifting) {
                    this.drifting = false;
                    this.contactState = 30;
                } else if (this.contactState != 0) {
                    if (MathUtil.abs(this.slipAngle) <= 0.01f) {
                        this.yaw -= this.slipAngle;
                        this.contactState = 1;
                    } else if (this.slipAngle > 0.0f) {
                        this.yaw -= 0.01f;
                    } else if (this.slipAngle < 0.0f) {
                        this.yaw += 0.01f;
                    }
                    this.contactState--;
                }
            }
        }
        if (this.autopilot) {
            this.smoothYaw = this.yaw;
        }
        // smoothYaw follows yaw by at most about 1 rad/s, and the step is clamped to the remaining
        // delta so it never overshoots; on the autopilot it was set equal above, so the delta
        // is zero.
        float yawDelta = this.yaw - this.smoothYaw;
        float step = Math.min((1.0f * timeStep) / ((this.speed / 100000.0f) + 1.0f), Math.abs(yawDelta));
        if (yawDelta > 0.0f) {
            this.smoothYaw += step;
        } else {
            this.smoothYaw -= step;
        }
        // `forward` is (sin, cos) of `smoothYaw` in x and z. It moves the car next frame and is
        // saved as `prevForward` for slip.
        float cosYaw = (float) Math.cos((double) this.smoothYaw);
        float sinYaw = (float) Math.sin((double) this.smoothYaw);
        this.forward.x = sinYaw;
        this.forward.z = cosYaw;
        this.worldPos.set(this.position.x * Rules.unitScale, this.worldPos.y, this.position.z * Rules.unitScale);
        Surface surface = this.track.getSurface();
        float surfacePos = surface.projectDistance(this.worldPos.x, this.worldPos.z);
        float lapLength = surface.getLength();
        // Example with lap length 1000: passing 300 to 700 arms `halfwayPassed`. Going from 990 to
        // 5 differs by −985 < −500, so `lapReady` is set, and the lap counts once past
        // `trackOffset`. Backing over the line without reaching halfway never counts.
        if (surfacePos > 0.3f * lapLength && ((double) surfacePos) < 0.7d * ((double) lapLength)) {
            this.halfwayPassed = true;
        }
        if (this.halfwayPassed && ((double) (surfacePos - this.trackPos)) < -0.5d * ((double) lapLength)) {
            this.lapReady = true;
            this.halfwayPassed = false;
        }
        if (this.lapReady && surfacePos > RaceController.trackOffset) {
            this.lapCount = (short) (this.lapCount + 1);
            this.lapReady = false;
            // On the final lap the car finishes. An autopilot car records a time only while the
            // player has not finished and it is among the first 3 finishers. The player records
            // its place and, from place 0 or 1, estimates the rest.
            if (this.lapCount == Rules.lapTotal()) {
                this.finished = true;
                RaceController raceController = RaceController.instance;
                raceController.finishers++;
                if (!RaceController.instance.playerFinished && this.autopilot) {
                    if (RaceController.instance.finishers <= 3) {
                        recordLap(this.place, 0, 0, 0);
                    }
                } else if (!this.autopilot) {
                    recordLap(this.place, 0, 0, 0);
                    // record estimated times for the cars still behind
                    if (this.place < 2) {
                        // Place 0 estimates two cars and place 1 estimates one, taken from
                        // `RaceController.instance.cars` at indices `place + 1 + i`.
                        for (int i = 0; i < 3 - this.place - 1; i++) {
                            Car car = RaceController.instance.cars[(this.place + 1) + i];
                            // Remaining distance to the finish, in unscaled units, divided by that
                            // car's current speed gives the estimated run time in seconds.
                            float finish = (this.track.getSurface().getLength() * Rules.lapTotal()) + RaceController.trackOffset;
                            float distance = finish - car.getDistance();
                            distance /= Rules.unitScale;
                            float runTime = distance / car.speed;
                            int seconds = (int) (runTime % 60.0f);
                            float minutes = (int) ((int) runTime / 60 % 60.0f);
                            // Minutes go in the minutes argument and the hundredths are taken from
                            // the millisecond part; 12.345 s gives 0 min, 12 s and 34 hundredths.
                            recordLap(this.place + 1 + i, (int) minutes, seconds, (int) (1000.0f * runTime % 1000.0f / 10.0f));
                        }
                    }
                }
            }
        }
        // `trackPos` is updated only after the lap checks, which compare against last frame's
        // value.
        this.trackPos = surfacePos;
        surface.segment = this.segment;
        // Road points `rearOffsetZ` behind and ahead give the ground height and road direction
        // under the car.
        this.rearSample.set(surface.pointAt(this.trackPos - this.rearOffsetZ));
        this.frontSample.set(surface.pointAt(this.trackPos + this.rearOffsetZ));
        this.segment = surface.segment;
        this.groundY = ((this.frontSample.y + this.rearSample.y) * 0.5f) + 5.0f;
        // The car is on the ground when at or below `groundY`. It is snapped there, and
        // `verticalSpeed` gets a small downward value that shrinks with speed: at `timeStep` 1/60
        // and speed 50 it is about −0.065.
        this.onGround = this.worldPos.y <= this.groundY;
        if (this.onGround) {
            this.worldPos.y = this.groundY;
            this.verticalSpeed = ((-9.8f * timeStep) * 20.0f) / Math.max(1.0f, this.speed);
            // The road's direction here runs from the sample behind the car to the one ahead.
            this.forwardDir.set(this.frontSample).sub(this.rearSample);
            this.upAxis.set(surface.upAt(this.forwardDir.normalize()));
        } else {
            // In the air, height follows `verticalSpeed`, which drops by 0.49 per unit time until
            // the car lands.
            this.worldPos.y += this.verticalSpeed * Rules.unitScale;
            this.onGround = this.worldPos.y <= this.groundY;
            if (this.onGround) {
                this.worldPos.y = this.groundY;
            } else {
                this.verticalSpeed -= 0.49f * timeStep;
            }
        }
        this.targetHeight = this.groundY;
        // The forward axis runs back along the heading that yaw gives, and the side axis is forward
        // crossed with up.
        this.forwardAxis.x = MathUtil.cos(this.yaw + 1.5707964f);
        this.forwardAxis.y = 0.0f;
        this.forwardAxis.z = MathUtil.sin(this.yaw - 1.5707964f);
        this.sideAxis.x = -(this.forwardAxis.y * this.upAxis.z) + (this.forwardAxis.z * this.upAxis.y);
        this.sideAxis.y = -(this.forwardAxis.z * this.upAxis.x) + (this.forwardAxis.x * this.upAxis.z);
        this.sideAxis.z = -(this.forwardAxis.x * this.upAxis.y) + (this.forwardAxis.y * this.upAxis.x);
        // The side axis is the body's frame for drawing; slip is measured from the heading.
        this.prevForward.set(this.forward);
        // Runs last because it reads the new axes and position.
        updateWheels(timeStep);
    }

    public int getBlock() {
        return this.currentBlock;
    }

    /**
     * Handle collisions with rival cars.
     */
    public void updateCollision(float timeStep) {
        // `forwardSpeed` is reset each frame, and the decaying push velocity moves the car before
        // the overlap test.
        this.forwardSpeed = this.speed;
        this.contact = false;
        this.velocity.lerp(Vector3.UP, 0.1f);
        this.position.x += this.velocity.x;
        this.position.z += this.velocity.z;

        if (this.rival != null) {
            // Two cars on the autopilot ignore each other in this track range.
            if (!(autopilot && rival.autopilot && RaceController.instance.isInRange(trackPos, 1000, 200))) {

                float x0 = this.worldPos.x;
                float z0 = this.worldPos.z;
                float x1 = this.rival.worldPos.x;
                float z1 = this.rival.worldPos.z;

                frontSegment.set(halfWidth, halfLength);
                rearSegment.set(rival.halfWidth, rival.halfLength);
                frontPoint.set(x0, z0);
                rearPoint.set(x1, z1);

                frontArc.set(frontPoint.x, frontPoint.y, 3.1415927f - this.yaw);
                rearArc.set(rearPoint.x, rearPoint.y, 3.1415927f - this.rival.yaw);

                // Boxes are centred one `forward` step ahead of each car and rotated by yaw plus
                // pi. `lastOffset` from the test is read as the gap.
                hitbox.setBox(x0 + this.forward.x, z0 + this.forward.z, halfWidth, halfLength, yaw + 3.1415927f);
                rival.hitbox.setBox(rival.forward.x + x1, rival.forward.z + z1, rival.halfWidth, rival.halfLength, rival.yaw + 3.1415927f);
                this.contact = Overlap.test(hitbox, rival.hitbox);
                // `rearSample` holds the unit direction to the rival and `frontSample` this car's
                // velocity, so `dot` is the speed at which this car closes on the rival.
                this.rearSample.set(this.rival.worldPos);
                this.rearSample.sub(this.worldPos);
                this.rearSample.normalize();
                float gap = this.hitbox.lastOffset;
                this.frontSample.set(this.forward);
                this.frontSample.scale(this.speed);
                float dot = this.frontSample.dot(this.rearSample);
                // Within 10 units and closing faster than the gap, with lanes less than
                // `halfLength` apart, speed is cut to cover just the gap. Example: gap 4, closing
                // 8 gives half speed this frame.
                if (gap < 10.0f && dot > gap && !(MathUtil.abs(this.lateralOffset - this.rival.lateralOffset) * Rules.unitScale > this.halfLength)) {
                    this.forwardSpeed = (gap / dot) * this.speed;
                    this.contact = true;
                }

                if (contact) {
                    float spillLoss;
                    this.rivalSample.set(this.rival.forward);
                    this.rivalSample.scale(this.rival.speed);
                    // `speedDiff` is the rival's speed along the line minus this car's. The
                    // direction flips when it is positive, so the push always points away from the
                    // rival, at |`speedDiff`| / 100. Example: closing 10, rival 4, push 0.06 away.
                    float impact = this.rivalSample.dot(this.rearSample);
                    float speedDiff = impact - dot;
                    if (speedDiff > 0.0f) {
                        this.rearSample.negate();
                    }
                    this.velocity.set(this.rearSample);
                    this.velocity.scale(speedDiff / 100.0f);
                    this.speed *= Rules.damping;

                    float offsetDiff = MathUtil.abs(this.lateralOffset - this.rival.lateralOffset);
                    float spillThreshold = offsetDiff * Rules.unitScale;

                    // The rival is pushed along the same line. The divisor is 60 for side-offset
                    // hits and 40 to 60 for more central ones, so head-on hits push harder. The
                    // speed used here is already damped.
                    if (spillThreshold > this.halfWidth) {
                        this.rival.velocity.set(this.rearSample);
                        spillLoss = (((dot - impact) * (this.speed / 45.0f)) / 60.0f);
                        this.rival.velocity.scale(spillLoss);
                    } else {
                        rival.velocity.set(this.rearSample);
                        spillLoss = ((dot - impact) * (this.speed / 45.0f)) / (40.0f + ((spillThreshold * 20.0f) / this.halfLength));
                        rival.velocity.scale(spillLoss);
                    }

                    // Sound plays when at least one car is the player's and this car has not
                    // finished.
                    if (!this.autopilot || !this.rival.autopilot) {
                        if (!this.finished) {
                            Rules.playCue(1);
                            if (soundTimer >= 5) {
                                GameEngine.getInstance().getSound(27).play();
                                soundTimer = 0;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Lays a row of `trailLength` oil slicks across the road at lateral `offset`. It uses the same
     * centring and edge rule as the rows in `updateControls`, lifted 10 times the model scale.
     */
    public void spawnSmoke(float offset) {
        int n = this.trailLength;
        if (n > 0) {
            float width = this.halfWidth * 2.0f;
            float step = Rules.modelScale * width;
            float centered = offset - (((n - 1) * 0.5f) * step);
            if (!(centered < step - Rules.roadHalfWidth)) {
                if (centered + ((0.5f * (n - 1)) * step) > Rules.roadHalfWidth - step) {
                    offset -= (n - 1) * step;
                } else {
                    offset = centered;
                }
            }
            for (int i = 0; i < n; i++) {
                Slick slick = new Slick(this.track.getSurface(), this.trackPos, ((i * step) + offset) * Rules.unitScale, this.segment);
                slick.setPosition(this.worldPos);
                slick.body.y += this.model.scale * 10.0f;
                slick.setOwner(this);
                Scene.entities.add(slick);
            }
        }
    }
}

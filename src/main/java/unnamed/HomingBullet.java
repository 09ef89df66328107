/*
 * Drives a mine-like projectile placed on the race track. The constructor records where it sits
 * along the route and across it. Each update spins it, redraws it under the shared sway matrix and
 * then either homes in on the player's car or waits for the car to pass over it. detonate removes
 * the actor, counts the hit and adds an Explosion, and the exploded flag makes every later update
 * return at once.
 */
package unnamed;

public class HomingBullet extends ActorState {
    boolean initialized;
    public boolean locked;
    /**
     * swayPhase and swayMatrix are static, so one updateSway call per frame turns every bullet
     * alike.
     */
    public static float swayPhase = 0.0f;
    public static Matrix4 swayMatrix = new Matrix4();
    public static boolean trackingEnabled = false;

    /**
     * The track-distance and lateral values are taken from this route in the constructor and are
     * compared with the car's trackPos and lateralOffset.
     */
    public Track route;
    public float lateral;
    public float distance;

    Vector3 lastPos;
    Vector3 targetPos;
    Vector3 velocity;

    static int instanceCount = 0;

    boolean hitFlag;
    boolean reachedFlag;
    boolean turnFlag;
    boolean exploded;
    Vector3 aimOffset;
    /**
     * frameCount counts locked frames and is used to force detonation after a time limit.
     */
    int frameCount;

    public HomingBullet(Serializer model) {
        super(model);
        initialized = false;
        locked = false;
        lastPos = new Vector3();
        targetPos = new Vector3();
        velocity = new Vector3();
        hitFlag = false;
        reachedFlag = false;
        turnFlag = false;
        exploded = false;
        aimOffset = new Vector3();
        frameCount = 0;
        // initialized is always false at this point, so the route lookup always runs on
        // construction.
        if (!initialized) {
            route = RaceController.instance.route;
            TrackSegment segment = route.findSegment(model.getX(),
                model.getZ());
            lateral = segment.lateral;
            distance = route.getDistance(segment.index, model.getX(),
                model.getZ());

            lastPos = model.getLocation();
            initialized = true;
        }
    }

    public static void updateSway() {
        // The phase grows by 0.1 radians per call and is never wrapped.
        swayPhase += 0.1f;
        swayMatrix.reset();
        swayMatrix.rotateY(-swayPhase);
    }

    @Override
    public void update(int i) {
        if (exploded) {
            return;
        }

        MeshActor info = (MeshActor) actor;

        // The matrix is rebuilt from the shared sway rotation and then translated to the position,
        // so the rotation comes first and the bullet turns in place.
        info.matrix.set(swayMatrix);
        info.matrix.translate(info.position.x,
            info.position.y, info.position.z);
        info.setMatrix(info.matrix);

        actor.setAngle(actor.getAngle() + 10.0f);

        targetPos.set(info.position);

        Car car = RaceController.instance.player;
        // Locking happens once, when tracking is on and the car is within 60 scaled units along
        // the track.
        if (trackingEnabled && !locked && MathUtil.abs(car.trackPos - distance) < 60.0f * Rules.unitScale) {
            locked = true;
            // The per-frame speed gain is 1% of the gap on each axis, made positive because the
            // direction is chosen below by comparing coordinates.
            aimOffset = new Vector3(car.worldPos).sub(targetPos).scale(0.01f);
            aimOffset.x = MathUtil.abs(aimOffset.x);
            aimOffset.z = MathUtil.abs(aimOffset.z);
        }

        if (locked) {
            Vector3 carPos = car.worldPos;

            // Speed grows every locked frame, so travel is quadratic. With aimOffset.x = 2 the
            // steps are 2, 4, 6 and so on, the total after n frames is n(n+1), and a 200-unit gap
            // closes on the 14th frame, where the total of 210 is clamped to the car.
            velocity.x += aimOffset.x;
            velocity.z += aimOffset.z;

            // Step towards the car on each axis without overshooting
            if (targetPos.x < carPos.x) {
                targetPos.x += velocity.x;
                if (targetPos.x > carPos.x) {
                    targetPos.x = carPos.x;
                }
            }
            if (targetPos.x > carPos.x) {
                targetPos.x -= velocity.x;
                if (targetPos.x < carPos.x) {
                    targetPos.x = carPos.x;
                }
            }
            if (targetPos.z < carPos.z) {
                targetPos.z += velocity.z;
                if (targetPos.z > carPos.z) {
                    targetPos.z = carPos.z;
                }
            }
            if (targetPos.z > carPos.z) {
                targetPos.z -= velocity.z;
                if (targetPos.z < carPos.z) {
                    targetPos.z = carPos.z;
                }
            }

            info.position.set(targetPos);

            Vector3 delta = new Vector3(carPos).sub(targetPos);
            // frameCount++ > 15 first holds on the 17th locked frame, so the bullet explodes then
            // even if it has not reached the car. It also explodes sooner once within halfWidth on
            // both x and z.
            if ((frameCount++ > 15) || (MathUtil.abs(delta.x) < car.halfWidth && MathUtil.abs(delta.z) < car.halfWidth)) {
                detonate(car);
                return;
            }
        }

        // An unlocked bullet explodes only when the car is within 3 scaled units along the track
        // and 2 scaled units across it. The car's lateralOffset is scaled before it is compared
        // with lateral.
        if (!locked && MathUtil.abs(car.trackPos - distance) < 3.0f * Rules.unitScale
            && MathUtil.abs(car.lateralOffset * Rules.unitScale - lateral) < 2.0f * Rules.unitScale) {
            detonate(car);
        }

    }

    public void detonate(Car car) {
        // Setting exploded first makes later update calls return before touching the removed
        // actor.
        exploded = true;
        MapLoader.instance.remove(actor);
        // Every fifth or later hit plays sound 29 and resets the shared counter to 0.
        if (Car.hitCounter >= 5) {
            GameEngine.getInstance().getSound(29).play();
            Car.hitCounter = 0;
        }

        Rules.onExplosion();
        // The explosion model is cloned so each explosion has its own serializer state.
        Serializer effect = GameEngine.getInstance().getModel(Rules.explosionModel).clone();
        Explosion exp = new Explosion(effect, car);
        exp.position.set(actor.position);
        MapLoader.instance.add(exp);
    }

    @Override
    public void render(RenderContext rc) {
    }
}

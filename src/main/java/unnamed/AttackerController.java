/*
 * Track object that stands at a fixed point along the race track and captures the first car to
 * reach it. The constructor projects the entity's position onto the track map, storing the lateral
 * offset in spawnX and the distance along the track in spawnY. It also adds two companion track
 * objects two units above that segment's height. update spins the actor while RaceController reports
 * spawnY out of range. On capture it swaps the actor for a CaptureEffect and a FollowAnimation
 * tied to the car, and removes and disposes both companions.
 */
package unnamed;

public class AttackerController extends ActorState
{

    boolean initialized;
    public Track route;
    public float spawnX;
    public float spawnY;
    CameraTrack leftTurret;
    CameraTrack rightTurret;

    public AttackerController(Entity entity)
    {
        super(entity);
        initialized = false;
        if(!initialized)
        {
            route = RaceController.instance.route;
            TrackSegment segment = route.findSegment(entity.getX(), entity.getZ());
            spawnX = segment.lateral;
            spawnY = route.getDistance(segment.index, entity.getX(), entity.getZ());
            leftTurret = new CameraTrack(RaceController.instance.cameraTrackConfig, spawnY);
            leftTurret.transform.set(entity.transform);
            leftTurret.transform.translateY = route.segments[segment.index].height + 2F;
            MapLoader.instance.add(leftTurret);
            rightTurret = new CameraTrack(RaceController.instance.sideTrackConfig, spawnY);
            rightTurret.transform.set(entity.transform);
            rightTurret.transform.translateY = route.segments[segment.index].height + 2F;
            MapLoader.instance.add(rightTurret);
            initialized = true;
        }
    }

    @Override
    public void render(RenderContext context)
    {
    }

    @Override
    public void update(int i)
    {
        if(!RaceController.instance.isInRange(spawnY, 2500, 200))
        {
            // Out of range, the actor turns by 10 each update and state 4 is cleared; in range,
            // state 4 is set.
            actor.setAngle(actor.getAngle() + 10F);
            actor.setBit(4, false);
        } else
        {
            actor.setBit(4, true);
        }
        Car cars[] = RaceController.instance.cars;
        int index = 0;
        // The loop stops after the first capture, because the actor and both companions are
        // already removed and disposed and must not be handled twice.
        do
        {
            if(index >= cars.length)
                break;
            Car car = cars[index];
            // Capture the first car that comes close enough to the spawn point.
            if(MathUtil.abs(car.trackPos - spawnY) < 3F * Rules.unitScale && MathUtil.abs(car.lateralOffset * Rules.unitScale - spawnX) < 1.5F * Rules.unitScale)
            {
                CaptureEffect effect = new CaptureEffect(spawnY, spawnX);
                effect.setTransform(actor.transform);
                effect.setTarget(car);
                effect.transform.translateY = car.targetHeight;
                MapLoader.instance.add(effect);
                MapLoader.instance.remove(actor);
                // Events 26 and 22 fire only when the captured car is not on the autopilot.
                if(!car.autopilot)
                {
                    GameEngine.getInstance().getEvent(26).trigger();
                    GameEngine.getInstance().getEvent(22).trigger();
                }
                MapLoader.instance.remove(leftTurret);
                MapLoader.instance.remove(rightTurret);
                leftTurret.dispose();
                rightTurret.dispose();
                FollowAnimation animation = new FollowAnimation(GameEngine.getInstance().getAnimation(Rules.captureAnimationId).clone(), car);
                animation.transform.set(actor.transform);
                MapLoader.instance.add(animation);
                break;
            }
            index++;
        } while(true);
    }
}

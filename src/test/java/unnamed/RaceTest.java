/*
 * Robolectric tests that drive a race started through GameApps and check the grid, laps and the
 * finish, the timing table, homing bullets, pickups and turret camera drawing. start() gives each
 * test a fresh app and race. run advances the main looper by simulated time, and that is what
 * moves the game. Several tests move the player by writing trackPos and position directly and then
 * calling update, so their results depend on the route and on the objects in MapLoader.instance.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import cn.eden.GameAppBase;
import java.time.Duration;
import java.util.HashSet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RaceTest {
    GameAppBase app;
    RaceController race;

    @Before
    public void start() {
        app = GameApps.start().get();
        race = app.race;
    }

    void run(float seconds) {
        // Seconds are truncated to whole milliseconds, so 1.0005 s idles for 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    static int hundredths(int row) {
        ObjectList t = GameEngine.getInstance().table;
        // The slot column counts as minutes: a row of 1, 23, 45 gives 1*6000 + 23*100 + 45 = 8345
        // hundredths.
        return (Integer) t.column(Rules.slotKey).get(row) * 6000 + (Integer) t.column(Rules.bestSecKey).get(row) * 100
            + (Integer) t.column(Rules.bestHundredthsKey).get(row);
    }

    /** With key 16 (autopilot) every car drives its laps and finishes; places change. */
    @Test
    public void everyCarFinishesItsLaps() {
        // Only a key-down is sent; no key-up follows.
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        HashSet<Car> leaders = new HashSet<Car>();
        // At most 130 simulated seconds, stopping early once every car has finished; the leader is
        // sampled after each second.
        for (int s = 0; s < 130 && race.finishers < race.cars.length; s++) {
            run(1);
            leaders.add(race.sortedCars[0]);
        }
        assertEquals(race.cars.length, race.finishers);
        for (Car car : race.cars) {
            assertTrue(car.finished);
            assertEquals(Rules.lapTotal(), car.lapCount);
        }
        // More than one car led at some sampled second.
        assertTrue(leaders.size() > 1);
        // The first three rows must hold strictly increasing times, and the first must be nonzero.
        assertTrue(hundredths(0) > 0 && hundredths(1) > hundredths(0) && hundredths(2) > hundredths(1));
    }

    @Test
    public void gridFromTrackCodesAndMirroredDropsTwo() {
        byte[] codes = GameConfig.codes;
        // The player follows the cars built from the track codes, at index codes.length.
        assertSame(race.player, race.cars[codes.length]);
        for (int i = 0; i < codes.length; i++) {
            assertSame(GameConfig.types[codes[i]], race.cars[i].raceConfig);
            // Odd slots start at -2.5 and even slots at +2.5, within 0.1.
            assertEquals(i % 2 == 1 ? -2.5f : 2.5f, race.cars[i].lateralOffset, 0.1f);
        }
        // mirrored is static, so the finally block restores it even when an assertion fails, and
        // later tests see the normal track.
        GameConfig.mirrored = true;
        try {
            TrackData data = GameConfig.track();
            data.codes = new byte[] {0, 1, 2, 1, 0, 2, 1, 2};
            RaceController mirrored = new RaceController(new MapLoader(data));
            mirrored.start();
            // The eight codes become six on data.codes; with the player added that makes seven
            // cars.
            assertEquals(7, mirrored.cars.length);
            assertArrayEquals(new byte[] {0, 2, 0, 2, 1, 2}, data.codes);
        } finally {
            GameConfig.mirrored = false;
        }
    }

    /** Puts the player just past the line, coming from the end of the lap. */
    void cross(Car p, boolean halfway) {
        // Position is sampled 50 units past trackOffset, while trackPos is set 50 short of the
        // surface length, so the car appears to arrive from the end of the lap.
        Vector3 at = race.route.sample(RaceController.trackOffset + 50);
        // Route samples are divided by Rules.unitScale to get car coordinates, with y set to 0.
        p.position.set(at.x / Rules.unitScale, 0, at.z / Rules.unitScale);
        p.trackPos = race.route.getSurface().getLength() - 50;
        p.halfwayPassed = halfway;
        // A zero time step runs only the position and lap checks.
        p.update(0f);
    }

    @Test
    public void lapsCountAfterHalfwayAndTheFinishRecordsTimesAndEstimates() {
        race.player.boostTime = 0; // the HUD check wants a steady speed
        run(3);
        Car p = race.player;
        // Rules.place counts from 1, while p.place counts from 0.
        assertEquals(p.place + 1, Rules.place);
        // Multiplying m/s by 3.6 gives km/h, matched within 1.
        assertEquals(p.speed * 3.6f, Rules.speed, 1);
        // Without the halfway flag the crossing leaves the lap count alone; with it, the count
        // rises by one.
        cross(p, false);
        assertEquals(0, p.lapCount);
        cross(p, true);
        assertEquals(1, p.lapCount);
        // On the last lap and in first place, the next crossing finishes the race and fills row 0
        // of the table.
        p.lapCount = (short) (Rules.lapTotal() - 1);
        p.setPlace(0);
        cross(p, true);
        assertTrue(p.finished);
        // The finish time equals the timer in hundredths within 1; for example, 83.456 s gives
        // Math.round(8345.6) = 8346.
        assertEquals(Math.round(GameConfig.timer * 100), hundredths(0), 1);
        assertTrue(hundredths(1) > hundredths(0) && hundredths(2) > hundredths(0));
    }

    /** A homing bullet locks onto the player within 60 m, steps to it and explodes with sound 29. */
    @Test
    public void homingBulletLocksOntoThePlayerAndExplodes() {
        // The first trigger's state must be a HomingBullet, or the cast throws.
        Serializer actor = MapLoader.instance.triggers.get(0);
        HomingBullet bullet = (HomingBullet) actor.state;
        // 2000 behind the bullet is out of lock range, while 500 behind (below) is in range.
        race.player.trackPos = bullet.distance - 2000;
        bullet.update(0);
        assertFalse(bullet.locked);
        race.player.trackPos = bullet.distance - 500;
        // hitCounter is static, and the explosion is expected to set it back to 0.
        Car.hitCounter = 5;
        // Up to 20 updates, with the lock required to hold on each one until the explosion.
        for (int i = 0; i < 20 && !bullet.exploded; i++) {
            bullet.update(i);
            assertTrue(bullet.locked);
        }
        assertTrue(bullet.exploded);
        // On exploding, the actor leaves triggers and an Explosion is appended as the last object.
        assertFalse(MapLoader.instance.triggers.contains(actor));
        assertTrue(MapLoader.instance.objects.get(MapLoader.instance.objects.size() - 1) instanceof Explosion);
        assertTrue(shadowOf(SoundManager.getInstance().soundPool).wasResourcePlayed(cn.eden.R.raw.sound_29));
        assertEquals(0, Car.hitCounter);
    }

    /**
     * Returns the n-th actor (from 0) whose state is that controller, or null if there are fewer.
     * Because of &&, n-- counts down only on matching actors.
     */
    AttackerController pickup(int n) {
        for (Serializer s : MapLoader.instance.actors) {
            if (s.state instanceof AttackerController && n-- == 0) {
                return (AttackerController) s.state;
            }
        }
        return null;
    }

    void place(Car car, AttackerController a) {
        // spawnY becomes the distance along the track; spawnX, divided by unitScale, becomes the
        // lateral offset.
        car.trackPos = a.spawnY;
        car.lateralOffset = a.spawnX / Rules.unitScale;
    }

    @Test
    public void pickupCapturesTheFirstCarAndRunsEvents26And22ForThePlayer() {
        // Sized 32 so it can be indexed directly by event number.
        final int[] runs = new int[32];
        for (final int n : new int[] {22, 26}) {
            // Events 22 and 26 are replaced with scripts that only count their triggers.
            GameEngine.getInstance().events[n] = new ScriptState(new ActionList()) {
                public void trigger() {
                    runs[n]++;
                }
            };
        }
        AttackerController a = pickup(0), b = pickup(1);
        place(race.player, a);
        a.update(0);
        assertEquals(1, runs[22]);
        assertEquals(1, runs[26]);
        // A capture removes the pickup's actor from active and both turrets from objects.
        assertFalse(MapLoader.instance.active.contains(a.actor));
        assertFalse(MapLoader.instance.objects.contains(a.leftTurret) || MapLoader.instance.objects.contains(a.rightTurret));
        // Two AI cars sit on the same pickup; only cars[0], the first in race.cars, is captured.
        place(race.cars[0], b);
        place(race.cars[1], b);
        b.update(0);
        // The sum stays at 2, so neither event ran again for an AI capture.
        assertEquals(1, runs[22] + runs[26] - 1);
        int captured = 0;
        for (Serializer s : MapLoader.instance.objects) {
            if (s instanceof CaptureEffect) {
                // Capture effects appear in object order: the player's first, then cars[0].
                assertSame(captured++ == 0 ? race.player : race.cars[0], ((CaptureEffect) s).target);
            }
        }
        assertEquals(2, captured);
    }

    @Test
    public void cameraTrackDrawsOnlyInRange() {
        CameraTrack cam = pickup(0).leftTurret;
        RenderContext rc = new RenderContext();
        // Cleared first so only these renders can set it.
        race.cameraDone = false;
        // The same rc accumulates. At 2000 behind nothing is drawn; 700 adds one draw; 100 adds
        // another and sets cameraDone.
        float[] behind = {2000, 700, 100};
        for (int i = 0; i < 3; i++) {
            race.player.trackPos = cam.cameraDistance - behind[i];
            cam.render(rc);
            assertEquals(i, rc.drawCount);
            assertEquals(i == 2, race.cameraDone);
        }
    }
}

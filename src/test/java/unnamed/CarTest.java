package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import cn.eden.GameAppBase;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Driving, items and collisions in the race that GameAppBase starts. */
@RunWith(RobolectricTestRunner.class)
public class CarTest {
    GameAppBase app;
    RaceController race;
    Car player;
    ArrayList<Missile> dataItems;
    float dataBoost;

    @Before
    public void start() {
        InputControl.enabled = true;
        InputState.keyCount = 0;
        Options.soundOn = true;
        app = GameApps.start().get();
        race = RaceController.instance;
        player = race.player;
        // The data's item requests, served in the first frame; the tests drive on without them.
        dataItems = new ArrayList<Missile>(Scene.entities);
        dataBoost = player.boostTime;
        Scene.entities.clear();
        player.boostTime = player.boostCharges = 0;
    }

    void frames(int n) {
        ShadowLooper.idleMainLooper(25L * n, TimeUnit.MILLISECONDS);
    }

    void press(int keyCode) {
        app.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        app.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(2);
    }

    /** Moves a car across the road by the given metres (positive to the right). */
    static void shift(Car car, float metres) {
        car.position.x -= car.forwardDir.z * metres;
        car.position.z += car.forwardDir.x * metres;
    }

    static class Pitch extends AbstractSound {
        float volume, rate;
        public void loop(float p) {}
        public void start() {}
        public void setVolume(float d) { volume = d; }
        public void stop() {}
        public void setRate(float s) { rate = s; }
        public void reset2() {}
    }

    @Test
    public void driving() {
        frames(1);
        assertTrue(shadowOf(SoundManager.getInstance().soundPool).wasResourcePlayed(cn.eden.R.raw.sound_33)); // the engine sound
        Pitch pitch = new Pitch();
        race.engineSound = pitch;
        frames(40);
        float rate = pitch.rate;
        assertEquals(0.4f, pitch.volume, 0);
        assertEquals(player.speed / player.maxSpeed + 0.05f, rate, 0.02f);
        frames(80);
        assertTrue(pitch.rate > rate + 0.1f);

        // Tilt: a dead zone of 0.1, clamped to 5, steering the other way.
        Sensor tilt = app.factory.getSensor();
        tilt.setTilt(0.05f);
        player.updateControls();
        assertEquals(0.0f, player.steerAngle, 0);
        tilt.setTilt(9);
        player.updateControls();
        assertEquals(-0.98f, player.steerAngle, 1e-5f);
        float lateral = player.lateralOffset;
        frames(20);
        assertTrue(player.lateralOffset > lateral + 1.0f);
        tilt.setTilt(0);

        // The road edge pushes the car back.
        shift(player, Rules.roadHalfWidth + 3 - player.lateralOffset);
        frames(2);
        assertTrue(player.lateralOffset < Rules.roadHalfWidth + 0.5f);
        assertEquals(2, Rules.cue);

        // A computer car off its lane steers back across the road.
        Car ai = race.cars[0];
        ai.driftState = 0;
        shift(ai, 4.5f - ai.lateralOffset);
        frames(2);
        assertTrue(ai.targetLateral < 0);
        frames(120);
        assertTrue(ai.lateralOffset < 2.0f);

        // Keys: up and down change the player's top speed, the centre key swaps the autopilot.
        float top = player.maxSpeed;
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(top + 2.777778f, player.maxSpeed, 1e-4f);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(top, player.maxSpeed, 1e-4f);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.autopilot);
        assertFalse(ai.autopilot);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.autopilot);
        assertTrue(ai.autopilot);
    }

    @Test
    public void cameraSwitchesByLapDistance() {
        frames(2);
        RenderContext ctx = new RenderContext();
        race.render(ctx);
        assertSame(GameConfig.getCameraA(), race.mapLoader.camera);
        player.lapReady = false;
        player.trackPos = 10001;
        race.render(ctx);
        assertSame(GameConfig.getCameraC(), race.mapLoader.camera);
        player.lapCount = 1;
        race.render(ctx);
        assertSame(GameConfig.getCameraD(), race.mapLoader.camera);
        player.lapCount = 2;
        race.render(ctx);
        assertSame(GameConfig.getCameraB(), race.mapLoader.camera);
    }

    /** How far the frame's origin lies ahead of the player along its heading. */
    float ahead(Matrix4 m) {
        return (m.translateX - player.worldPos.x) * player.forward.x + (m.translateZ - player.worldPos.z) * player.forward.z;
    }

    @Test
    public void items() {
        // The data's slicks and missiles (one may already have hit the car beside), laid from the
        // player's place on the grid, and boost time.
        int n = dataItems.size();
        assertTrue(n > GameConfig.items[3] && n <= GameConfig.items[2] + GameConfig.items[3]);
        assertEquals(player.lateralOffset * Rules.unitScale, dataItems.get(0).lateral, 1e-3f);
        assertEquals(player.groundY, dataItems.get(0).body.y, 0);
        assertEquals(player.lateralOffset * Rules.unitScale * 2, dataItems.get(n - 1).lateral + dataItems.get(n - 2).lateral, 1e-3f);
        assertEquals(GameConfig.items[1], dataBoost, 0.05f);
        frames(80);
        GameEngine engine = GameEngine.getInstance();
        engine.setValue(Rules.boostKey, 2);
        engine.setValue(Rules.slowKey, 3);
        engine.setValue(Rules.frontKey, 3);
        engine.setValue(Rules.rearKey, 2);
        float top = player.maxSpeed;
        int smoke = player.smokeLeft.count;
        frames(1);
        assertEquals(2.0f, player.boostCharges, 0);
        assertTrue(player.boostTime > 2.9f);
        assertEquals(0, engine.getValue(Rules.frontKey));
        assertEquals(5, Scene.entities.size());
        // Three missiles, then two slicks, each a row across the road a car's width apart.
        float step = player.halfWidth * 2 * Rules.modelScale * Rules.unitScale;
        for (int i = 0; i < 5; i++) {
            Missile item = Scene.entities.get(i);
            assertEquals(i >= 3, item instanceof Slick);
            assertTrue(Math.abs(item.lateral) <= Rules.roadHalfWidth * Rules.unitScale);
            if (i != 0 && i != 3) {
                assertEquals(step, item.lateral - Scene.entities.get(i - 1).lateral, 1e-3f);
            }
        }
        Missile slick = Scene.entities.get(3), next = Scene.entities.get(4);
        frames(40);
        for (Missile item : Scene.entities) {
            assertEquals(!(item instanceof Slick), item.trackPos > player.trackPos);
        }
        // The slicks lie still, each at its own place across the road.
        assertEquals(step, (float) Math.hypot(next.body.x - slick.body.x, next.body.z - slick.body.z), 0.01f);
        // Boosting: faster than the top speed, smoke each update, the charges spark.
        assertTrue(player.speed > top);
        assertEquals(smoke + 41, player.smokeLeft.count);
        assertTrue(player.sparks.count > 0);
        // The front wheels ahead and the rear ones behind (their wakes are their places), the smoke
        // behind, with the car turned as in a bend.
        player.yaw = player.smoothYaw = 1;
        player.update(0f);
        race.render(new RenderContext());
        for (int i = 1; i <= 4; i++) {
            assertEquals(i < 3 ? 14 : -14, ahead(player.wheels[i].transform), 0.01f);
        }
        assertEquals(-20 - player.halfLength, ahead(player.smokeLeft.transform), 0.01f);

        player.useBoost();
        assertEquals(1.0f, player.boostCharges, 0);
        assertTrue(Rules.boostCue);
        player.boostCharges = 0;
        float speed = player.speed;
        player.useBoost();
        assertEquals(speed * 0.3f, player.speed, 1e-4f);
        assertEquals(3, Rules.cue);
    }

    @Test
    public void collision() {
        frames(80);
        Car rival = race.cars[0];
        rival.speed = player.speed * 0.5f;
        for (int i = 0; i < 2; i++) {
            rival.position.set(player.position.x + player.forward.x * 3, player.position.y, player.position.z + player.forward.z * 3);
            frames(1);
        }
        assertSame(rival, player.rival);

        // Held at the gap, damped, and the rival pushed on ahead.
        rival.position.set(player.position.x + player.forward.x * 3, player.position.y, player.position.z + player.forward.z * 3);
        float speed = player.speed;
        player.update(0.025f);
        assertTrue(player.contact);
        assertEquals(0.0f, player.forwardSpeed, 0);
        assertTrue(player.speed < speed * Rules.damping + 0.2f);
        assertTrue(rival.velocity.dot(player.forward) > 0);
        // The push moves the rival on its next update, a tenth less each update.
        float x = rival.position.x, pushX = rival.velocity.x;
        rival.updateCollision(0.025f);
        assertEquals(x + 0.9f * pushX, rival.position.x, 1e-4f);

        // The crash sound plays at most once every 5 updates.
        android.media.SoundPool pool = SoundManager.getInstance().soundPool;
        int sound = app.getResources().getIdentifier("sound_27", "raw", app.getPackageName());
        shadowOf(pool).clearPlayed();
        Car.soundTimer = 5;
        for (int i = 0; i < 12; i++) {
            rival.position.set(player.position.x + player.forward.x * 3, player.position.y, player.position.z + player.forward.z * 3);
            player.update(0.025f);
        }
        assertEquals(3, shadowOf(pool).getResourcePlaybacks(sound).size());
    }
}

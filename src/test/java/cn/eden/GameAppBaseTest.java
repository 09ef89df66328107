package cn.eden;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class GameAppBaseTest {
    /** The Activity sets the factory, loads the data, starts the race and steps it every 25 ms. */
    @Test
    public void startsTheRaceAndStepsFrames() {
        SensorManager sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<GameAppBase> controller = unnamed.GameApps.start();
        GameAppBase app = controller.get();
        assertSame(app.factory, PlatformFactory.current());
        assertSame(app.race, RaceController.instance);
        assertTrue(GameEngine.getInstance().getTemplate(GameConfig.templateE) != null);
        int drawn = GameAppBase.renderer.context.drawCount, tick = MapLoader.instance.tick;
        float clock = GameConfig.timer;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(app.race.started);
        assertEquals(tick + 40, MapLoader.instance.tick);
        assertTrue(GameAppBase.renderer.context.drawCount > drawn);
        assertEquals(clock + 1.0f, GameConfig.timer, 0.01f);
        // The accelerometer's sideways reading is the steering input, clamped to 5.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
            .setValues(new float[] {0, 7, 9.8f}).build());
        assertEquals(5.0f, Controls.get().value(), 0);
        // Left, the race stands still; back, it steps again.
        controller.pause();
        assertTrue(app.race.paused); // the engine sound stopped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(clock + 1.0f, GameConfig.timer, 0.01f);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(clock + 2.0f, GameConfig.timer, 0.01f);
        // Dark mode, then another language: the same game runs on.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.uiMode ^= Configuration.UI_MODE_NIGHT_MASK;
        controller.configurationChange(config);
        config.setLocale(java.util.Locale.FRENCH);
        controller.configurationChange(config);
        assertSame(app, controller.get());
        // Finished, the game ends its process, so a new start does not meet the services it set up.
        app.finish();
        controller.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}

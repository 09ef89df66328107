package cn.eden;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import java.time.Duration;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import unnamed.RaceReport;

/**
 * Runs the game as its host does: builds GameAppBase under Robolectric and lets it race.
 * Properties (or args seconds, keys, tilts): race.seconds (default 60); race.keys, a list of
 * second:androidKeyCode (pressed and released there, e.g. 5:23 is DPAD_CENTER, the game's 16);
 * race.tilt, a list of second:value (the accelerometer's sideways reading from then on).
 * Prints once a second the player's lap, place, speed and lateral offset, and at the end the
 * finish order and the table's recorded times. Not a test.
 */
public class RaceLauncher {
    public static void main(String[] args) {
        String[] keys = {"race.seconds", "race.keys", "race.tilt"};
        for (int i = 0; i < args.length && i < keys.length; i++) {
            System.setProperty(keys[i], args[i]);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(Run.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void race() {
            int seconds = Integer.parseInt(System.getProperty("race.seconds", "60"));
            String[] keys = System.getProperty("race.keys", "").split(",");
            String[] tilts = System.getProperty("race.tilt", "").split(",");
            SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            shadowOf(sensors).addSensor(accelerometer);
            ActivityController<GameAppBase> controller = Robolectric.buildActivity(GameAppBase.class).setup();
            GameAppBase app = controller.get();
            for (int ms = 0; ms < seconds * 1000; ms += GameAppBase.STEP_MS) {
                for (String k : keys) {
                    if (at(k, ms)) {
                        int code = Integer.parseInt(k.split(":")[1]);
                        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                    }
                }
                for (String t : tilts) {
                    if (at(t, ms)) {
                        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                            .setValues(new float[] {0, Float.parseFloat(t.split(":")[1]), 9.8f}).build());
                    }
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameAppBase.STEP_MS));
                RaceReport.poll(app.race, (ms + GameAppBase.STEP_MS) / 1000f);
                if (ms % 1000 == 0) {
                    System.out.println(String.format(Locale.ROOT, "t=%3ds %s", ms / 1000, RaceReport.player(app.race)));
                }
            }
            System.out.println(RaceReport.finish(app.race));
            controller.pause().stop().destroy();
        }

        static boolean at(String entry, int ms) {
            return entry.contains(":") && Math.round(Float.parseFloat(entry.split(":")[0]) * 1000) == ms;
        }
    }
}

package cn.eden;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import unnamed.RaceReport;

/**
 * Not a test: runs the game as its host does, GameAppBase under Robolectric, for race.seconds
 * (default 120). race.keys lists second:androidKeyCode presses (23, DPAD_CENTER, is the game's 16);
 * race.tilt lists second:value accelerometer readings; race.touch lists second:x:y touches, each
 * down at that second and up half a second later. Prints the player's HUD and items once a second,
 * camera switches, explosions and captures, and at the end the finish order, the engine's first
 * variables and switches and the table's times.
 */
public class RaceLauncher {
    public static void main(String[] args) {
        String[] names = {"race.seconds", "race.keys", "race.tilt", "race.touch"};
        for (int i = 0; i < args.length && i < names.length; i++) {
            System.setProperty(names[i], args[i]);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(Run.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void race() {
            int seconds = Integer.parseInt(System.getProperty("race.seconds", "120"));
            String[] keys = System.getProperty("race.keys", "").split(","), tilts = System.getProperty("race.tilt", "").split(",");
            String[] touches = System.getProperty("race.touch", "").split(",");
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
                for (String t : touches) {
                    String[] f = t.split(":");
                    for (int up = 0; up < 2; up++) {
                        if (at(t, ms - 500 * up)) {
                            app.dispatchTouchEvent(MotionEvent.obtain(0, ms, up == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
                                Float.parseFloat(f[1]), Float.parseFloat(f[2]), 0));
                        }
                    }
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameAppBase.STEP_MS));
                RaceReport.poll(app.race, (ms + GameAppBase.STEP_MS) / 1000f);
            }
            System.out.println(RaceReport.finish(app.race));
            controller.pause().stop().destroy();
        }

        static boolean at(String entry, int ms) {
            return entry.contains(":") && Math.round(Float.parseFloat(entry.split(":")[0]) * 1000) == ms;
        }
    }
}

package cn.eden;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import cn.eden.ui.InformService;
import java.io.IOException;
import java.io.InputStream;
import unnamed.AndroidPlatformFactory;
import unnamed.GameConfig;
import unnamed.GameEngine;
import unnamed.InputState;
import unnamed.MapLoader;
import unnamed.PixelReader;
import unnamed.PlatformFactory;
import unnamed.RaceController;
import unnamed.RenderContext;
import unnamed.Screen;
import unnamed.Texture;
import unnamed.TouchInput;

/**
 * The launcher: sets the platform up, loads the game's data, starts the race and steps it every
 * 25 ms on the main looper, feeding it keys, touches and the tilt.
 */
public class GameAppBase extends Activity implements SensorEventListener {
    /** Stand-in for the GL view: the context frames draw into and the pixel reader. */
    public static class GameView {
        public RenderContext context = new RenderContext();
        PixelReader pixelReader = new PixelReader();

        public PixelReader getPixelReader() {
            return pixelReader;
        }
    }

    public static final int STEP_MS = 25;
    public static GameView renderer = new GameView();
    public AndroidPlatformFactory factory;
    public RaceController race;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable step = new Runnable() {
        public void run() {
            race.update(0.025f);
            race.render(renderer.context);
            InputState.flushPending();
            handler.postDelayed(this, STEP_MS);
        }
    };

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        Texture.assets = getAssets();
        // The game's view fills the screen.
        Screen.setSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        factory = new AndroidPlatformFactory(this);
        PlatformFactory.setCurrent(factory);
        GameEngine engine = GameEngine.getInstance();
        try {
            InputStream in = getAssets().open("scripts.bin");
            try {
                engine.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("game data missing", e);
        }
        GameConfig.load(engine);
        race = new RaceController(new MapLoader(GameConfig.track()));
        race.smokeTexture = Texture.load("smoke.png");
        race.sparkTexture = Texture.load("spark.png");
        race.start();
        GameConfig.requestItems(engine);
        engine.getEvent(GameEngine.RACE_START).trigger();
        SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    /** The race steps only while the game is in front. */
    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(step, STEP_MS);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(step);
        if (race.started) {
            // A frame through the race's pause stops the engine sound; the first frame back plays it again.
            boolean paused = GameConfig.paused;
            GameConfig.paused = true;
            race.update(0.025f);
            GameConfig.paused = paused;
        }
        super.onPause();
    }

    /** Leaving the game starts the reminder (InformService); coming back stops it. */
    @Override
    protected void onStop() {
        startService(new Intent(this, InformService.class));
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopService(new Intent(this, InformService.class));
    }

    /**
     * The services keep what this Activity's factory gave them (PlatformFactory.setCurrent), so a
     * finished game ends its process, and the next start is a fresh one.
     */
    @Override
    protected void onDestroy() {
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
        super.onDestroy();
        if (isFinishing()) {
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return InputState.onKeyEvent(factory.getInputMapper().map(keyCode), 1) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return InputState.onKeyEvent(factory.getInputMapper().map(keyCode), 2) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A move reports every finger; the other actions only the finger at the action index.
        boolean move = e.getActionMasked() == MotionEvent.ACTION_MOVE;
        for (int i = move ? 0 : e.getActionIndex(), n = move ? e.getPointerCount() : i + 1; i < n; i++)
            TouchInput.onTouch(e.getActionMasked(), e.getPointerId(i), (int) e.getX(i), (int) e.getY(i), e.getEventTime());
        return true;
    }

    /** Landscape: tilting the device sideways reads on its y axis. */
    @Override
    public void onSensorChanged(SensorEvent event) {
        factory.getSensor().setTilt(event.values[1]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

/*
 * Under Robolectric, each test starts the game's Activity with GameApps.start and lets the startup
 * scripts run on the main looper. It then drives the platform services the way the game does:
 * analytics, online config, screen capture and sharing, URL and SIM queries, dialogs and the
 * loading bar, the reminder service, music and sound, and record storage. MobclickAgent keeps
 * logged events as strings in its events list, cleared before start, so asserts read exactly what
 * was logged. run reads a ScriptAction from raw bytes, executes it against the engine's subject
 * and idles the looper.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.eden.GameAppBase;
import cn.eden.R;
import cn.eden.ui.CustomProgressDialog;
import cn.eden.ui.InformService;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** The platform services, reached as the game reaches them, in the app that the launcher starts. */
@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {
    ActivityController<GameAppBase> controller;
    GameAppBase app;
    GameEngine engine;

    @Before
    public void start() throws Exception {
        // Cleared before the app starts, so the start script's events are still there for
        // analyticsAndOnlineConfig.
        MobclickAgent.events.clear();
        app = (controller = GameApps.start()).get();
        engine = GameEngine.getInstance();
        // Idling runs what startup posted to the main thread, such as the start script's dialogs
        // and events, before the test body.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void run(ScriptAction action, byte... data) {
        action.read(new PacketReader(new ByteArrayInputStream(data)));
        action.execute(engine, engine.subject, () -> { });
        // Idling again lets anything the action posted to the UI thread happen before the caller's
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void analyticsAndOnlineConfig() throws Exception {
        assertTrue(MobclickAgent.events.contains("race_start")); // the race start script's LogEventAction
        MobclickAgent.events.clear();
        PlatformBase platform = PlatformFactory.current().getPlatform();
        // Each call form logs its own shape: a label after a bar, a map in braces with null-keyed
        // pairs left out, and begin and end markers for timed events.
        platform.trackEventWithLabel("lap", "3");
        platform.trackEventMap("finish", "place", "1", null, "x", "time", "61", null, null, null, null);
        platform.beginTimedEvent("race", "k", "v");
        platform.endTimedEvent("race", "k", "v");
        assertEquals(List.of("lap|3", "finish {place=1, time=61}", "begin:race", "end:race"), MobclickAgent.events);
        // The line is key=number|text; applyConfig finds the key through strings[3], writes 7 to
        // value 2 and the text to strings[1].
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), MobclickAgent.CONFIG_FILE))) {
            out.write("config=7|Double coins\n".getBytes("UTF-8"));
        }
        platform.applyConfig(3, 2, 1); // strings[3] is "config"
        assertEquals(7, engine.getValue(2));
        assertEquals("Double coins", engine.strings[1]);
    }

    @Test
    public void eventPairsAndConfigFields() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeByte(0);
        o.writeInt(0); o.writeInt(1); o.writeInt(5); o.writeInt(2); // "pickup" = variable 5; map "score"
        o.writeBoolean(false); o.writeBoolean(true); o.writeBoolean(true);
        o.writeInt(3); o.writeShort(4); // variable 3 = variable 4
        o.writeInt(1); o.writeShort(0); // unset: no pair
        o.writeInt(0); o.writeShort(6); // "race_start" = variable 6
        o.writeInt(0); o.writeShort(0); o.writeInt(0); o.writeShort(0);
        engine.setVariable(3, 11); engine.setVariable(4, 22); engine.setVariable(5, 9); engine.setVariable(6, 1);
        MobclickAgent.events.clear();
        run(new LogEventAction(), bytes.toByteArray());
        // The map pair takes the values of its variables as key and value: variable 3 holds 11 and
        // variable 4 holds 22, giving 11=22.
        assertEquals(List.of("pickup|9", "score {11=22, race_start=1}"), MobclickAgent.events);
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), MobclickAgent.CONFIG_FILE))) {
            out.write("config= |Hi\n".getBytes("UTF-8"));
        }
        engine.setValue(2, 5);
        PlatformBase platform = PlatformFactory.current().getPlatform();
        platform.applyConfig(3, 2, 0); // a blank number and no string index change nothing
        assertEquals(5, engine.getValue(2));
        assertEquals("pickup", engine.strings[1]);
    }

    @Test
    public void captureShareAndWeixin() {
        AndroidPlatform platform = (AndroidPlatform) PlatformFactory.current().getPlatform();
        PixelReader reader = GameAppBase.renderer.getPixelReader();
        reader.frameWidth = 2; // GL rows from the bottom, RGBA bytes: red, green; blue, white
        reader.frame = new int[] {0xFF0000FF, 0xFF00FF00, 0xFFFF0000, 0xFFFFFFFF};
        // Rows are flipped and the byte order changed: GL's top row, blue and white, becomes
        // bitmap row 0, so (0, 0) is blue, 0xFF0000FF as ARGB, (0, 1) is red and (1, 1) is green.
        Bitmap shot = platform.captureScreen(0, 0, 2, 2, reader);
        assertEquals(0xFF0000FF, shot.getPixel(0, 0));
        assertEquals(0xFFFF0000, shot.getPixel(0, 1));
        assertEquals(0xFF00FF00, shot.getPixel(1, 1));
        platform.shareScreen("Race", "", "My time", true, true, false, false, false, false, false, false, false, false, 0);
        // shareScreen starts a chooser; the ACTION_SEND intent inside it is its EXTRA_INTENT,
        // carrying the text and the saved picture.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("My time", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(new File(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().substring(7)).length() > 0);
        // startWeixin launches the app whose package the assert names and puts the given id on the
        // clipboard.
        platform.startWeixin("eden_race");
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("eden_race", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deviceOpensUrlAndTellsCarrier() {
        PlatformServices device = PlatformFactory.current().getNetworkHelper();
        device.openUrl("http://example.com/more");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/more", view.getDataString());
        // 46000, 46002 and 46007 are expected to give type 1, 46001 type 2, 46003 type 3 and
        // 310260 type 4.
        String[] operators = {"46000", "46002", "46007", "46001", "46003", "310260"};
        int[] types = {1, 1, 1, 2, 3, 4};
        for (int i = 0; i < operators.length; i++) {
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operators[i]);
            assertEquals(operators[i], types[i], device.getSimType());
        }
    }

    @Test
    public void dialogsReportAndLoadingBar() {
        // The race start script's LoadingBarActions showed the loading bar, then cancelled it.
        Dialog bar = ShadowDialog.getLatestDialog();
        // At test start the bar already exists but is hidden.
        assertTrue(bar instanceof CustomProgressDialog && !bar.isShowing());
        // A last byte of 1 shows the bar and 0 hides it; in the third call, after the leading 1,
        // the bytes 0 and 4 give the length of "Wait" as writeUTF would encode it.
        run(new LoadingBarAction(), (byte) 0, (byte) 1);
        assertTrue(bar.isShowing());
        run(new LoadingBarAction(), (byte) 0, (byte) 0);
        assertFalse(bar.isShowing());
        run(new LoadingBarAction(), (byte) 1, (byte) 0, (byte) 4, (byte) 'W', (byte) 'a', (byte) 'i', (byte) 't', (byte) 1);
        assertTrue(bar.isShowing());
        // The positive button writes the given 7 into variable 9; the negative one writes -2.
        DialogService.getInstance().showDialog("Buy?", "Yes", "No", 7, 0, "Unlock the car", (short) 9);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, engine.getVariable(9));
        DialogService.getInstance().showDialog("Buy?", "Yes", "No", 7, 0, "Unlock the car", (short) 9);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-2, engine.getVariable(9));
    }

    @Test
    public void reminderCountsDownAndNotifies() {
        controller.pause().stop(); // leaving the game starts the reminder
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(InformService.class.getName(), started.getComponent().getClassName());
        // The extra starts the countdown at 2.
        InformService service = Robolectric.buildService(InformService.class, started.putExtra(InformService.EXTRA_REC_LEN, 2)).create().startCommand(0, 1).get();
        service.timer.cancel(); // the test ticks the seconds
        NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each run counts down one; the notification appears only when the count reaches 0.
        service.task.run();
        assertEquals(1, service.recLen);
        assertEquals(0, shadowOf(notes).size());
        service.task.run();
        assertNotNull(shadowOf(notes).getNotification(InformService.NOTIFICATION_ID));
        service.task.run(); // past 0 the count stays
        assertEquals(0, service.recLen);
    }

    @Test
    public void musicAndSound() {
        // Every media source reports a length of 1000 ms, so idling two seconds lets the track
        // finish and set switches[5], the id given to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SoundManager audio = (SoundManager) AudioController.getInstance();
        MusicPlayer music = audio.loadMusic(0);
        music.play((short) 5);
        assertTrue(music.isPlaying() && audio.isActive());
        music.pause();
        assertFalse(music.isPlaying());
        // Resumed here so the track can run to completion while the looper idles.
        music.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(engine.switches[5]); // completion
        music.play((short) 5);
        assertNull(audio.loadMusic(1)); // no res/raw/music_1: skipped
        run(new StopMusicAction());
        assertFalse(music.isPlaying());
        music.setLooping(true);
        music.play((short) 5); // prepares again after stop
        assertTrue(music.isPlaying());
        music.release(); // no longer the manager's to play
        assertFalse(audio.isActive());
        // setLevel writes the music stream volume directly.
        audio.setLevel(3);
        assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        ShadowSoundPool pool = shadowOf(audio.soundPool);
        pool.clearPlayed(); // of the race's frames
        engine.getSound(27).play();
        ShadowSoundPool.Playback once = pool.getResourcePlaybacks(R.raw.sound_27).get(0);
        assertEquals(0, once.loop);
        SoundEffectPlayer engineSound = (SoundEffectPlayer) engine.createSound(33);
        // A loop is expected to play with loop -1, left volume 0.4 and rate 0.5, and its stream id
        // is kept in SoundManager.streamIds.
        engineSound.loop(0.4f);
        ShadowSoundPool.Playback loop = pool.getResourcePlaybacks(R.raw.sound_33).get(0);
        assertEquals(-1, loop.loop);
        assertEquals(0.4f, loop.leftVolume, 0f);
        assertEquals(0.5f, loop.rate, 0f);
        assertTrue(SoundManager.streamIds.contains(engineSound.streamId));
        // Neither a muted loop nor a play with sound off reaches the pool, so each resource keeps
        // exactly one playback.
        engineSound.muted = 1;
        engineSound.loop(1f);
        // soundOn is static and is set back right after the play.
        Options.soundOn = false;
        engine.getSound(27).play();
        Options.soundOn = true;
        assertEquals(1, pool.getResourcePlaybacks(R.raw.sound_33).size());
        assertEquals(1, pool.getResourcePlaybacks(R.raw.sound_27).size());
        // stopAll leaves the manager inactive and clears streamIds.
        audio.stopAll();
        assertFalse(audio.isActive());
        assertTrue(SoundManager.streamIds.isEmpty());
    }

    @Test
    public void storageFlagsAndBridge() throws Exception {
        RecordStore store = RecordStore.create("save");
        assertTrue(store.isEmpty());
        assertFalse(store.hasRecord(1));
        store.saveRecord(1, new byte[] {4, 2});
        // A second create of "save" reads record 1, so writes outlive the instance that made them.
        assertArrayEquals(new byte[] {4, 2}, RecordStore.create("save").readRecord(1));
        store.saveRecord(0, new byte[] {1});
        assertFalse(store.isEmpty());
        // Opening scripts.bin yields at least one byte.
        assertTrue(RecordStore.openDefault("scripts.bin").read() >= 0);
        assertTrue(engine.switches[1]); // the start script's VariableComparison: FlagStore.check("0", "0")
        // The same pair ("0", "0") passes in the start script, while ("0", "1") fails.
        assertFalse(FlagStore.check("0", "1"));
        // The start script left the bar hidden; the bridge's code 1 shows it.
        PlatformBridge.dispatch(LoadingBarBridge.SHOW_LOADINGBAR);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The save, text, ads, user-centre and tracker actions run from the data in ScriptTest.shippedEventsRun.
    }
}

/*
 * Tests the script engine on src/main/assets/scripts.bin and on hand-packed step bytes. setUp
 * reloads that data, clears RaceController.instance, gives the subject a car at (12.7, 34) with
 * view offset (100, 100), and lifts finger 0. run wraps step bytes behind a two-byte header and
 * triggers them as one ScriptState. Tests cover the shipped RACE_START, 26 and 22 events through a
 * started app, single actions, touch queries, tile conditions and dynamic value kinds.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import android.view.MotionEvent;
import cn.eden.GameAppBase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.umeng.analytics.MobclickAgent;

@RunWith(RobolectricTestRunner.class)
public class ScriptTest {
    GameEngine engine;
    Entity car;

    @Before
    public void setUp() throws IOException {
        // Cleared so scripts see no race unless a test starts one.
        RaceController.instance = null;
        engine = GameEngine.getInstance();
        engine.load(new FileInputStream("src/main/assets/scripts.bin"));
        car = new Entity();
        car.sprite = new SpriteState();
        car.sprite.position.set(12.7f, 34f);
        car.viewTransform = new ViewTransform();
        car.viewTransform.x = car.viewTransform.y = 100;
        engine.subject.setActor(car);
        // Lifting finger 0 keeps touch state from an earlier test out.
        TouchInput.onTouch(TouchInput.UP, 0, 0, 0, 0);
    }

    /** Runs the steps as one script, read the way the engine reads its data. */
    void run(int steps, int... b) {
        byte[] all = new byte[b.length + 2];
        // Byte 0 stays 0 and byte 1 holds the step count, followed by the steps, each cast to a
        // byte.
        all[1] = (byte) steps;
        for (int i = 0; i < b.length; i++)
            all[i + 2] = (byte) b[i];
        ActionList list = new ActionList();
        list.read(new PacketReader(new ByteArrayInputStream(all)));
        new ScriptState(list).trigger();
    }

    /** A touch event as Android sends it: fingers id and up at the x, y pairs. */
    static MotionEvent fingers(int action, int id, float... xy) {
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < at.length; i++) {
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Pointer ids are id and id+1 in that order; the action can carry a pointer index from bit
        // 8 up.
        return MotionEvent.obtain(0, 0, action, at.length, new int[] {id, id + 1}, at, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void shippedEventsRun() {
        // These are shared singletons, so only the increase from these baselines is checked.
        int ads = AdManager.getInstance().destroyed, resets = Tracker.getInstance().resets, saves = CaiRingService.getInstance().saves;
        GameAppBase app = GameApps.start().get();  // loads the data, starts the race, runs RACE_START
        engine = GameEngine.getInstance();
        assertTrue(engine.subject.flags[0]);
        assertTrue(engine.switches[1]);
        assertEquals(0, engine.ringLists.get(0).size);
        assertEquals(1, GameCommands.signal);
        assertTrue(MobclickAgent.events.contains("race_start"));
        assertTrue(CaiRingService.getInstance().texts.toString().contains("GO!"));
        assertEquals(ads + 1, AdManager.getInstance().destroyed);
        assertEquals(resets + 1, Tracker.getInstance().resets);
        Car player = RaceController.instance.player;
        assertTrue(engine.switches[3] && player.sprite.active); // the player's sprite read, then flagged
        // x is an int one past the player's x, and z a float one past its z; both go out as screen
        // coordinates.
        int x = (int) player.getX() + 1;
        float z = player.getZ() + 1;
        app.onTouchEvent(fingers(MotionEvent.ACTION_DOWN, 0, x, z));
        // 0x100 sets pointer index 1, so the second finger goes down at (200, 210).
        app.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 0x100, 0, x, z, 200, 210));
        // The second finger moves to (60, 70) while the first stays put.
        app.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 0, x, z, 60, 70));
        engine.getEvent(26).trigger();
        assertEquals(100, GameCommands.score);
        // Event 26 reads the touch into variables 5 and 6, so variable 5 is finger 0's x.
        assertEquals(x, engine.getVariable(5));
        assertEquals(49, engine.getVariable(7)); // the second finger moved into the car's touch radius
        assertTrue(engine.switches[2]); // the touch lies on the player's car
        // Variable 4 holds the player's z, truncated.
        assertEquals((int) player.getZ(), engine.getVariable(4));
        engine.getEvent(22).trigger();
        // Event 22 copies variable 5 into GameCommands.value, saves once and shows user centre
        // page 1.
        assertEquals(x, GameCommands.value);
        assertEquals(saves + 1, CaiRingService.getInstance().saves);
        assertTrue(UserCenter.getInstance().shown.contains(1));
        // Finger 0 lifts while finger 1 stays: the touch goes on from finger 1, off the car.
        app.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP, 0, x, z, 60, 70));
        app.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 1, 260, 260));
        engine.getEvent(26).trigger();
        // After finger 0 lifts, the touch follows finger 1, now at (260, 260).
        assertEquals(260, engine.getVariable(5));
        assertFalse(engine.switches[2]);
    }

    @Test
    public void engineStateActions() {
        // Set true so the comparison's false answer visibly overwrites it.
        engine.switches[4] = true;
        run(3, 20, 0, 0, 0, 0, 2,  // VariableComparison with an unset side: false
            9, 0, 4,               // SetFlagAction switches[4] = its answer
            0, 3, 0, 0);           // ActionTrigger type 3: itemLists[0]
        // The comparison step leaves the static ScriptState.operation at 2.
        assertEquals(2, ScriptState.operation);
        assertFalse(engine.switches[4]);
        // Only item list 0 is reset; car list 0 keeps the two entries loaded from the data.
        assertEquals(0, engine.itemLists.get(0).size);
        assertEquals(2, engine.carLists.get(0).size);
        try {
            // List type 7 matches no list, so the reset hits null and throws NullPointerException.
            run(1, 0, 7, 0, 0); // an unknown list type leaves no list to reset
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            // Step type 30 is rejected with IllegalStateException.
            run(1, 30, 0); // an unknown step type, not a condition of kind 0
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * Runs query type `type` into variables 1 and 2, both preset to -1, and packs them as
     * v1*1000+v2. For example, (13, 24) gives 13024 and an untouched pair gives -1001.
     */
    int query(int type) {
        engine.setVariable(1, -1);
        engine.setVariable(2, -1);
        run(1, 7, type, 0, 1, 0, 2);
        return engine.getVariable(1) * 1000 + engine.getVariable(2);
    }

    @Test
    public void touchQueries() {
        // Finger 0 goes down at (10, 20) and moves to (13, 24) 100 ms later; finger 1 touches and
        // lifts at (130, 130).
        TouchInput.onTouch(TouchInput.DOWN, 0, 10, 20, 1000);
        TouchInput.onTouch(TouchInput.MOVE, 0, 13, 24, 1100);
        TouchInput.onTouch(TouchInput.POINTER_DOWN, 1, 130, 130, 1100);
        TouchInput.onTouch(TouchInput.POINTER_UP, 1, 130, 130, 1100);
        new Renderer();
        // 13024 is the current point (13, 24), 10020 the down point (10, 20), 3004 the move (3, 4)
        // between them, and -1001 both variables left unset.
        int[] expected = {13024, 10020, 130130, 130130, 3004, 13024, 24999, 3004, 2499999, 30040, 44999, 30030, -1001};
        for (int type = 0; type <= 12; type++) {
            // Types 10 and 11 need finger 1 down again before the query.
            if (type == 10 || type == 11)
                TouchInput.onTouch(TouchInput.POINTER_DOWN, 1, 130, 130, 1100);
            assertEquals("type " + type, expected[type], query(type));
        }
        // Finger 2 goes down first, then finger 1 lifts.
        TouchInput.onTouch(TouchInput.POINTER_DOWN, 2, 0, 0, 1100);
        TouchInput.onTouch(TouchInput.POINTER_UP, 1, 130, 130, 1100);
        assertEquals(-1001, query(10)); // finger 1 has left while finger 2 stays
    }

    @Test
    public void tileConditionAnswers() {
        // A 40 by 40 car at (-20, 0, -20) that uses the view transform at (100, 100) for
        // collisions.
        car.width = car.height = 40;
        car.collisionTransform = car.viewTransform;
        car.position.set(-20, 0, -20);
        boolean[] answers = new boolean[5];
        // Finger 0 goes down at (110, 90). Each kind 0 to 3 is then followed by SetFlagAction into
        // switches[1].
        TouchInput.onTouch(TouchInput.DOWN, 0, 110, 90, 0);
        for (int kind = 0; kind < 4; kind++) {
            run(2, 21, kind, 9, 0, 1);
            answers[kind] = engine.switches[1];
        }
        // CANCEL ends the touch, so kind 0 at the same point now answers false.
        TouchInput.onTouch(TouchInput.CANCEL, 0, 110, 90, 0);
        run(2, 21, 0, 9, 0, 1);
        answers[4] = engine.switches[1];
        // Inside the bounds; outside the screen rectangle (-20, -20, 40, 40); beyond radius -20; not in -20..-20; untouched once cancelled.
        assertArrayEquals(new boolean[] {true, false, false, false, false}, answers);
    }

    @Test
    public void dynamicValueKinds() throws IOException {
        // Kind 5 reads number 3 as 7, so 7.8 is truncated.
        engine.setNumber(3, 7.8f);
        new Renderer().state.values[2] = 6;
        // Property index 1 is 5, which kind 4 returns.
        car.properties = new IntArrayHolder(new int[] {0, 5});
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        // Kind 0 is a literal: 11.
        d.writeByte(0); d.writeInt(11);
        d.writeByte(1); d.writeInt(0); d.writeByte(0); d.writeInt(2);   // lists[0][literal 2]
        d.writeByte(2); d.writeInt(0); d.writeInt(1);                   // arrays[0][1]
        // Kind 3 with 2 reads renderer state value 2, set to 6 above.
        d.writeByte(3); d.writeInt(2); d.writeInt(0);
        d.writeByte(4); d.writeInt(1); d.writeInt(0);
        d.writeByte(5); d.writeInt(3);
        d.writeByte(6); d.writeInt(4);
        PacketReader rs = new PacketReader(new ByteArrayInputStream(bytes.toByteArray()));
        int[] got = new int[7];
        for (int i = 0; i < 7; i++) {
            DynamicValue v = new DynamicValue();
            v.read(rs);
            got[i] = v.evaluate(car);
        }
        // 9 and 2 follow from the data ScriptData writes: lists[0] is 5, 7, 9 and arrays[0] is 1,
        // 2, 3.
        assertArrayEquals(new int[] {11, 9, 2, 6, 5, 7, 0}, got);
    }
}

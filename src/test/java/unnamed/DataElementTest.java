/*
 * Data elements of several kinds are read from packets built byte by byte in the order each reader
 * consumes them, then drawn, updated, triggered or copied. The asserts check what a Recorder
 * captured or what the element's fields hold afterwards. packet turns a writer lambda into a
 * PacketReader, base writes the header that the Sprite elements share, and Recorder logs the
 * context position, offset and frame at each draw. GameEngine and Renderer are singletons shared
 * with other tests, so ownVariables swaps in a fresh variable array before each test. restore then
 * puts back the old variables, element lists and renderer and sets the screen to 800 by 480.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Data elements read from packets written as the data holds them, then run as the engine runs them. */
public class DataElementTest {
    /**
     * Lets each test write a packet's fields inline as a lambda; the body runs once, into memory,
     * before any reading starts.
     */
    interface Body { void write(DataOutputStream out) throws IOException; }

    /**
     * The whole body is written before the reader is made, so the element under test sees a finite
     * stream that ends exactly where the test's writes end.
     */
    static PacketReader packet(Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        body.write(new DataOutputStream(bytes));
        return new PacketReader(new ByteArrayInputStream(bytes.toByteArray()));
    }

    // Element base fields: variable, ignoreOffset, then layers of one node each (two offsets).
    static void base(DataOutputStream out, int variable, boolean ignoreOffset, int layers) throws IOException {
        out.writeShort(variable);
        out.writeBoolean(ignoreOffset);
        out.writeByte(layers);
        // Each layer adds eight bytes, two zero floats, so the element's offsets never move what
        // the asserts expect.
        for (int i = 0; i < layers; i++) { out.writeFloat(0); out.writeFloat(0); }
    }

    /** Records where each node is drawn. */
    static class Recorder extends RenderContext {
        /**
         * Items and their recorded positions are kept in two parallel lists, so index i of at
         * belongs to index i of items.
         */
        final ArrayList<Object> items = new ArrayList<Object>();
        final ArrayList<float[]> at = new ArrayList<float[]>();
        @Override public void draw(Object item) {
            // super.draw runs first so the context's own state, such as the drawCount checked in
            // elementsDrawNothingWithoutTheirList, changes as it would without recording.
            super.draw(item);
            // The cast means every drawn item must be a Serializer; anything else fails the test
            // with a ClassCastException.
            Serializer s = (Serializer) item;
            items.add(item);
            // x and y are read at the moment of drawing, so they capture the transform in effect
            // for that node rather than where the context ends up; offsetX and frame are the
            // node's own values at that moment.
            at.add(new float[] {x, y, s.offsetX, s.frame});
        }
    }

    /**
     * Hold the engine's own variables and element lists during a test so restore can put them
     * back.
     */
    private int[] variables;
    private ObjectList elementLists;
    /**
     * Captured when JUnit creates the test instance, which it does for each test method, so
     * restore puts this renderer back even when a test has replaced Renderer.instance.
     */
    private final Renderer renderer = Renderer.instance;

    // The engine and renderer are shared with other tests: give these their own variables and lists.
    @Before
    public void ownVariables() {
        GameEngine engine = GameEngine.getInstance();
        variables = engine.variables;
        elementLists = engine.elementLists;
        // Sixty-four zeroed slots: every variable index these tests set, up to 14, starts at 0
        // whatever earlier tests stored.
        engine.variables = new int[64];
    }

    @After
    public void restore() {
        // Set to 800 by 480 rather than to a saved size; the spawn test changes it.
        Screen.setSize(800, 480);
        GameEngine.getInstance().variables = variables;
        GameEngine.getInstance().elementLists = elementLists;
        Renderer.instance = renderer;
    }

    @Test
    public void spawnConfigCreatesComponentScaledToScreenAndTransform() throws IOException {
        Sprite sprite = new SpawnConfig();
        sprite.read(packet(out -> {
            base(out, 0, false, 0);
            // Four shorts for the rectangle, then the grid 3 by 2, which the asserts read back
            // unchanged.
            for (int v : new int[] {10, 20, 30, 40, 3, 2}) out.writeShort(v);
            out.writeBoolean(true); out.writeFloat(2); out.writeFloat(4);
            out.writeBoolean(true); out.writeFloat(-30); out.writeFloat(30);
        }));
        // Against the 800 by 480 that restore sets, 1600 by 1440 doubles x and triples y: the
        // rectangle (10, 20, 30, 40) is expected at position (20, 60) with size (60, 120).
        Screen.setSize(1600, 1440);
        Transform transform = new Transform();
        // Speeds scale with the transform and angles don't: the written 2 and 4 are expected as 3
        // and 6 under scale 1.5, while -30 and 30 come out as written.
        transform.scale = 1.5f;
        SpawnComponent c = (SpawnComponent) sprite.createComponent(new Renderer(), transform);
        assertEquals(7, c.type);
        assertSame(transform, c.transform);
        assertEquals(20, c.position.x, 0); assertEquals(60, c.position.y, 0);
        assertEquals(60, c.size.x, 0); assertEquals(120, c.size.y, 0);
        assertEquals(3, c.grid.x, 0); assertEquals(2, c.grid.y, 0);
        assertEquals(3, c.minSpeed, 0); assertEquals(6, c.maxSpeed, 0);
        assertEquals(-30, c.minAngle, 0); assertEquals(30, c.maxAngle, 0);
        assertTrue(c.randomize && c.loop);
    }

    @Test
    public void progressBarDrawsAtItsProgress() throws IOException {
        Sprite bar = new ProgressBarSprite();
        bar.read(packet(out -> {
            base(out, 0, false, 1);
            // The rectangle from (10, 5) to (110, 25), then the int variable indices 11 and 12.
            out.writeFloat(10); out.writeFloat(5); out.writeFloat(110); out.writeFloat(25);
            out.writeInt(11); out.writeInt(12);
        }));
        // The expected point matches a progress of 30 out of 60: x 60 is the left edge 10 plus
        // half the width of 100, and y 15 is midway between 5 and 25.
        GameEngine.getInstance().setVariable(11, 30);
        GameEngine.getInstance().setVariable(12, 60);
        Recorder rc = new Recorder();
        bar.draw(rc);
        assertEquals(1, rc.items.size());
        assertEquals(60, rc.at.get(0)[0], 0);
        assertEquals(15, rc.at.get(0)[1], 0);
    }

    @Test
    public void indexedSpriteNodeDrawsThePickedElementAndTriggers() throws IOException {
        Sprite node = new IndexedSpriteNode();
        node.read(packet(out -> {
            // Variable 13 picks the element and ignoreOffset is true; the int 0 and the floats 100
            // and 50 follow.
            base(out, 13, true, 0);
            out.writeInt(0);
            out.writeFloat(100); out.writeFloat(50);
        }));
        GameEngine engine = GameEngine.getInstance();
        // Loads the shipped scripts with a relative path, so the element lists come from the real
        // data and the test must run from the project root.
        engine.load(new FileInputStream("src/main/assets/scripts.bin")); // the game's element lists
        ObjectList list = engine.elementLists.getList(0);
        // The first three elements get offset 7 and frame 4; the asserts show both read 0 while
        // drawn and offsetX is 7 again after the draw.
        for (int i = 0; i < 3; i++) {
            Serializer s = (Serializer) list.get(i);
            s.offsetX = 7; s.frame = 4;
        }
        engine.setVariable(13, 4);
        Recorder rc = new Recorder();
        node.draw(rc);
        // 4 wraps to the second of three; drawn under the node's transform, without its own offset.
        assertSame(list.get(1), rc.items.get(0));
        assertArrayEquals(new float[] {100, 50, 0, 0}, rc.at.get(0), 0);
        assertEquals(7, ((Serializer) list.get(1)).offsetX, 0);
        // The context's x is back to 0 once the draw returns, so the node's move to (100, 50) is
        // undone.
        assertEquals(0, rc.x, 0);
        node.trigger();
        // After trigger, variable 0 is expected to hold 4, the same value variable 13 was given.
        assertEquals(4, engine.getVariable(0));
    }

    @Test
    public void segmentLayerDrawsAndUpdatesEachSlotsSegments() throws IOException {
        SegmentLayer layer = new SegmentLayer();
        layer.read(packet(out -> {
            base(out, 0, false, 1);
            out.writeShort(5);
            // From these values two segments are expected: one at (10, 20) with frame 0 and one at
            // (30, 40) with frame 1.
            for (int v : new int[] {10, 20, 30, 40, 99}) out.writeShort(v);
            out.writeInt(2);
        }));
        Recorder rc = new Recorder();
        layer.draw(rc);
        assertEquals(2, rc.items.size());
        assertArrayEquals(new float[] {10, 20, 0, 0}, rc.at.get(0), 0);
        assertArrayEquals(new float[] {30, 40, 0, 1}, rc.at.get(1), 0);
        final int[] ticks = new int[2];
        // A stub state counts updates and keeps the last tick, so the assert checks that
        // update(25) reaches the layer's node exactly once, with 25.
        layer.getLayer(0).node.state = new ActorState(null) {
            @Override public void update(int tick) { ticks[0]++; ticks[1] = tick; }
            @Override public void render(RenderContext r) { }
        };
        layer.update(25);
        assertArrayEquals(new int[] {1, 25}, ticks);
    }

    @Test
    public void elementsDrawNothingWithoutTheirList() throws IOException {
        Sprite node = new IndexedSpriteNode();
        node.read(packet(out -> {
            base(out, 0, false, 0);
            out.writeInt(0);
            out.writeFloat(0); out.writeFloat(0);
        }));
        // A fresh top-level list whose only entry, list 0, is still empty at the first draw.
        GameEngine.getInstance().elementLists = new ObjectList();
        ObjectList list = new ObjectList();
        GameEngine.getInstance().elementLists.add(list);
        Recorder rc = new Recorder();
        // With list 0 empty, draw records nothing.
        node.draw(rc);
        list.add(new Serializer());
        // With one element in list 0, a last argument of 1 draws nothing and 0 draws that element
        // once, as the context's drawCount shows.
        node.drawRegion(rc, 0, 0, 0, 1);
        assertEquals(0, rc.drawCount);
        node.drawRegion(rc, 0, 0, 0, 0);
        assertEquals(1, rc.drawCount);
    }

    @Test
    public void quadPacketReadsItsPointsAfterItsRectangle() throws IOException {
        QuadPacket quad = new QuadPacket();
        quad.read(packet(out -> {
            // Id 9 then the floats 1 to 8: bottom is expected as the fourth and x1 as the fifth,
            // so the four rectangle values come before the first point.
            out.writeShort(9);
            for (int i = 1; i <= 8; i++) out.writeFloat(i);
        }));
        assertEquals(9, quad.id);
        assertEquals(4, quad.bottom, 0);
        assertEquals(5, quad.x1, 0);
    }

    @Test
    public void vehicleInfoReadsCopiesAndAttachesItsParts() throws IOException {
        VehicleInfo info = new VehicleInfo();
        info.read(packet(out -> {
            // Name "truck", shorts 2 and 8, then two entries each led by a byte 1 with event ids
            // 40 and 41, and a closing byte 0; rearPart stays null while frontPart gets event 41.
            out.writeUTF("truck"); out.writeShort(2); out.writeShort(8);
            out.writeByte(1); out.writeShort(40); out.writeShort(0);
            out.writeByte(1); out.writeShort(41); out.writeShort(0);
            out.writeByte(0);
        }));
        assertNull(info.rearPart);
        assertEquals(41, info.frontPart.event);
        info.flags[3] = true;
        Entity actor = new Entity();
        // The copy is expected to own new stats but share the parts array, keep the flags set on
        // the original and belong to the given actor.
        VehicleInfo copy = info.copy(actor);
        assertEquals("truck", copy.toString());
        assertEquals(8, copy.stats.range.max);
        assertNotSame(info.stats, copy.stats);
        assertSame(info.parts, copy.parts);
        assertTrue(copy.flags[3]);
        assertSame(actor, copy.getEntity());
        // initParts changes engine.subject and the events, state shared by all tests, so both are
        // saved first and restored in finally even when an assert fails.
        GameEngine engine = GameEngine.getInstance();
        VehicleInfo subject = engine.subject;
        ScriptState[] events = engine.events;
        try {
            copy.initParts();
            assertSame(copy, engine.subject);
            // After initParts, the engine's event 40 carries the steps of the first part.
            assertSame(info.parts[0].steps, engine.getEvent(40).steps);
        } finally {
            engine.subject = subject;
            engine.events = events;
        }
    }

    @Test
    public void objectArrayLoaderFillsItsChannel() throws IOException {
        ObjectArrayLoader loader = new ObjectArrayLoader();
        loader.read(packet(out -> {
            // Duration 2, shorts 3 and 6, then 18 floats read as six Vector3 keyframes; keyframe 1
            // holds floats 3, 4 and 5, so its z is 5.
            out.writeFloat(2); out.writeShort(3); out.writeShort(6);
            for (int i = 0; i < 18; i++) out.writeFloat(i);
        }));
        assertEquals(2, loader.channel.duration, 0);
        assertEquals(5, ((Vector3) loader.channel.keyframes[1]).z, 0);
        AnimationState saved = new AnimationState();
        saved.time = 1.5f;
        // Restoring a saved state at time 1.5 is expected to leave a duration of 3.
        loader.restore(saved);
        assertEquals(3, loader.channel.duration, 0);
    }

    @Test
    public void vec5InterpolatorKeepsOneKeyFrameAndInterpolates() throws IOException {
        Vec5Interpolator track = new Vec5Interpolator();
        track.read(packet(out -> {
            // Two keyframes, each a time and five floats; only one is kept, and its value carries
            // the later frame's 9s.
            out.writeShort(2);
            out.writeFloat(0); for (int i = 0; i < 5; i++) out.writeFloat(1);
            out.writeFloat(4); for (int i = 0; i < 5; i++) out.writeFloat(9);
        }));
        assertEquals(1, track.keyFrames.size());
        Transform2D last = (Transform2D) ((KeyFrame) track.keyFrames.elementAt(0)).value;
        assertEquals(9, last.getRot(), 0);
        // Interpolating from a fresh Transform2D towards the kept frame at 1 of 4 is expected to
        // give translation x 2 and y scale 3.
        Transform2D mid = (Transform2D) track.interpolate(new Transform2D(), last, 1, 4);
        assertEquals(2, mid.getTx(), 0);
        assertEquals(3, mid.getScaleY(), 0);
    }

    @Test
    public void angleTrackNodeMovesItsParentOnItsThreePaths() throws IOException {
        AngleTrackNode node = new AngleTrackNode();
        node.mode = 1;
        node.end.set(90, 180);
        node.stepVariable = 14;
        // readSettings reads only one boolean here, false, which turns the node off; mode, end and
        // stepVariable are set directly beforehand.
        node.readSettings(packet(out -> out.writeBoolean(false)));
        assertFalse(node.enabled);
        Serializer parent = new Serializer();
        // The parent is anchored at (10, 20); the end's first value, 90, becomes maxAngle.
        node.attach(parent, 10, 20, true);
        assertEquals(90, node.maxAngle, 0);
        // In mode 1, with variable 14 and the angle both at 45, the parent is expected at (10,
        // 110) and the angle at 90; mode 2 from 45 is expected at (55, 20); mode 3 at angle 0
        // stays within 1 of the anchor.
        GameEngine.getInstance().setVariable(14, 45);
        node.angle = 45;
        node.updateTarget(parent);
        assertEquals(10, parent.getX(), 0); assertEquals(110, parent.getY(), 0);
        assertEquals(90, node.angle, 0);
        node.mode = 2;
        node.angle = 45;
        node.updateTarget(parent);
        assertEquals(55, parent.getX(), 0); assertEquals(20, parent.getY(), 0);
        node.mode = 3;
        node.angle = 0;
        node.updateTarget(parent);
        assertEquals(10, parent.getX(), 1); assertEquals(20, parent.getY(), 1);
    }

    @Test
    public void lazyEntityRefResolvesThroughTheRendererOnce() throws IOException {
        MapLoader map = new MapLoader(GameConfig.track()); // its actor 1 is an Entity
        LazyEntityRef ref = new LazyEntityRef();
        // The ref holds only id 1 until getEntity; after the map's entities are cleared it still
        // returns the same actor, so the lookup is done once and kept.
        ref.readEntityId(packet(out -> out.writeShort(1)));
        assertSame(map.actors[1], ref.getEntity());
        map.entities.clear();
        assertSame(map.actors[1], ref.getEntity());
    }

    @Test
    public void typedValueGivesItsText() {
        // Type codes 2, 4 and 6 give the text of an int, a double and a string; code 9 gives null.
        assertEquals("5", new TypedValue((byte) 2, 5).asString());
        assertEquals("1.5", new TypedValue((byte) 4, 1.5).asString());
        assertEquals("go", new TypedValue((byte) 6, "go").asString());
        assertNull(new TypedValue((byte) 9, "go").asString());
    }
}

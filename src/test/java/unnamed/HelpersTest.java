/*
 * Small utility classes are checked one behaviour each. Pools and stacks hand objects back last
 * in, first out, StringBuilderLite and ActorList grow past their first capacity, and ElapsedTimer
 * measures from creation or reset. Rgba packs four bytes into one int, ActorCloner registers
 * copies with the current renderer, and cars sort by how far they have gone. The car helper builds
 * a Car from a loaded CarConfig and sets its track position and lap state directly, so the
 * ordering test controls every compared value.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class HelpersTest {
    @Test
    public void poolsHandOutInStackOrder() {
        ObjectPool vectors = new ObjectPool(4, 4);
        Vector2 first = vectors.next();
        Vector2 second = vectors.next();
        assertNotSame(first, second);
        // release(1) gives back the most recent object, so the next call returns second again.
        vectors.release(1);
        assertSame(second, vectors.next());
        RotationPool rotations = new RotationPool(2, 2);
        Rotation r = rotations.acquire();
        rotations.release(1);
        assertSame(r, rotations.acquire());
        rotations.acquire();
        try {
            // Capacity 2 with two objects out: the third acquire runs past the array and throws
            // ArrayIndexOutOfBoundsException.
            rotations.acquire();
            fail("past capacity");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void objectStackGrowsAndPopsLastFirst() {
        // Initial capacity 1, so the second push makes it grow.
        ObjectStack stack = new ObjectStack(1);
        TreeNode a = new TreeNode(0), b = new TreeNode(1);
        stack.push(a);
        stack.push(b);
        assertEquals(2, stack.count());
        assertSame(b, stack.pop());
        assertSame(a, stack.pop());
    }

    @Test
    public void stringBuilderLiteGrowsAndClears() {
        StringBuilderLite text = new StringBuilderLite();
        text.append("").append("lap ").append('3').append(" of a race longer than sixteen chars");
        assertEquals("lap 3 of a race longer than sixteen chars", text.toString());
        text.clear();
        assertEquals("go", text.append("go").toString());
    }

    @Test
    public void elapsedTimerCountsFromReset() throws InterruptedException {
        ElapsedTimer timer = new ElapsedTimer();
        Thread.sleep(20);
        assertTrue(timer.elapsedMillis() >= 20f);
        timer.reset();
        assertTrue(timer.elapsedMillis() < 20f);
    }

    @Test
    public void rgbaPacksAndSwaps() {
        Rgba c = new Rgba();
        c.alpha = 1; c.red = 2; c.green = 3; c.blue = 4;
        // Bytes are packed alpha, red, green, blue from the high end; swapPairs swaps alpha with
        // red and green with blue, turning 0x01020304 into 0x02010403.
        assertEquals(0x01020304, c.toInt());
        c.swapPairs();
        assertEquals(0x02010403, c.toInt());
        Rgba d = new Rgba();
        d.copyFrom(c);
        assertTrue(d.equalsColor(c));
        d.clear();
        assertEquals(0, d.toInt());
        // Red 0x80 is negative as a byte, yet the expected 0x10800000 shows it is masked and
        // doesn't spread into the alpha byte.
        d.alpha = 0x10; d.red = (byte) 0x80;
        assertEquals(0x10800000, d.toInt());
    }

    @Test
    public void actorListGrowsAndClonerRegistersCopies() {
        ActorList list = new ActorList();
        for (int i = 0; i < 33; i++)
            list.add(new Serializer());
        assertEquals(33, list.size());
        // After 33 adds the backing array holds 64 slots.
        assertEquals(64, list.items.length);
        list.clear();
        assertEquals(0, list.size());

        ActorCloner cloner = new ActorCloner();
        cloner.filter = new ActorFilter();
        Serializer actor = new Serializer();
        actor.id = 5;
        // With no current renderer process returns null; once a Renderer is built, the copy keeps
        // id 5 and is that renderer's first entity.
        Renderer.instance = null;
        assertNull(cloner.process(actor));
        Renderer renderer = new Renderer();
        Serializer copy = cloner.process(actor);
        assertNotSame(actor, copy);
        assertEquals(5, copy.id);
        assertSame(copy, renderer.entities.get(0));
    }

    static Car car(Track track, float trackPos, int laps, boolean lapReady) {
        CarConfig config = new CarConfig(1, 2, 0.5f, 1, 2, new Vector3(), new Vector3(), new Vector3(), new Vector3(), new Vector3());
        config.load();
        Car car = new Car(config);
        car.track = track;
        car.trackPos = trackPos;
        car.lapCount = (short) laps;
        car.lapReady = lapReady;
        return car;
    }

    @Test
    public void carsAreOrderedFarthestFirstAndTiesKeepTheirOrder() {
        Track track = new Track(new Surface(new Vector3[] {new Vector3(0, 0, 0), new Vector3(100, 0, 0),
            new Vector3(100, 0, 100), new Vector3(0, 0, 100)}), null, null); // 400 a lap
        Car[] cars = {car(track, 50, 0, false), car(track, 10, 1, false), car(track, 300, 0, true), car(track, 50, 0, false)};
        Car[] sorted = new Car[4];
        SpatialIndex.build(cars, sorted, new ActorDistanceComparator());
        // cars[2] leads, then cars[1] on its second lap; cars[0] and cars[3] tie at 50 and keep
        // their input order.
        assertArrayEquals(new Car[] {cars[2], cars[1], cars[0], cars[3]}, sorted);
    }
}

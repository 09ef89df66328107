/*
 * Physics pieces run on hand-built data: an AABB tree of fat boxes and a maximum-length constraint
 * solved through its velocity and position steps. Also covered are a solver that turns a chain's
 * local points into world points and a normal, a body's collision filter, and the math helpers.
 * box builds a box from two corners, and query collects every proxy id the tree reports
 * overlapping an area. twoBodies and rope set up two bodies of inverse mass 1, the second placed
 * and moving along x.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import org.junit.Test;

public class PhysicsTest {
    static BoundingBox box(float x0, float y0, float x1, float y1) {
        BoundingBox box = new BoundingBox();
        box.lower.set(x0, y0);
        box.upper.set(x1, y1);
        return box;
    }

    static ArrayList<Integer> query(final AabbTree tree, BoundingBox area) {
        final ArrayList<Integer> found = new ArrayList<Integer>();
        tree.query(new ProxyVisitor() {
            public boolean visit(int id) { found.add(id); return true; }
        }, area);
        return found;
    }

    @Test
    public void aabbTreeCreatesMovesDestroysAndQueriesProxies() {
        AabbTree tree = new AabbTree();
        // Each proxy is stored with a margin of 0.1, so a's fat box starts at -0.1.
        int a = tree.createProxy(box(0, 0, 1, 1), "a");
        int b = tree.createProxy(box(5, 5, 6, 6), "b");
        for (int i = 0; i < 12; i++) // 14 leaves need 27 nodes: the pool grows past 16
            tree.createProxy(box(20 + 3 * i, 0, 21 + 3 * i, 1), i);
        assertEquals("[" + a + "]", query(tree, box(0, 0, 2, 2)).toString());
        assertEquals("a", tree.getUserData(a));
        assertEquals(-0.1f, tree.getFatBox(a).lower.x, 1e-6f);
        // inside its fat box the proxy stays; out of it it is moved
        assertFalse(tree.moveProxy(a, box(0.05f, 0.05f, 1.05f, 1.05f), new Vector2(0.05f, 0.05f)));
        assertTrue(tree.moveProxy(a, box(10, 10, 11, 11), new Vector2(9, 9)));
        assertTrue(query(tree, box(0, 0, 2, 2)).isEmpty());
        assertEquals("[" + a + "]", query(tree, box(10, 10, 10.5f, 10.5f)).toString());
        assertEquals(29.1f, tree.getFatBox(a).upper.x, 1e-4f); // twice the displacement ahead
        tree.destroyProxy(b);
        assertTrue(query(tree, box(5, 5, 6, 6)).isEmpty());
        // The id freed by destroying b is handed to the next proxy.
        assertEquals(b, tree.createProxy(box(7, 7, 8, 8), "c"));
        // 14 proxies remain: a, c and the twelve in the row.
        assertEquals(14, query(tree, box(-100, -100, 100, 100)).size());
    }

    static StepData twoBodies(float xB, float vB) {
        StepData data = new StepData(2);
        data.positions[1].center.set(xB, 0);
        data.velocities[1].linear.set(vB, 0);
        // invDt 60 stands for a step of 1/60 second.
        data.step.invDt = 60;
        return data;
    }

    static SuspensionConstraint rope(float maxLength) {
        ConstraintDef def = new ConstraintDef();
        def.bodyA = new BodyOwner();
        def.bodyB = new BodyOwner();
        def.bodyA.invMass = def.bodyB.invMass = 1;
        def.bodyB.islandIndex = 1;
        def.maxLength = maxLength;
        return new SuspensionConstraint(new PhysicsContext(), def);
    }

    @Test
    public void suspensionPullsOnlyWhenStretchedThroughThePool() {
        SuspensionConstraint taut = rope(1);
        StepData data = null;
        for (int i = 0; i < 20; i++) { // the pool holds 10: every pass gives back what it took
            // Bodies 2 apart on a rope of 1 with relative speed 1: the impulse removes that speed
            // evenly, leaving both at 0.5, and each position moves 0.1, so the rope is still
            // stretched and solvePosition returns false.
            data = twoBodies(2, 1);
            taut.preSolve(data);
            taut.applyImpulse(data);
            assertFalse(taut.solvePosition(data));
        }
        assertEquals(0.5f, data.velocities[0].linear.x, 1e-5f);
        assertEquals(0.5f, data.velocities[1].linear.x, 1e-5f);
        assertEquals(0.1f, data.positions[0].center.x, 1e-5f); // corrected by at most 0.2
        assertEquals(1.9f, data.positions[1].center.x, 1e-5f);

        SuspensionConstraint slack = rope(1);
        // At 0.5 apart the rope is slack: the velocity is untouched and solvePosition returns
        // true.
        data = twoBodies(0.5f, 5);
        slack.preSolve(data);
        slack.applyImpulse(data);
        assertEquals(5f, data.velocities[1].linear.x, 0f);
        assertTrue(slack.solvePosition(data));

        SuspensionConstraint met = rope(1);
        for (int i = 0; i < 20; i++)
            met.preSolve(twoBodies(0, 0)); // anchors together: nothing applied, pool given back
    }

    @Test
    public void chainSolverFillsTheWorldPointsOfItsThreeKinds() {
        ChainSolver solver = new ChainSolver();
        ChainConstraint chain = new ChainConstraint();
        BodyTransform identity = new BodyTransform();
        chain.pointCount = 1;
        chain.points[0].localPoint.set(3, 0);
        // The expected 1.75 is halfway between 1, the origin pushed out by radius 1, and 2.5, the
        // point at 3 pulled back by 0.5; the direction is +x.
        solver.solveConstraint(chain, identity, 1, identity, 0.5f);
        assertEquals(1.75f, solver.points[0].x, 1e-5f);
        assertEquals(1f, solver.direction.x, 1e-5f);

        chain.type = 1;
        chain.localNormal.set(0, 1);
        chain.points[0].localPoint.set(0, 0.5f);
        // Kind 1 uses the first body's normal (0, 1): the point at 0.5 pushed to radius 1 from the
        // face gives 1, pulled back by 0.25 gives 0.25, and halfway is 0.625.
        solver.solveConstraint(chain, identity, 1, identity, 0.25f);
        assertEquals(0.625f, solver.points[0].y, 1e-5f);
        assertEquals(1f, solver.direction.y, 1e-5f);

        chain.type = 2;
        chain.localNormal.set(1, 0);
        // Kind 2 uses the second body's normal, which the 90 degree turn carries to (0, 1) before
        // it is flipped; with the radii swapped the point is again 0.625.
        solver.solveConstraint(chain, identity, 0.25f, new BodyTransform().set(0, 0, 1.5707964f), 1);
        assertEquals(0.625f, solver.points[0].y, 1e-3f);
        assertEquals(-1f, solver.direction.y, 1e-3f); // the normal turned to face the first body

        chain.pointCount = 0;
        // With no points nothing is written, so the previous point stays.
        solver.solveConstraint(chain, identity, 9, identity, 9);
        assertEquals(0.625f, solver.points[0].y, 1e-3f);
    }

    @Test
    public void physicsBodyTakesItsFilterFromItsShape() {
        PhysicsBody body = new PhysicsBody((byte) 2, new Attachment(), ShaderCache.forColor());
        ShapeData shape = new ShapeData();
        shape.format = 2; // the constructor's filter is replaced, here by none
        body.setShape(shape);
        assertNull(body.getFilter());
    }

    @Test
    public void mathUtilWithAndWithoutItsSineTable() {
        try {
            // The table sine is within 1e-3 of Math.sin, within 1e-4 with lerp on, and equals the
            // float Math.sin with the table off; finally restores both static settings other tests
            // share.
            assertEquals(Math.sin(1), MathUtil.sin(1), 1e-3);
            assertEquals(Math.sin(-1), MathUtil.sin(-1), 1e-3);
            assertEquals(Math.cos(-1), MathUtil.cos(-1), 1e-3);
            PhysicsSettings.sinTableLerp = true;
            assertEquals(Math.sin(1), MathUtil.sin(1), 1e-4);
            PhysicsSettings.sinTableEnabled = false;
            assertEquals((float) Math.sin(1), MathUtil.sin(1), 0f);
        } finally {
            PhysicsSettings.sinTableEnabled = true;
            PhysicsSettings.sinTableLerp = false;
        }
        // floorInt takes -2.5 down to -3 while roundInt gives -2, rounding the half upwards; clamp
        // limits 5 to the top of its range, 0.2.
        assertEquals(-3, MathUtil.floorInt(-2.5f));
        assertEquals(-2, MathUtil.roundInt(-2.5f));
        assertEquals(0.2f, MathUtil.clamp(5, 0, 0.2f), 0f);
    }
}

package unnamed;

/**
 * A rigid body as the constraints read it: its index in the step's arrays, centre of mass and
 * inverse mass and inertia (0 for a static body).
 */
public class BodyOwner {
    public int islandIndex;
    public float invMass;
    public float invInertia;
    public final Sweep sweep = new Sweep();

    public static class Sweep {
        public final Vector2 localCenter = new Vector2();
    }
}

package unnamed;

/**
 * One solver step: its timing and the positions and velocities of the bodies by island index.
 */
public class StepData {
    public final Step step = new Step();
    public Position[] positions;
    public Velocity[] velocities;

    public StepData(int bodies) {
        positions = new Position[bodies];
        velocities = new Velocity[bodies];
        for (int i = 0; i < bodies; i++) {
            positions[i] = new Position();
            velocities[i] = new Velocity();
        }
    }

    public static class Step {
        public float invDt;
        /** dt over the previous step's dt, to rescale warm-start impulses. */
        public float dtRatio = 1.0f;
        public boolean warmStarting;
    }

    public static class Position {
        public final Vector2 center = new Vector2();
        public float angle;
    }

    public static class Velocity {
        public final Vector2 linear = new Vector2();
        public float angular;
    }
}

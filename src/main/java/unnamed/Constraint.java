package unnamed;

/**
 * A constraint between two bodies, solved each step: preSolve, then applyImpulse for each velocity
 * iteration and solvePosition until it reports true. Scratch objects come from pool.
 */
public abstract class Constraint {
    protected final GameContext pool;
    public BodyOwner bodyA;
    public BodyOwner bodyB;

    protected Constraint(GameContext pool, ConstraintDef def) {
        this.pool = pool;
        bodyA = def.bodyA;
        bodyB = def.bodyB;
    }

    public abstract void preSolve(StepData data);

    public abstract void applyImpulse(StepData data);

    public abstract boolean solvePosition(StepData data);
}

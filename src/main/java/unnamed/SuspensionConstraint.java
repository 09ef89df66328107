/*
 * Keeps two bodies no farther apart than maxLength between their anchor points, like a rope that
 * can go slack. preSolve must run first in each step. It caches the island indices, inverse masses
 * and world anchor offsets rA and rB, measures the current length and direction, computes the
 * effective mass and applies the warm-start impulse. applyImpulse then corrects velocities and
 * solvePosition corrects positions, and both rely on those cached values. Scratch vectors and
 * rotations are drawn from the pool context.
 */
package unnamed;

public class SuspensionConstraint extends Constraint
{

    /**
     * Indices into the step's position and velocity arrays, refreshed by preSolve each step.
     */
    private int indexA;
    private int indexB;
    private float invMassA;
    private float invMassB;
    private float invInertiaA;
    private float invInertiaB;
    private final Vector2 localAnchorA = new Vector2();
    private final Vector2 localAnchorB = new Vector2();
    private final Vector2 direction = new Vector2();
    private final Vector2 rA = new Vector2();
    private final Vector2 rB = new Vector2();
    private final Vector2 localCenterA = new Vector2();
    private final Vector2 localCenterB = new Vector2();
    private float maxLength;
    private float mass;
    /**
     * Accumulated impulse along direction, kept at or below zero so it can only pull the bodies
     * together. It is carried across steps for warm starting.
     */
    private float impulse;
    private byte state;
    private float length;

    protected SuspensionConstraint(GameContext context, ConstraintDef def)
    {
        super(context, def);
        localAnchorA.set(def.localAnchorA);
        localAnchorB.set(def.localAnchorB);
        maxLength = def.maxLength;
        mass = 0.0F;
        impulse = 0.0F;
        state = 0;
        length = 0.0F;
    }

    // Velocity pass: only pulls the bodies together once the maximum length is exceeded.
    @Override
    public void applyImpulse(StepData data)
    {
        Vector2 velocityA = data.velocities[indexA].linear;
        float angularA = data.velocities[indexA].angular;
        Vector2 velocityB = data.velocities[indexB].linear;
        float angularB = data.velocities[indexB].angular;
        Vector2 pointVelocityA = pool.acquireVector();
        Vector2 pointVelocityB = pool.acquireVector();
        Vector2 temp = pool.acquireVector();
        Vector2.crossToOut(angularA, rA, pointVelocityA);
        pointVelocityA.add(velocityA);
        Vector2.crossToOut(angularB, rB, pointVelocityB);
        pointVelocityB.add(velocityB);
        // While the rope is slack, stretch is negative and lowers the separating speed by invDt *
        // stretch. For example, separating at 5 with 0.1 slack and invDt 60 gives 5 - 6 = -1, so
        // lambda is positive and the clamp leaves the impulse at zero.
        float stretch = length - maxLength;
        float speed = Vector2.dot(direction, temp.set(pointVelocityB).subtract(pointVelocityA));
        if(stretch < 0.0F)
            speed += data.step.invDt * stretch;
        float lambda = -mass * speed;
        float oldImpulse = impulse;
        // The running total is clamped, not lambda, so a later iteration can give back pull
        // applied earlier while the total never turns into a push.
        impulse = MathUtil.min(0.0F, impulse + lambda);
        float impulseDelta = impulse - oldImpulse;
        float impulseX = direction.x * impulseDelta;
        float impulseY = direction.y * impulseDelta;
        // velocityA and velocityB are the Vector2 objects inside data.velocities, so these edits
        // land in place. The angular values are local floats and have to be written back at the
        // end.
        velocityA.x -= invMassA * impulseX;
        velocityA.y -= invMassA * impulseY;
        angularA -= invInertiaA * (rA.x * impulseY - rA.y * impulseX);
        velocityB.x += invMassB * impulseX;
        velocityB.y += invMassB * impulseY;
        angularB += invInertiaB * (rB.x * impulseY - rB.y * impulseX);
        pool.releaseVectors(3);
        data.velocities[indexA].angular = angularA;
        data.velocities[indexB].angular = angularB;
    }

    @Override
    public void preSolve(StepData data)
    {
        indexA = bodyA.islandIndex;
        indexB = bodyB.islandIndex;
        localCenterA.set(bodyA.sweep.localCenter);
        localCenterB.set(bodyB.sweep.localCenter);
        invMassA = bodyA.invMass;
        invMassB = bodyB.invMass;
        invInertiaA = bodyA.invInertia;
        invInertiaB = bodyB.invInertia;
        Vector2 centerA = data.positions[indexA].center;
        float angleA = data.positions[indexA].angle;
        Vector2 velocityA = data.velocities[indexA].linear;
        float angularA = data.velocities[indexA].angular;
        Vector2 centerB = data.positions[indexB].center;
        float angleB = data.positions[indexB].angle;
        Vector2 velocityB = data.velocities[indexB].linear;
        float angularB = data.velocities[indexB].angular;
        Rotation rotationA = pool.acquireRotation();
        Rotation rotationB = pool.acquireRotation();
        Vector2 temp = pool.acquireVector();
        rotationA.set(angleA);
        rotationB.set(angleB);
        Rotation.rotateToOut(rotationA, temp.set(localAnchorA).subtract(localCenterA), rA);
        Rotation.rotateToOut(rotationB, temp.set(localAnchorB).subtract(localCenterB), rB);
        direction.set(centerB).add(rB).subtract(centerA).subtract(rA);
        length = direction.length();
        // state becomes 2 while the anchors are stretched beyond maxLength and 0 otherwise.
        if(length - maxLength > 0.0F)
            state = 2;
        else
            state = 0;
        // Below 0.005 the direction cannot be normalised reliably, so direction, mass and impulse
        // are zeroed and the later passes apply nothing.
        if(length > 0.005F)
        {
            direction.scale(1.0F / length);
            float crossA = Vector2.cross(rA, direction);
            float crossB = Vector2.cross(rB, direction);
            // This is the inverse effective mass along the direction. With invMassA = invMassB = 1
            // and zero inverse inertia it is 2, so mass is 0.5. Two static bodies give 0, and mass
            // stays 0 instead of dividing by zero.
            float invEffectiveMass = crossA * (invInertiaA * crossA) + invMassA + invMassB + crossB * (invInertiaB * crossB);
            mass = invEffectiveMass != 0.0F ? 1.0F / invEffectiveMass : 0.0F;
            if(data.step.warmStarting)
            {
                // The previous step's impulse is rescaled by dtRatio to match the new time step
                // before it is reapplied.
                impulse *= data.step.dtRatio;
                float impulseX = impulse * direction.x;
                float impulseY = impulse * direction.y;
                velocityA.x -= invMassA * impulseX;
                velocityA.y -= invMassA * impulseY;
                angularA -= invInertiaA * (rA.x * impulseY - rA.y * impulseX);
                velocityB.x += invMassB * impulseX;
                velocityB.y += invMassB * impulseY;
                angularB += invInertiaB * (rB.x * impulseY - rB.y * impulseX);
            } else
            {
                impulse = 0.0F;
            }
            pool.releaseRotations(2);
            pool.releaseVectors(1);
            data.velocities[indexA].angular = angularA;
            data.velocities[indexB].angular = angularB;
        } else
        {
            direction.setZero();
            mass = 0.0F;
            impulse = 0.0F;
            pool.releaseRotations(2);
            pool.releaseVectors(1);
        }
    }

    // Position pass: returns true once the stretch beyond the maximum length is within tolerance.
    @Override
    public boolean solvePosition(StepData data)
    {
        Vector2 centerA = data.positions[indexA].center;
        float angleA = data.positions[indexA].angle;
        Vector2 centerB = data.positions[indexB].center;
        float angleB = data.positions[indexB].angle;
        Rotation rotationA = pool.acquireRotation();
        Rotation rotationB = pool.acquireRotation();
        Vector2 delta = pool.acquireVector();
        Vector2 localRA = pool.acquireVector();
        Vector2 localRB = pool.acquireVector();
        Vector2 temp = pool.acquireVector();
        rotationA.set(angleA);
        rotationB.set(angleB);
        Rotation.rotateToOut(rotationA, temp.set(localAnchorA).subtract(localCenterA), localRA);
        Rotation.rotateToOut(rotationB, temp.set(localAnchorB).subtract(localCenterB), localRB);
        // The anchor offsets are recomputed from the current positions rather than reusing rA and
        // rB, because positions change between position iterations.
        delta.set(centerB).add(localRB).subtract(centerA).subtract(localRA);
        float distance = delta.normalize();
        // Only stretch beyond maxLength is corrected, and by at most 0.2 per pass. Distance 1.5
        // with maxLength 1.0 gives 0.5, which is clamped to 0.2, so correction is -mass * 0.2,
        // using the mass from preSolve.
        float stretch = MathUtil.clamp(distance - maxLength, 0.0F, 0.2F);
        float correction = -mass * stretch;
        float impulseX = delta.x * correction;
        float impulseY = delta.y * correction;
        centerA.x -= invMassA * impulseX;
        centerA.y -= invMassA * impulseY;
        angleA -= invInertiaA * (localRA.x * impulseY - localRA.y * impulseX);
        centerB.x += invMassB * impulseX;
        centerB.y += invMassB * impulseY;
        angleB += invInertiaB * (localRB.x * impulseY - localRB.y * impulseX);
        pool.releaseRotations(2);
        pool.releaseVectors(4);
        data.positions[indexA].angle = angleA;
        data.positions[indexB].angle = angleB;
        // Reports convergence once the distance exceeds maxLength by less than 0.005, so a slack
        // rope always reports true.
        return distance - maxLength < 0.005F;
    }
}

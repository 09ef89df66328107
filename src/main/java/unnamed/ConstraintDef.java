package unnamed;

/**
 * What a constraint is built from: its two bodies, their local anchors and the most length
 * allowed between them.
 */
public class ConstraintDef {
    public BodyOwner bodyA;
    public BodyOwner bodyB;
    public final Vector2 localAnchorA = new Vector2();
    public final Vector2 localAnchorB = new Vector2();
    public float maxLength;
}

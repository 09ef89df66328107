package unnamed;

/**
 * Where a point meets the road: the road's left and right edges across from it, and the unit
 * pushes from each edge back toward the centre.
 */
public class SurfaceHit {
    public final Vector3 leftEdge = new Vector3();
    public final Vector3 rightEdge = new Vector3();
    public float leftPushX;
    public float leftPushZ;
    public float rightPushX;
    public float rightPushZ;
}

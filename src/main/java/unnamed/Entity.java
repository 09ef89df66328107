package unnamed;

/**
 * A scene node that touches and scripts address: it has view and collision transforms and bounds.
 */
public class Entity extends Serializer {
    public ViewTransform viewTransform;
    public ViewTransform collisionTransform;
    public float width;
    public float height;
    // A moving body's place in the world and its frame; updateSurface aims sideAxis along the way.
    public Vector3 worldPos = new Vector3();
    public Vector3 sideAxis = new Vector3(0, 0, 1);
    public Vector3 forwardAxis = new Vector3(1, 0, 0);
    public Vector3 upAxis = new Vector3(0, 1, 0);

    public void setPosition(float x, float y, float z) {
        worldPos.set(x, y, z);
    }

    /** Turns the frame to head level from worldPos toward target. */
    public void updateSurface(Vector3 target) {
        sideAxis.set(target.x - worldPos.x, 0, target.z - worldPos.z).normalize();
        upAxis.set(Vector3.UP);
        forwardAxis.set(sideAxis.z, 0, -sideAxis.x);
    }

    public ViewTransform getViewTransform() {
        return viewTransform;
    }

    public ViewTransform getCollisionTransform() {
        return collisionTransform;
    }

    /** Bounds into b: x, y, width, height (x and y the place on the map's ground). */
    public void fillBounds(float[] b) {
        b[0] = getX();
        b[1] = getZ();
        b[2] = width;
        b[3] = height;
    }

    public SpriteState getSpriteState() {
        return getSprite();
    }
}

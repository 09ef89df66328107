package unnamed;

/**
 * A scene node that touches and scripts address: it has view and collision transforms and bounds.
 */
public class Entity extends Serializer {
    public ViewTransform viewTransform;
    public ViewTransform collisionTransform;
    public float width;
    public float height;

    public ViewTransform getViewTransform() {
        return viewTransform;
    }

    public ViewTransform getCollisionTransform() {
        return collisionTransform;
    }

    public SpriteState getSpriteState() {
        return getSprite();
    }
}

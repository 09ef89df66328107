package unnamed;

/**
 * A body's shape. PhysicsBody picks its filter from it as from a texture, by its format.
 */
public class ShapeData extends Texture {
}

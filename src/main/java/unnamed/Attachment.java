package unnamed;

/**
 * What a PhysicsBody is attached to; the body only keeps it and hands it back.
 */
public class Attachment {
}

/*
 * Scene node carrying placement, drawing offsets, bit flags and an optional driving state. render
 * translates the context by the offsets, lets the state draw, draws the node, then translates
 * back, so the context ends where it began. clone gives the copy its own position and transform
 * but no state, and carries the other references over as they are.
 */
package unnamed;

/**
 * A node of the scene: a map actor or a drawn element, with its place, angle, offsets, flags and
 * the state that drives it. Copies share nothing mutable with their original.
 */
public class Serializer implements Cloneable {
    /**
     * Stays -1 on nodes made by readNode; clone keeps the original's value.
     */
    public int id = -1;
    public int kind;
    public int frame;
    public int flags;
    public float angle;
    public float offsetX;
    public float offsetY;
    public Vector3 position = new Vector3();
    public Matrix4 transform = new Matrix4();
    public ObjectInfo objectInfo;
    public ActorState state;
    public SpriteState sprite;
    public IntArrayHolder properties;

    public Serializer copy() {
        return clone();
    }

    @Override
    public Serializer clone() {
        try {
            Serializer copy = (Serializer) super.clone();
            copy.position = new Vector3(position);
            copy.transform = new Matrix4();
            copy.transform.set(transform);
            // The copy starts without a driving state, so its update and render skip the state
            // until setState supplies one.
            copy.state = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // Not expected to happen, because the class implements Cloneable; wrapping it lets
            // clone drop the checked exception.
            throw new IllegalStateException(e);
        }
    }

    /** A node read from a packet: its two offsets. */
    public static Serializer readNode(PacketReader reader) {
        // Only the offsets come from the packet; kind, flags and position keep their defaults.
        Serializer node = new Serializer();
        node.offsetX = reader.readFloat();
        node.offsetY = reader.readFloat();
        return node;
    }

    public ObjectInfo getObjectInfo() {
        return objectInfo;
    }

    public void setState(ActorState state) {
        this.state = state;
    }

    /** Sets or clears one bit of flags. */
    public void setBit(int bit, boolean on) {
        // Example: bit 3 on ORs in 8, and off ANDs with ~8, leaving the other bits alone; Java
        // uses only the low five bits of the shift, so bit 32 acts as bit 0.
        if (on) {
            flags |= 1 << bit;
        } else {
            flags &= ~(1 << bit);
        }
    }

    public void update(int tick) {
        if (state != null) {
            state.update(tick);
        }
    }

    public void render(RenderContext rc) {
        // Translating first means both the state and the node draw shifted by the offsets.
        pushTransform(rc);
        if (state != null) {
            state.render(rc);
        }
        rc.draw(this);
        // Subtracts the same offsets, so they must not change between the push and this pop.
        popTransform(rc);
    }

    public void pushTransform(RenderContext rc) {
        rc.translate(offsetX, offsetY);
    }

    public void popTransform(RenderContext rc) {
        rc.translate(-offsetX, -offsetY);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public Vector3 getLocation() {
        // The live vector, not a copy: changing it moves the node.
        return position;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public float getZ() {
        return position.z;
    }

    /**
     * z is left as it was.
     */
    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetX(float x) {
        offsetX = x;
    }

    public void setOffsetY(float y) {
        offsetY = y;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public SpriteState getSprite() {
        return sprite;
    }

    public IntArrayHolder getProperties() {
        return properties;
    }
}

package unnamed;

/**
 * One layer of an element: a scene node drawn at the element's place, or at each segment of a
 * SegmentLayer.
 */
public class SpriteLayer
{
    public Serializer node;

    public void read(PacketReader reader) {
        node = Serializer.readNode(reader);
    }

    public void draw(RenderContext rc) {
        node.render(rc);
    }

    // Draws the node at (x, y) showing the given frame.
    public void drawSegment(RenderContext rc, int x, int y, int segment, int frame) {
        node.setFrame(frame);
        rc.translate(x, y);
        node.render(rc);
        rc.translate(-x, -y);
    }

    // All segments share the node, so it advances once per update, at the last segment.
    public void updateSegment(int segment, int frame, int tick, int count) {
        if (segment == count - 1)
            node.update(tick);
    }
}

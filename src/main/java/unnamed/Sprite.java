package unnamed;

/**
 * An element read from data: the variable it follows, whether it draws without its nodes'
 * offsets, and its layers. Subclasses read their own fields after these.
 */
public class Sprite
{
    public int variableId;
    public boolean ignoreOffset;
    public SpriteLayer[] layers = new SpriteLayer[0];

    public int getTypeId() {
        return 0;
    }

    /** The variable as a short, the flag, a byte layer count, then each layer's node. */
    public void read(PacketReader reader) {
        variableId = reader.readShort();
        ignoreOffset = reader.readBoolean();
        layers = new SpriteLayer[reader.readByte()];
        for (int i = 0; i < layers.length; i++) {
            layers[i] = new SpriteLayer();
            layers[i].read(reader);
        }
    }

    public SpriteLayer getLayer(int index) {
        return layers[index];
    }

    public void draw(RenderContext rc) {
        for (int i = 0; i < layers.length; i++)
            layers[i].draw(rc);
    }

    // The region's corners are cells; subclasses decide which regions they have.
    public void drawRegion(RenderContext rc, int topLeftX, int topLeftY, int bottomRightX, int bottomRightY) {
        draw(rc);
    }

    public void update(int tick) {
        for (int i = 0; i < layers.length; i++)
            layers[i].node.update(tick);
    }

    public void trigger() {
    }

    // A scene node of this element's kind.
    public Serializer duplicate() {
        Serializer node = new Serializer();
        node.kind = getTypeId();
        return node;
    }

    // Elements without a component of their own give none.
    public Shape createComponent(Renderer renderer, Transform transform) {
        return null;
    }

    protected void initComponent(Shape component, Transform transform) {
        component.type = getTypeId();
        component.active = true;
        component.transform = transform;
    }
}

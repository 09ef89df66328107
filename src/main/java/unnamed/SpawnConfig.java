/*
 * Sprite definition with type id 7 that describes a spawn area: position and size, a grid of
 * columns and rows, a speed range, an angle range, and randomize and loop flags. read fills these
 * after the base fields. createComponent copies them into a new SpawnComponent, scaled to the
 * screen and the transform.
 */
package unnamed;

public class SpawnConfig extends Sprite
{

    public int x;
    public int y;
    public int width;
    public int height;
    public int columns;
    public int rows;
    public boolean randomize;
    public float minSpeed;
    public float maxSpeed;
    public boolean loop;
    public float minAngle;
    public float maxAngle;

    public SpawnConfig()
    {
        randomize = false;
        minSpeed = 0.0F;
        maxSpeed = 0.0F;
        loop = false;
        minAngle = 0.0F;
        maxAngle = 0.0F;
    }

    @Override
    public int getTypeId()
    {
        return 7;
    }

    @Override
    public Shape createComponent(Renderer renderer, Transform transform)
    {
        SpawnComponent component = new SpawnComponent();
        super.initComponent(component, transform);
        // Horizontal values use the screen's x scale and vertical values its y scale.
        component.position.set(x * Screen.getScaleX(), y * Screen.getScaleY());
        component.size.set(width * Screen.getScaleX(), height * Screen.getScaleY());
        component.grid.set(columns, rows);
        component.randomize = randomize;
        // Speeds follow the transform scale, so minSpeed 2 at scale 1.5 becomes 3; angles are
        // copied unscaled.
        component.minSpeed = minSpeed * transform.getScale();
        component.maxSpeed = maxSpeed * transform.getScale();
        component.loop = loop;
        component.minAngle = minAngle;
        component.maxAngle = maxAngle;
        return component;
    }

    @Override
    public void read(PacketReader reader)
    {
        super.read(reader);
        // Field order in the stream is six shorts, a boolean, two floats, a boolean and two
        // floats.
        x = reader.readShort();
        y = reader.readShort();
        width = reader.readShort();
        height = reader.readShort();
        columns = reader.readShort();
        rows = reader.readShort();
        randomize = reader.readBoolean();
        minSpeed = reader.readFloat();
        maxSpeed = reader.readFloat();
        loop = reader.readBoolean();
        minAngle = reader.readFloat();
        maxAngle = reader.readFloat();
    }
}

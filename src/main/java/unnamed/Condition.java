package unnamed;

/**
 * A script step that answers true or false. The default evaluate is a touch test on the
 * vehicle's entity: kind picks it (0 isTouchOnEntity, 1 isTouchInScreenRect, 2 isPointerInRadius,
 * 3 isPointerInRange), after isTouchOnEntity has filled values.
 */
public abstract class Condition {
    public byte kind;
    public float[] values = new float[4];

    public void read(PacketReader reader) {
        readParams(reader);
    }

    public void readParams(PacketReader reader) {
        kind = reader.readByte();
    }

    public boolean evaluate(GameEngine engine, VehicleInfo vehicle, Completion sender) {
        Entity entity = vehicle.getEntity();
        if (!isAvailable() || entity == null)
            return false;
        boolean inEntity = isTouchOnEntity(entity);
        switch (kind) {
            case 1: return isTouchInScreenRect();
            case 2: return isPointerInRadius(entity);
            case 3: return isPointerInRange(entity);
            default: return inEntity;
        }
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean isTouchOnEntity(Entity entity) {
        return true;
    }

    public boolean isTouchInScreenRect() {
        return true;
    }

    public boolean isPointerInRadius(Entity entity) {
        return true;
    }

    public boolean isPointerInRange(Entity entity) {
        return true;
    }
}

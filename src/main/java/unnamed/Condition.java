package unnamed;

/**
 * A script step that answers true or false. The default evaluate is a touch test on the
 * vehicle's entity: kind picks it (0 checkEntity, 1 isAreaClear, 2 checkTerrain, 3 checkPathway),
 * after checkEntity has filled values.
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
        boolean inEntity = checkEntity(entity);
        switch (kind) {
            case 1: return isAreaClear();
            case 2: return checkTerrain(entity);
            case 3: return checkPathway(entity);
            default: return inEntity;
        }
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean checkEntity(Entity entity) {
        return true;
    }

    public boolean isAreaClear() {
        return true;
    }

    public boolean checkTerrain(Entity entity) {
        return true;
    }

    public boolean checkPathway(Entity entity) {
        return true;
    }
}

/*
 * Holds a vehicle's name, stats, parts, optional front and rear parts, seven flags and the actor
 * it belongs to. read fills it from a packet, copy makes a version for another actor, and
 * initParts attaches each part to the engine with this info.
 */
package unnamed;

public class VehicleInfo
{
    public VehiclePart frontPart;
    public VehiclePart rearPart;
    public Serializer actor;
    public boolean[] flags;
    public String name;
    public VehiclePart[] parts;
    public VehicleStats stats;
    // The subject's own area, such as its TouchArea.
    public Shape shape;
    
    public VehicleInfo() {
        this("");
    }
    
    public VehicleInfo(final String name) {
        this.flags = new boolean[7];
        this.name = name;
        // Until read replaces it, parts holds one fresh part.
        this.parts = new VehiclePart[1];
        this.parts[0] = new VehiclePart();
        this.stats = new VehicleStats();
    }
    
    public Serializer getActor() {
        return this.actor;
    }
    
    public void read(final PacketReader packetReader) {
        this.name = packetReader.readText();
        // Stream order: name, range min and max as shorts, a part-count byte and that many parts,
        // then the front part and the rear part, each preceded by a presence byte.
        this.stats.range.min = packetReader.readShort();
        this.stats.range.max = packetReader.readShort();
        this.parts = new VehiclePart[packetReader.readByte()];
        for (int i = 0; i < this.parts.length; ++i) {
            (this.parts[i] = new VehiclePart()).read(packetReader);
        }
        // Only a byte of exactly 1 means a part follows. Otherwise the field keeps its previous
        // value.
        if (packetReader.readByte() == 1) {
            (this.frontPart = new VehiclePart()).read(packetReader);
        }
        if (packetReader.readByte() == 1) {
            (this.rearPart = new VehiclePart()).read(packetReader);
        }
    }
    
    // The actor as an Entity; a plain scene node has none.
    public Entity getEntity() {
        return this.actor instanceof Entity ? (Entity)this.actor : null;
    }
    
    public void setActor(final Serializer actor) {
        this.actor = actor;
    }
    
    /**
     * Flags and stats are copied into the new object's own arrays and stats. The parts array and
     * the front and rear parts are the same objects as here, so a change to a part shows in both.
     */
    public VehicleInfo copy(final Serializer actor) {
        final VehicleInfo vehicleInfo = new VehicleInfo(this.name);
        vehicleInfo.actor = actor;
        vehicleInfo.stats.copyFrom(this.stats);
        vehicleInfo.parts = this.parts;
        for (int i = 0; i < this.flags.length; ++i) {
            vehicleInfo.flags[i] = this.flags[i];
        }
        vehicleInfo.frontPart = this.frontPart;
        vehicleInfo.rearPart = this.rearPart;
        return vehicleInfo;
    }
    
    public void initParts() {
        for (int i = 0; i < this.parts.length; ++i) {
            // Each part is attached with the engine and this info, so parts must already hold the
            // parts to use.
            this.parts[i].attach(GameEngine.getInstance(), this);
        }
    }
    
    @Override
    public String toString() {
        return this.name;
    }
}

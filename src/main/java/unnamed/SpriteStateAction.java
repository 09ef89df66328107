/*
 * Script action that reads a vehicle actor's sprite into engine state. Mode 0 stores the inverse
 * of the sprite's active flag in switch slot. Mode 1 stores the sprite position in variables slot
 * and secondSlot.
 */
package unnamed;

public class SpriteStateAction extends ScriptAction {
    public int slot;
    public int secondSlot;
    public byte mode = 0;

    public SpriteStateAction() {
    }

    @Override
    public void execute(GameEngine engine, VehicleInfo vehicle, Completion sender) {
        Serializer actor = vehicle.getActor();
        // If there is no actor or sprite, nothing is written, but the action still finishes.
        if (actor != null) {
            SpriteState sprite = actor.getSprite();
            if (sprite != null) {
                switch (mode) {
                    case 0:
                        engine.switches[slot] = !sprite.isActive();
                        break;
                    case 1:
                        Vector2 point = sprite.getPosition();
                        engine.setVariable(slot, point.x);
                        engine.setVariable(secondSlot, point.y);
                }
            }
        }
        sender.finish();
    }

    @Override
    public void readParams(PacketReader reader) {
        mode = reader.readByte();
        // Both slots are read as shorts, so values above 32767 become negative.
        slot = reader.readShort();
        secondSlot = reader.readShort();
    }
}

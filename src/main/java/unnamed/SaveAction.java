/*
 * Script action that calls CaiRingService's save and then finishes at once; readParams reads one
 * byte into slot.
 */
package unnamed;

public class SaveAction extends ScriptAction {
    public byte slot;

    public SaveAction() {
    }

    @Override
    public void execute(GameEngine engine, VehicleInfo vehicle, Completion sender) {
        CaiRingService.getInstance().save();
        sender.finish();
    }

    @Override
    public void readParams(PacketReader reader) {
        slot = reader.readByte();
    }
}

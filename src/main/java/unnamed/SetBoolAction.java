package unnamed;

/**
 * Script action that writes a boolean from the stream into one of the vehicle's flags. readParams
 * reads the index byte and then the value.
 */
public class SetBoolAction extends ScriptAction {
    public byte index;
    public boolean value;

    public SetBoolAction() {
    }

    @Override
    public void execute(GameEngine engine, VehicleInfo vehicle, Completion sender) {
        // index comes from a signed byte, so a stored value above 127 becomes negative.
        vehicle.flags[index] = value;
        sender.finish();
    }

    @Override
    public void readParams(PacketReader reader) {
        index = reader.readByte();
        value = reader.readBoolean();
    }
}

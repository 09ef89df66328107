/*
 * Script action that sets or clears a global engine switch depending on ScriptState.operation.
 * Operation 1 sets it, 2 clears it, and any other value leaves it alone. The action always
 * finishes at once.
 */
package unnamed;

public class SetFlagAction extends ScriptAction {
    /**
     * 旗标ID
     */
    public short index;

    public SetFlagAction() {
    }

    @Override
    public void execute(GameEngine engine, VehicleInfo vehicle, Completion sender) {
        switch (ScriptState.operation) {
            case 1:
                GameEngine.getInstance().switches[index] = true;
                break;
            case 2:
                GameEngine.getInstance().switches[index] = false;
                break;
            default:
                break;
        }
        sender.finish();
    }

    @Override
    public void readParams(PacketReader reader) {
        // The switch index is read as a short, so values above 32767 become negative.
        index = reader.readShort();
    }
}

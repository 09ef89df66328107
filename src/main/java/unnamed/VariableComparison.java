package unnamed;

/**
 * Condition that reads two engine variables and passes their decimal strings to FlagStore.check.
 * It is false when either index is 0.
 */
public class VariableComparison extends Condition {
    public byte mode = 0;

    /**
     * 变量索引a
     */
    public int variableA = 0;
    /**
     * 变量索引b
     */
    public int variableB = 0;

    public String labelA = "<空>";
    public String labelB = "<空>";

    public VariableComparison() {
    }

    @Override
    public void readParams(PacketReader stream) {
        // The reads must follow the stream order of the mode byte and then two short indices.
        mode = stream.readByte();
        variableA = stream.readShort();
        variableB = stream.readShort();
    }

    @Override
    public boolean evaluate(GameEngine engine, VehicleInfo vehicle, Completion sender) {
        if (variableA != 0 && variableB != 0) {
            int a = engine.getVariable(variableA);
            int b = engine.getVariable(variableB);
            return FlagStore.check(String.valueOf(a), String.valueOf(b));
        }
        return false;
    }
}

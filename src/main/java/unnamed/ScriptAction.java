package unnamed;

/**
 * One step of a script. The engine reads it with read and runs it with execute; execute calls
 * the completion once done, which starts the next step.
 */
public abstract class ScriptAction {
    public abstract void execute(GameEngine engine, VehicleInfo vehicle, Completion completion);

    // Actions override either read or readParams; the engine calls read.
    public void read(PacketReader reader) {
        readParams(reader);
    }

    public void readParams(PacketReader reader) {
    }
}

/*
 * Script action that reads a subtype byte and then a variable index. On execute it passes that
 * engine variable to GameCommands.setValue and completes.
 */
package unnamed;

public class SetValueAction extends ScriptAction
{

    public short variableIndex;
    public byte subtype;

    public SetValueAction()
    {
        subtype = 0;
    }

    @Override
    public void execute(GameEngine engine, VehicleInfo vehicle, Completion completion)
    {
        GameCommands.setValue(engine.getVariable(variableIndex));
        completion.complete();
    }

    @Override
    public void read(PacketReader reader)
    {
        subtype = reader.readByte();
        variableIndex = reader.readShort();
    }
}

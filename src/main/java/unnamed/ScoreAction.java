/*
 * Script action that reads a subtype byte and a short value. On execute it passes the value to
 * GameCommands.setScore before completing.
 */
package unnamed;

public class ScoreAction extends ScriptAction
{

    public int subtype;
    public short value;

    public ScoreAction()
    {
        subtype = 0;
    }

    @Override
    public void execute(GameEngine engine, VehicleInfo vehicle, Completion completion)
    {
        GameCommands.setScore(value);
        completion.complete();
    }

    @Override
    public void read(PacketReader reader)
    {
        subtype = reader.readByte();
        value = reader.readShort();
    }
}

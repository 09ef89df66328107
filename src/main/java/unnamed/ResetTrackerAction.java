/*
 * Script action that reads a subtype byte. On execute it resets the Tracker singleton, then
 * signals completion.
 */
package unnamed;

public class ResetTrackerAction extends ScriptAction
{

    public byte subtype;

    public ResetTrackerAction()
    {
    }

    @Override
    public void execute(GameEngine engine, VehicleInfo vehicle, Completion completion)
    {
        Tracker.getInstance().reset();
        completion.complete();
    }

    @Override
    public void read(PacketReader reader)
    {
        subtype = reader.readByte();
    }
}

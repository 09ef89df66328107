/*
 * Script action that reads a subtype byte and then a signal byte. On execute it passes the signal
 * to GameCommands.sendSignal before completing; the subtype only advances the stream.
 */
package unnamed;

public class SignalAction extends ScriptAction
{

    public byte subtype;
    public byte signal;

    public SignalAction()
    {
    }

    @Override
    public void execute(GameEngine engine, VehicleInfo vehicle, Completion completion)
    {
        GameCommands.sendSignal(signal);
        completion.complete();
    }

    @Override
    public void read(PacketReader reader)
    {
        subtype = reader.readByte();
        signal = reader.readByte();
    }
}

package unnamed;

import java.util.Arrays;

/**
 * A script of a vehicle: the event it answers (a short) and its steps (an ActionList). attach
 * makes it the engine's script for that event, run on the vehicle.
 */
public class VehiclePart
{
    public int event;
    public ActionList steps = new ActionList();

    public void read(PacketReader reader) {
        event = reader.readShort();
        steps.read(reader);
    }

    public void attach(GameEngine engine, VehicleInfo vehicle) {
        if (event >= engine.events.length)
            engine.events = Arrays.copyOf(engine.events, event + 1);
        engine.events[event] = new ScriptState(steps);
        engine.subject = vehicle;
    }
}

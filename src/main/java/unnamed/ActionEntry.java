package unnamed;

/** One entry of an ActionList: a script step read by its type id. */
public class ActionEntry {
    public Object step;

    public static ActionEntry readFrom(PacketReader rs) {
        ActionEntry entry = new ActionEntry();
        entry.step = GameEngine.readStep(rs);
        return entry;
    }

    public void applyTo(ActionTarget target) {
        target.add(step);
    }
}

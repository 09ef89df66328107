package unnamed;

/** The entry of a list not yet read: it hands nothing on. */
public class DefaultAction extends ActionEntry {
    @Override
    public void applyTo(ActionTarget target) {
    }
}

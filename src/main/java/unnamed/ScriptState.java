package unnamed;

import java.util.ArrayList;

/**
 * A script that an event runs: its steps are taken in order, each completion starting the next.
 * operation holds the last condition's answer (1 true, 2 false) for SetFlagAction.
 */
public class ScriptState implements ActionTarget, Completion {
    public static int operation = 0;
    public ActionList steps;
    private final ArrayList<Object> pending = new ArrayList<Object>();

    public ScriptState(ActionList steps) {
        this.steps = steps;
    }

    public void trigger() {
        RaceController race = RaceController.instance;
        if (race != null && race.player != null)
            GameEngine.getInstance().subject.setActor(race.player);
        pending.clear();
        steps.applyAll(this);
        complete();
    }

    @Override
    public void add(Object step) {
        pending.add(step);
    }

    @Override
    public void complete() {
        if (pending.isEmpty())
            return;
        Object step = pending.remove(0);
        GameEngine engine = GameEngine.getInstance();
        if (step instanceof Condition) {
            operation = ((Condition) step).evaluate(engine, engine.subject, this) ? 1 : 2;
            complete();
        } else {
            ((ScriptAction) step).execute(engine, engine.subject, this);
        }
    }
}

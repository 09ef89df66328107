package unnamed;

/**
 * State of a map actor of its type that the race leaves as it is.
 */
public class ActorMoving extends ActorState {
    public ActorMoving(Serializer actor) {
        super(actor);
    }

    @Override
    public void update(int tick) {
    }

    @Override
    public void render(RenderContext rc) {
    }
}

package unnamed;

/**
 * State of a map actor of its type that the race leaves as it is.
 */
public class ActorBasic extends ActorState {
    public ActorBasic(Serializer actor) {
        super(actor);
    }

    @Override
    public void update(int tick) {
    }

    @Override
    public void render(RenderContext rc) {
    }
}

package unnamed;

/**
 * State of a map actor of its type that the race leaves as it is.
 */
public class ActorVehicle extends ActorState {
    public ActorVehicle(Serializer actor) {
        super(actor);
    }

    @Override
    public void update(int tick) {
    }

    @Override
    public void render(RenderContext rc) {
    }
}

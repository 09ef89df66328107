package unnamed;

/**
 * State of a map actor of its type that the race leaves as it is, like ActorBasic.
 */
public class ActorMoving extends ActorBasic {
    public ActorMoving(Serializer actor) {
        super(actor);
    }
}

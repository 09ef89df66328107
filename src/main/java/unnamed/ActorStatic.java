package unnamed;

/**
 * State of a map actor of its type that the race leaves as it is, like ActorBasic.
 */
public class ActorStatic extends ActorBasic {
    public ActorStatic(Serializer actor) {
        super(actor);
    }
}

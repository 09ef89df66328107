package unnamed;

/**
 * State of a map actor of its type that the race leaves as it is, like ActorBasic.
 */
public class ActorVehicle extends ActorBasic {
    public ActorVehicle(Serializer actor) {
        super(actor);
    }
}

package unnamed;

/**
 * A step that takes an actor and gives one back, or null to drop it. Filters chain through filter.
 */
public class ActorFilter {
    public ActorFilter filter;

    /** Passes the actor through unchanged. */
    public Serializer process(Serializer serializer) {
        return serializer;
    }
}

/*
 * Base for per-actor behaviour: it holds its actor, and subclasses define update per tick and
 * render.
 */
package unnamed;

public abstract class ActorState
{
    public Serializer actor;
    
    public ActorState(final Serializer actor) {
        super();
        this.actor = actor;
    }
    
    public abstract void update(final int tick);
    
    public abstract void render(final RenderContext rc);
}

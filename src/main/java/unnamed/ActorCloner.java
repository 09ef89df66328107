/*
 * Wraps another filter. Whatever the inner filter returns is copied, the copy is registered with
 * the renderer, and the copy is returned.
 */
package unnamed;

public class ActorCloner extends ActorFilter
{
    @Override
    public Serializer process(final Serializer serializer) {
        final Serializer process = this.filter.process(serializer);
        Serializer copy = null;
        // The result is null when the inner filter yields null or when no renderer instance
        // exists.
        if (process != null) {
            final Renderer instance = Renderer.instance;
            if (instance != null) {
                copy = process.copy();
                instance.register(copy);
            }
        }
        return copy;
    }
}

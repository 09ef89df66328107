/*
 * A growable array of Serializers whose used length is tracked apart from the array size.
 */
package unnamed;

public class ActorList
{
    private int count;
    public Serializer[] items;
    
    public ActorList() {
        this.count = 0;
        this.items = new Serializer[32];
    }
    
    public int size() {
        return this.count;
    }
    
    public void add(final Serializer serializer) {
        // A full array doubles in size, so capacity goes 32, 64, 128.
        if (this.count == this.items.length) {
            final Serializer[] array = new Serializer[this.count * 2];
            System.arraycopy(this.items, 0, array, 0, this.count);
            this.items = array;
        }
        this.items[this.count++] = serializer;
    }
    
    /**
     * Only the count is reset. Old references stay in items past size() until add overwrites them.
     */
    public void clear() {
        this.count = 0;
    }
}

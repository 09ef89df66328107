/*
 * A sprite with type id 23 that reads a flat list of x,y short pairs. On each draw and update it
 * hands every pair to every layer.
 */
package unnamed;

public class SegmentLayer extends Sprite
{
    /**
     * Flat pairs: pair i sits at indices 2i and 2i+1.
     */
    public short[] segments;
    public int segmentCount;
    
    public SegmentLayer() {
        this.segmentCount = 0;
    }
    
    @Override
    public int getTypeId() {
        return 23;
    }
    
    @Override
    public void read(final PacketReader packetReader) {
        // Field order in the stream: the sprite's own data, then the short array, then the int.
        super.read(packetReader);
        this.segments = packetReader.readShorts();
        this.segmentCount = packetReader.readInt();
    }
    
    @Override
    public void draw(final RenderContext renderContext) {
        // A null or empty array draws nothing, and update treats it the same way.
        if (this.segments != null && this.segments.length != 0) {
            // length>>1 drops an odd trailing short. Five shorts give two pairs, and the fifth
            // short is not used.
            for (int length = this.segments.length >> 1, i = 0; i < length; ++i) {
                final short x = this.segments[i << 1];
                final short y = this.segments[(i << 1) + 1];
                for (int length2 = this.layers.length, j = 0; j < length2; ++j) {
                    // Every layer draws every pair, passing the pair index as both of the last two
                    // arguments.
                    this.getLayer(j).drawSegment(renderContext, x, y, i, i);
                }
            }
        }
    }
    
    @Override
    public void update(final int tick) {
        if (this.segments != null && this.segments.length != 0) {
            for (int length = this.segments.length >> 1, i = 0; i < length; ++i) {
                for (int length2 = this.layers.length, j = 0; j < length2; ++j) {
                    // The pair count is passed so each layer knows the total.
                    this.getLayer(j).updateSegment(i, i, tick, length);
                }
            }
        }
    }
}

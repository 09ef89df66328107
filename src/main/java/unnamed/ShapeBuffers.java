/*
 * Groups two vertex lists and two index lists, paired as A and B, with a scale factor.
 */
package unnamed;

public class ShapeBuffers
{

    public final VertexList verticesA = new VertexList();
    public final VertexList verticesB = new VertexList();
    public final IndexList indicesA = new IndexList();
    public final IndexList indicesB = new IndexList();
    public float scale;

    public ShapeBuffers()
    {
    }
}

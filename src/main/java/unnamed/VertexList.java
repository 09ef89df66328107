package unnamed;

/**
 * The vertices of a shape; ShapeBuffers holds two and nothing reads them yet.
 */
public class VertexList {
}

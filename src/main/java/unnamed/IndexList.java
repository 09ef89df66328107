package unnamed;

/**
 * The indices of a shape; ShapeBuffers holds two and nothing reads them yet.
 */
public class IndexList {
}

package unnamed;

/**
 * The state a batch renders with: which vertex attribute is being bound.
 */
public class RenderState {
    public int attributeIndex;
}

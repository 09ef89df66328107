package unnamed;

/**
 * The maps that modifiers bind to, each indexed by a target's index.
 */
public class BindContext
{
    public IntArrayHolder heightMap;
    public IntArrayHolder textureMap;

    public BindContext(final IntArrayHolder heightMap, final IntArrayHolder textureMap) {
        this.heightMap = heightMap;
        this.textureMap = textureMap;
    }
}

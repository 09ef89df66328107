package unnamed;

/**
 * Render state of a shader pass: the texture it samples.
 */
public class ShaderState extends RenderState {
    public int textureId;
}

package unnamed;

/**
 * Copies the texture map entry at the target's index into its texture.
 */
public class TextureModifier extends ModifierBase
{
    
    public TextureModifier(final BindContext context) {
        super(context);
    }
    
    @Override
    public void bind(final BindContext bindContext) {
        this.target = bindContext.textureMap;
    }
    
    @Override
    public void apply(final ModifierTarget modifierTarget) {
        modifierTarget.texture = ((IntArrayHolder)this.target).getValue(modifierTarget.index);
    }
}

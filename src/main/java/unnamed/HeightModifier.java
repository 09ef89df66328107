/*
 * A modifier bound to the context's height map. It copies the entry at the target's index into the
 * target's height.
 */
package unnamed;

public class HeightModifier extends ModifierBase
{
    
    public HeightModifier(final BindContext context) {
        super(context);
    }
    
    @Override
    public void bind(final BindContext bindContext) {
        this.target = bindContext.heightMap;
    }
    
    @Override
    public void apply(final ModifierTarget modifierTarget) {
        // The bound target must be an IntArrayHolder and index must be within its array, or this
        // throws.
        modifierTarget.height = ((IntArrayHolder)this.target).getValue(modifierTarget.index);
    }
}

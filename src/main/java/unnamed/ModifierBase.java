/*
 * Base for modifiers that bind a target from a context once, at construction, and later copy
 * values from it into a ModifierTarget.
 */
package unnamed;

public abstract class ModifierBase
{
    public static float defaultWeight;
    public Target target;
    protected BindContext source;
    
    static {
        ModifierBase.defaultWeight = 0.0f;
    }
    
    public ModifierBase(final BindContext source) {
        super();
        this.source = source;
        // bind runs inside this constructor, before a subclass's own field initializers and
        // constructor body. It may therefore use only its argument and fields declared here.
        this.bind(source);
    }
    
    public abstract void bind(final BindContext bindContext);
    
    public abstract void apply(final ModifierTarget modifierTarget);
}

package unnamed;

/**
 * What a modifier is bound to: one of the maps of its BindContext.
 */
public class Target
{
}

package unnamed;

/**
 * A cell that modifiers fill: its index into the bound maps, and the height and texture they give.
 */
public class ModifierTarget
{
    public int index;
    public int height;
    public int texture;
}

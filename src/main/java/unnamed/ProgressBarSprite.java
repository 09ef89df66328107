/*
 * HUD element with type id 27 that draws at a point moved between a start and an end position,
 * according to one engine variable holding progress and another holding the total.
 */
package unnamed;

public class ProgressBarSprite extends Sprite
{

    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public int progressVariable;
    public int totalVariable;

    public ProgressBarSprite()
    {
        progressVariable = 0;
        totalVariable = 0;
    }

    @Override
    public int getTypeId()
    {
        return 27;
    }

    @Override
    public void read(PacketReader reader)
    {
        // The base fields come first in the stream, then four floats and the two variable indices.
        super.read(reader);
        startX = reader.readFloat();
        startY = reader.readFloat();
        endX = reader.readFloat();
        endY = reader.readFloat();
        progressVariable = reader.readInt();
        totalVariable = reader.readInt();
    }

    // Moves between the start and end point in proportion to the two engine variables.
    @Override
    public void draw(RenderContext context)
    {
        int current = GameEngine.getInstance().getVariable(progressVariable);
        int total = GameEngine.getInstance().getVariable(totalVariable);
        // The position is linear in current / total: start (0,0), end (100,0), current 30 and
        // total 60 give x = 50. The result is truncated to whole pixels before translating.
        // With no total yet (0) the bar stays at the start point.
        float x = total == 0 ? startX : startX + ((endX - startX) * current) / total;
        float y = total == 0 ? startY : startY + ((endY - startY) * current) / total;
        context.translate((int)x, (int)y);
        super.draw(context);
    }
}

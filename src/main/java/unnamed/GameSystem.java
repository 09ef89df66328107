package unnamed;

/**
 * A part of the game that is started once and then updated and drawn each frame.
 */
public abstract class GameSystem {
    public abstract void start();

    public abstract void update(float delta);

    public abstract void render(RenderContext context);
}

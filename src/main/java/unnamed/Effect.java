/*
 * Contract for effects: reset state, advance by a tick, then draw.
 */
package unnamed;

public abstract class Effect {
   public abstract void reset();

   public abstract void update(float tick);

   public abstract void draw(RenderContext r);
}

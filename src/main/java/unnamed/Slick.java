package unnamed;

/** An oil slick left on the road: it lies still and skids the first other car that runs over it. */
public class Slick extends Missile {
    public Slick(Surface surface, float trackPos, float lateral, int segment) {
        super(trackPos, lateral);
        this.surface = surface;
        this.surface.segment = segment;
        this.speed = 0.0f;
        this.life = 20.0f;
        this.hitLoss = 0.7f;
    }
}

package unnamed;

/**
 * A car's boost smoke: each emit leaves a puff where the transform (set as the car draws) stands,
 * and the last puffs make the trail.
 */
public class Smoke {
    public final Texture texture;
    public final Car car;
    public final Matrix4 transform = new Matrix4();
    public final Vector3[] puffs = new Vector3[12];
    public final int[] frames = new int[12];
    public int count;

    public Smoke(Texture texture, Car car) {
        this.texture = texture;
        this.car = car;
        for (int i = 0; i < this.puffs.length; i++) {
            this.puffs[i] = new Vector3();
        }
    }

    /** Leaves a puff showing the given frame of the texture. */
    public void emit(int frame) {
        int i = this.count % this.puffs.length;
        source(this.puffs[i]);
        this.frames[i] = frame;
        this.count++;
    }

    void source(Vector3 out) {
        out.set(this.transform.translateX, this.transform.translateY, this.transform.translateZ);
    }
}

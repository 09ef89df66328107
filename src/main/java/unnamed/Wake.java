package unnamed;

/** A wheel's track on the road: the last points the wheel passed, oldest overwritten. */
public class Wake {
    public final float[] xs = new float[16];
    public final float[] zs = new float[16];
    public int count;

    public void record(float x, float z) {
        int i = this.count % this.xs.length;
        this.xs[i] = x;
        this.zs[i] = z;
        this.count++;
    }
}

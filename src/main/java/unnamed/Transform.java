package unnamed;

public class Transform {
    public float posX;
    public float posY;
    public float posZ;
    public float rotation;
    public float
        scale;

    /**
     * Final, so the same Vector3 instances persist; callers mutate them in place.
     */
    public final Vector3 position = new Vector3();
    public final Vector3 velocity = new Vector3();

    public float getScale() {
        return scale;
    }
}

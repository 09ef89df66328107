package unnamed;

public class Transform2 {
    public float posX;
    public float posY;
    public float posZ;
    public float rotation;
    public float
        scale;

    /**
     * Final, so the same Vector instances persist; callers mutate them in place.
     */
    public final Vector position = new Vector();
    public final Vector velocity = new Vector();

}

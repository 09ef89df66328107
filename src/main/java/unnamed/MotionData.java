/*
 * Shape tagged with type 8 that carries an angle, angular velocity, position, velocity and
 * damping, all starting at zero.
 */
package unnamed;

public class MotionData extends Shape
{

    public float angle;
    public float angularVelocity;
    public final Vector2 position;
    public final Vector2 velocity;
    public float damping;

    public MotionData()
    {
        position = new Vector2();
        velocity = new Vector2();
        damping = 0.0F;
        type = 8;
    }
}

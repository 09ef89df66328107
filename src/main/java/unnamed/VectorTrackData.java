/*
 * Shape tagged with type 11 that holds a list of points, an unset point cache and an x/y offset,
 * and starts inactive.
 */
package unnamed;

import java.util.Vector;

public class VectorTrackData extends Shape
{

    Vector points;
    Vector pointCache;
    public float offsetX;
    public float offsetY;

    public VectorTrackData()
    {
        type = 11;
        points = new Vector();
        pointCache = null;
        active = false;
        offsetX = 0.0F;
        offsetY = 0.0F;
    }
}

package unnamed;

/**
 * Affine transform: three axis columns (x axis a, y axis b, z axis c) and a translation. Operations
 * apply in the local frame (this = this * op), as a scene graph nests parts.
 */
public class Matrix4 {
    public float ax = 1, ay, az;
    public float bx, by = 1, bz;
    public float cx, cy, cz = 1;
    public float translateX, translateY, translateZ;

    public Matrix4 reset() {
        ax = 1; ay = 0; az = 0;
        bx = 0; by = 1; bz = 0;
        cx = 0; cy = 0; cz = 1;
        translateX = translateY = translateZ = 0;
        return this;
    }

    public Matrix4 set(Matrix4 m) {
        ax = m.ax; ay = m.ay; az = m.az;
        bx = m.bx; by = m.by; bz = m.bz;
        cx = m.cx; cy = m.cy; cz = m.cz;
        translateX = m.translateX; translateY = m.translateY; translateZ = m.translateZ;
        return this;
    }

    /** Places the frame at origin with the given x, y and z axes. */
    public Matrix4 setFromAxes(Vector3 origin, Vector3 xAxis, Vector3 yAxis, Vector3 zAxis) {
        ax = xAxis.x; ay = xAxis.y; az = xAxis.z;
        bx = yAxis.x; by = yAxis.y; bz = yAxis.z;
        cx = zAxis.x; cy = zAxis.y; cz = zAxis.z;
        return setPosition(origin.x, origin.y, origin.z);
    }

    public Matrix4 setPosition(float x, float y, float z) {
        translateX = x;
        translateY = y;
        translateZ = z;
        return this;
    }

    /** Scales the three axes, leaving the translation. */
    public Matrix4 scale(float s) {
        ax *= s; ay *= s; az *= s;
        bx *= s; by *= s; bz *= s;
        cx *= s; cy *= s; cz *= s;
        return this;
    }

    /** Moves the frame along its own axes. */
    public Matrix4 translate(float x, float y, float z) {
        translateX += ax * x + bx * y + cx * z;
        translateY += ay * x + by * y + cy * z;
        translateZ += az * x + bz * y + cz * z;
        return this;
    }

    /** out = the local point offset taken into this frame. */
    public Vector3 multiplyOffset(Vector3 offset, Vector3 out) {
        return out.set(ax * offset.x + bx * offset.y + cx * offset.z + translateX,
                ay * offset.x + by * offset.y + cy * offset.z + translateY,
                az * offset.x + bz * offset.y + cz * offset.z + translateZ);
    }

    /** Turns the frame about its own y axis. */
    public Matrix4 rotateY(float angle) {
        float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
        float nax = ax * c - cx * s, nay = ay * c - cy * s, naz = az * c - cz * s;
        cx = ax * s + cx * c; cy = ay * s + cy * c; cz = az * s + cz * c;
        ax = nax; ay = nay; az = naz;
        return this;
    }

    /** Turns the frame about its own x axis. */
    public Matrix4 rotateX(float angle) {
        float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
        float nbx = bx * c + cx * s, nby = by * c + cy * s, nbz = bz * c + cz * s;
        cx = cx * c - bx * s; cy = cy * c - by * s; cz = cz * c - bz * s;
        bx = nbx; by = nby; bz = nbz;
        return this;
    }

    /** A wheel steers about its upright. */
    public Matrix4 setSteer(float angle) {
        return rotateY(angle);
    }

    /** A wheel rolls about its axle. */
    public Matrix4 setRoll(float angle) {
        return rotateX(angle);
    }
}

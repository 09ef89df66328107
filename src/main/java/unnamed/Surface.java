package unnamed;

/**
 * The road's centre line: a closed path of points with distances along it. Positions along the
 * path wrap at its length. segment and index are search hints that callers keep between calls;
 * x and z hold the last projected point.
 */
public class Surface {
    public Vector3[] points;
    public float[] distances;
    public int startIndex = 0;
    public int segment;
    public int index;
    public float x;
    public float z;
    float length;
    SurfaceHit hit = new SurfaceHit();

    public Surface(Vector3[] points) {
        this.points = points;
        this.distances = new float[points.length + 1];
        for (int i = 0; i < points.length; i++) {
            Vector3 a = points[i];
            Vector3 b = points[(i + 1) % points.length];
            distances[i + 1] = distances[i] + (float) Math.hypot(b.x - a.x, b.z - a.z);
        }
        this.length = distances[points.length];
    }

    public float getLength() {
        return length;
    }

    float wrap(float d) {
        d %= length;
        return d < 0 ? d + length : d;
    }

    /** The point at distance d along the path; sets segment to the segment it lies on. */
    public Vector3 pointAt(float d) {
        d = wrap(d);
        int i = segment >= 0 && segment < points.length ? segment : 0;
        while (d < distances[i]) {
            i = i == 0 ? points.length - 1 : i - 1;
        }
        while (d >= distances[i + 1]) {
            i = (i + 1) % points.length;
        }
        segment = i;
        Vector3 a = points[i];
        Vector3 b = points[(i + 1) % points.length];
        float t = (d - distances[i]) / Math.max(distances[i + 1] - distances[i], 1e-6f);
        return new Vector3(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t, a.z + (b.z - a.z) * t);
    }

    /** The road's up axis on the current segment for the given forward direction. */
    public Vector3 upAt(Vector3 forward) {
        Vector3 a = points[segment];
        Vector3 b = points[(segment + 1) % points.length];
        float dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;
        float run = (float) Math.hypot(dx, dz);
        // Up leans back against the slope: (-dx, run, -dz) * dy / run scaled into a unit vector
        float slope = run > 0 ? dy / run : 0;
        float ux = run > 0 ? -dx / run * slope : 0, uz = run > 0 ? -dz / run * slope : 0;
        float n = (float) Math.sqrt(ux * ux + 1 + uz * uz);
        return new Vector3(ux / n, 1 / n, uz / n);
    }

    /** Index of the segment nearest to (px, pz). */
    public int nearest(float px, float pz) {
        int best = 0;
        float bestD = Float.MAX_VALUE;
        for (int i = 0; i < points.length; i++) {
            float t = along(i, px, pz);
            Vector3 a = points[i];
            Vector3 b = points[(i + 1) % points.length];
            float cx = a.x + (b.x - a.x) * t, cz = a.z + (b.z - a.z) * t;
            float d = (px - cx) * (px - cx) + (pz - cz) * (pz - cz);
            if (d < bestD) {
                bestD = d;
                best = i;
            }
        }
        return best;
    }

    /** Fraction (0..1) of segment i at which (px, pz) projects. */
    float along(int i, float px, float pz) {
        Vector3 a = points[i];
        Vector3 b = points[(i + 1) % points.length];
        float dx = b.x - a.x, dz = b.z - a.z;
        float ll = dx * dx + dz * dz;
        float t = ll > 0 ? ((px - a.x) * dx + (pz - a.z) * dz) / ll : 0;
        return t < 0 ? 0 : t > 1 ? 1 : t;
    }

    /** Distance along the path of the point nearest to (px, pz). */
    public float projectDistance(float px, float pz) {
        int i = nearest(px, pz);
        return wrap(distances[i] + along(i, px, pz) * (distances[i + 1] - distances[i]));
    }

    /**
     * Signed distance of (px, pz) from the centre of segment i, positive on the side of
     * (-dz, dx), the side that Car.spawn's positive lateral takes.
     */
    public float lateral(int i, float px, float pz) {
        Vector3 a = points[i];
        Vector3 b = points[(i + 1) % points.length];
        float dx = b.x - a.x, dz = b.z - a.z;
        float len = (float) Math.hypot(dx, dz);
        return len > 0 ? ((px - a.x) * -dz + (pz - a.z) * dx) / len : 0;
    }

    /**
     * Projects (px, pz) onto the road: index, x and z get the nearest segment and centre point;
     * the hit holds the road edges there (Rules.roadHalfWidth to each side, in world units) and
     * the unit pushes from each edge back toward the centre.
     */
    public SurfaceHit project(float px, float pz) {
        int i = nearest(px, pz);
        float t = along(i, px, pz);
        Vector3 a = points[i];
        Vector3 b = points[(i + 1) % points.length];
        float dx = b.x - a.x, dz = b.z - a.z;
        float len = Math.max((float) Math.hypot(dx, dz), 1e-6f);
        float sx = -dz / len, sz = dx / len;
        float half = Rules.roadHalfWidth * Rules.unitScale;
        index = i;
        x = a.x + dx * t;
        z = a.z + dz * t;
        hit.leftEdge.set(x - sx * half, a.y, z - sz * half);
        hit.rightEdge.set(x + sx * half, a.y, z + sz * half);
        hit.leftPushX = sx;
        hit.leftPushZ = sz;
        hit.rightPushX = -sx;
        hit.rightPushZ = -sz;
        return hit;
    }
}

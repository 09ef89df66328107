package unnamed;

/** Separating-axis test of two oriented boxes. */
public class Overlap {
    /**
     * True when the boxes overlap. The gap between them (the widest separation along the boxes'
     * four edge axes, 0 when they overlap) is left in a.lastOffset.
     */
    public static boolean test(OrientedBox a, OrientedBox b) {
        float gap = -Float.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            OrientedBox box = i < 2 ? a : b;
            Vector2 p = box.getCorner(i % 2);
            Vector2 q = box.getCorner(i % 2 + 1);
            float ax = q.x - p.x;
            float ay = q.y - p.y;
            float len = (float) Math.sqrt(ax * ax + ay * ay);
            if (len == 0.0f) {
                continue;
            }
            ax /= len;
            ay /= len;
            float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE;
            float minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
            for (int c = 0; c < 4; c++) {
                Vector2 ca = a.getCorner(c);
                Vector2 cb = b.getCorner(c);
                float pa = ca.x * ax + ca.y * ay;
                float pb = cb.x * ax + cb.y * ay;
                minA = Math.min(minA, pa);
                maxA = Math.max(maxA, pa);
                minB = Math.min(minB, pb);
                maxB = Math.max(maxB, pb);
            }
            gap = Math.max(gap, Math.max(minB - maxA, minA - maxB));
        }
        a.lastOffset = Math.max(gap, 0.0f);
        return gap <= 0.0f;
    }
}

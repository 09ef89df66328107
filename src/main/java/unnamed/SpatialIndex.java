package unnamed;

/**
 * Broad-phase index of proxies by their boxes (AabbTree), plus the race's ordering of its cars.
 */
public interface SpatialIndex {

    int createProxy(BoundingBox aabb, Object data);

    void destroyProxy(int proxyId);

    void query(ProxyVisitor callback, BoundingBox aabb);

    boolean moveProxy(int proxyId, BoundingBox aabb, Vector2 displacement);

    BoundingBox getFatBox(int proxyId);

    Object getUserData(int proxyId);

    /**
     * Copies the cars into sorted and orders them by the comparator. The sort is stable, so cars at
     * equal distance keep their grid order.
     */
    static void build(Car[] cars, Car[] sorted, OrderedComparator order) {
        int n = Math.min(cars.length, sorted.length);
        System.arraycopy(cars, 0, sorted, 0, n);
        for (int i = 1; i < n; i++) {
            Car car = sorted[i];
            int j = i - 1;
            for (; j >= 0 && order.compare(sorted[j], car) > 0; j--)
                sorted[j + 1] = sorted[j];
            sorted[j + 1] = car;
        }
    }
}

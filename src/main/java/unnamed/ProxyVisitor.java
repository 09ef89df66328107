package unnamed;

/**
 * Called by AabbTree.query for each proxy whose box overlaps; false ends the query.
 */
public interface ProxyVisitor {
    boolean visit(int proxyId);
}

package unnamed;

/**
 * Orders two objects: negative, zero or positive as the first goes before, with or after the second.
 */
public interface OrderedComparator {
    int compare(Object a, Object b);
}

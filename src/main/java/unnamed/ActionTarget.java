package unnamed;

/** Takes the steps of an ActionList in order. */
public interface ActionTarget {
    void add(Object step);
}

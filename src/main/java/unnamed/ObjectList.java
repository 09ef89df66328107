package unnamed;

import java.util.ArrayList;

/** A list of the engine's objects; a list of lists (a table) gives its lists by getList or column. */
public class ObjectList {
    public int size;
    private final ArrayList<Object> items = new ArrayList<Object>();

    public Object get(int index) {
        return items.get(index);
    }

    public void set(int index, Object item) {
        items.set(index, item);
    }

    public void add(Object item) {
        items.add(item);
        size = items.size();
    }

    public void reset() {
        items.clear();
        size = 0;
    }

    public ObjectList getList(int index) {
        return (ObjectList) items.get(index);
    }

    public ObjectList column(int index) {
        return getList(index);
    }
}

package unnamed;

/**
 * What a map actor is: its type picks the state RaceController.createState gives it.
 */
public class ObjectInfo {
    public int type;

    public ObjectInfo(int type) {
        this.type = type;
    }
}

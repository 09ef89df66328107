package unnamed;

import java.util.ArrayList;

/** The items on the road (missiles and slicks), updated and drawn with the race. */
public class Scene {
    public static final ArrayList<Missile> entities = new ArrayList<Missile>();

    /** Steps every item and drops the spent ones. */
    public static void update(float timeStep) {
        for (int i = entities.size() - 1; i >= 0; i--) {
            Missile item = entities.get(i);
            item.update(timeStep);
            if (item.spent) {
                entities.remove(i);
            }
        }
    }

    public static void draw(Renderer r) {
        for (int i = 0; i < entities.size(); i++) {
            r.draw(entities.get(i));
        }
    }
}

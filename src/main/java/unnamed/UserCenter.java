// Stand-in for the Baidu user centre SDK (not served here): keeps the request codes it is asked to show.
package unnamed;

import java.util.ArrayList;

public class UserCenter {
    private static UserCenter instance;
    public final ArrayList<Integer> shown = new ArrayList<Integer>();

    public static UserCenter getInstance() {
        if (instance == null) {
            instance = new UserCenter();
        }
        return instance;
    }

    public void show(int requestCode) {
        shown.add(requestCode);
    }
}

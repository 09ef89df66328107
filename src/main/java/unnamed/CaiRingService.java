// Stand-in for the CaiRing ringtone billing SDK (not served here): keeps the saves and texts it is asked for and never reports a payment, so nothing is unlocked.
package unnamed;

import java.util.ArrayList;

public class CaiRingService {
    private static CaiRingService instance;
    public int saves;
    public final ArrayList<String> texts = new ArrayList<String>();

    public static CaiRingService getInstance() {
        if (instance == null) {
            instance = new CaiRingService();
        }
        return instance;
    }

    public void save() {
        saves++;
    }

    public static void showText(short id, String text) {
        getInstance().texts.add(id + ":" + text);
    }
}

package unnamed;

import cn.eden.GameAppBase;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game's Activity for a test. The services cache what the first factory gave them
 * (PlatformFactory's note), so the game ends its process when it finishes; tests share one JVM, so
 * each new app first clears those caches, as a fresh process would start.
 */
public class GameApps {
    public static ActivityController<GameAppBase> start() {
        try {
            for (Class<?> c : new Class<?>[] {DialogService.class, LoadingBarBridge.class, FlagStore.class, PlatformBridge.class, AudioController.class, RecordStore.class})
                for (Field f : c.getDeclaredFields())
                    if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return Robolectric.buildActivity(GameAppBase.class).setup();
    }
}

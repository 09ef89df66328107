package unnamed;

import android.view.KeyEvent;

/**
 * Maps the Activity's key codes to the codes InputState keeps: up 1, down 2, left 4, right 8 (the
 * focus moves) and fire 16; other keys give 0, which InputState ignores.
 */
public class InputMapper {
    public byte map(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return 1;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return 2;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return 4;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return 8;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return 16;
            default:
                return 0;
        }
    }
}

package unnamed;

import java.util.Arrays;

/**
 * The screen's touches as the Activity reports them (onTouch with MotionEvent's masked action):
 * the primary pointer's current, start, down and up points, its drag since the last move and its
 * velocity in pixels per second, and every pointer's point up to lastPointerIndex, with whether it
 * is down.
 */
public class TouchInput {
    public static final int DOWN = 0, UP = 1, MOVE = 2, CANCEL = 3, POINTER_DOWN = 5, POINTER_UP = 6;
    public static int[] pointerX = new int[10];
    public static int[] pointerY = new int[10];
    public static boolean[] pointerDown = new boolean[10];
    public static int lastPointerIndex = -1;
    public static boolean touched;
    /** The finger the touch follows: the first one down, then one still down when it lifts. */
    static int primary;
    static int touchX, touchY, startX, startY, downX, downY, upX, upY, dragX, dragY, velocityX, velocityY;
    static long lastTime;
    private static final Vector2 point = new Vector2();

    public static void onTouch(int action, int pointer, int x, int y, long time) {
        if (pointer >= pointerX.length)
            return;
        pointerX[pointer] = x;
        pointerY[pointer] = y;
        switch (action) {
            case DOWN:
                touched = true;
                primary = pointer;
                startX = x;
                startY = y;
                touchX = x;
                touchY = y;
                dragX = dragY = velocityX = velocityY = 0;
                lastTime = time;
                // fall through: a first touch is also a pointer going down
            case POINTER_DOWN:
                downX = x;
                downY = y;
                pointerDown[pointer] = true;
                lastPointerIndex = Math.max(lastPointerIndex, pointer);
                break;
            case MOVE:
                if (pointer != primary)
                    break;
                dragX = x - touchX;
                dragY = y - touchY;
                if (time > lastTime) {
                    velocityX = (int) (dragX * 1000L / (time - lastTime));
                    velocityY = (int) (dragY * 1000L / (time - lastTime));
                }
                touchX = x;
                touchY = y;
                lastTime = time;
                break;
            case CANCEL:
            case UP:
                touched = false;
                lastPointerIndex = -1;
                Arrays.fill(pointerDown, false);
                upX = x;
                upY = y;
                break;
            case POINTER_UP:
                pointerDown[pointer] = false;
                if (pointer == lastPointerIndex)
                    lastPointerIndex--;
                upX = x;
                upY = y;
                if (pointer != primary)
                    break;
                // The touch goes on from the first finger still down, at its place.
                for (int i = 0; i <= lastPointerIndex; i++) {
                    if (pointerDown[i]) {
                        primary = i;
                        touchX = pointerX[i];
                        touchY = pointerY[i];
                        break;
                    }
                }
                break;
        }
    }

    public static boolean isTouched() { return touched; }
    public static int getTouchX() { return touchX; }
    public static int getTouchY() { return touchY; }
    public static int getStartX() { return startX; }
    public static int getStartY() { return startY; }
    public static int getDownX() { return downX; }
    public static int getDownY() { return downY; }
    public static int getUpX() { return upX; }
    public static int getUpY() { return upY; }
    public static int getDragX() { return dragX; }
    public static int getDragY() { return dragY; }
    public static int getVelocityX() { return velocityX; }
    public static int getVelocityY() { return velocityY; }

    /** The touch, mapped into the view's space, lies in the rectangle x, y, width, height. */
    public static boolean isTouchedIn(ViewTransform view, float x, float y, float width, float height) {
        ViewTransform.apply(view, point.set(touchX, touchY));
        return inRect(point.x, point.y, x, y, width, height);
    }

    /** The touch lies in the screen rectangle x, y, width, height. */
    public static boolean isTouchInRect(float x, float y, float width, float height) {
        return inRect(touchX, touchY, x, y, width, height);
    }

    /** Some pointer, mapped into the view's space, lies within radius of its origin. */
    public static boolean isPointerIn(ViewTransform view, float radius) {
        return isPointerInRange(view, 0, radius);
    }

    /** Some pointer, mapped into the view's space, lies between min and max from its origin. */
    public static boolean isPointerInRange(ViewTransform view, float min, float max) {
        for (int i = 0; i <= lastPointerIndex; i++) {
            ViewTransform.apply(view, point.set(pointerX[i], pointerY[i]));
            float d = point.length();
            if (pointerDown[i] && d >= min && d <= max)
                return true;
        }
        return false;
    }

    private static boolean inRect(float px, float py, float x, float y, float width, float height) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }
}

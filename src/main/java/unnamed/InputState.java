/*
 * Keeps global keyboard state in static fields. onKeyEvent records presses and releases as they
 * arrive, flushPending latches the last press into frameKey once per frame, and the menu helpers
 * read frameKey to move or wrap a selection index. Presses also set bits in pressedMask, which
 * isHeld tests for key combinations, and append to keyBuffer, which matchSequence scans for typed
 * sequences. recentKeys holds up to four keys that are down, newest last, so a repeated press of
 * the newest key is ignored. Every query returns false, or leaves the index unchanged, while
 * InputControl.isEnabled() is false.
 */
package unnamed;

public class InputState {
    public static int lastKey;
    public static int frameKey = 0;
    public static int pressedMask = -1065336832;
    /**
     * A gap of more than this many milliseconds between presses empties keyBuffer before the new
     * key is stored.
     */
    public static short repeatDelay = 500;
    public static long lastTime = 0;
    public static int lastAction = 0;
    public static int frameAction = 0;
    public static int lastKeyByte = 0;
    /**
     * keyBuffer holds up to 10 press codes; an 11th press starts it over from empty.
     */
    public static byte[] keyBuffer = new byte[10];
    public static byte bufferLength = 0;
    public static byte keyCount = 0;
    public static byte[] recentKeys = new byte[4];

    /**
     * Wraps around: keys 1 and 4 step back, and 0 goes to last; keys 2 and 8 step forward, and
     * last goes to 0.
     */
    public static int cycleFocus(int index, int last) {
        if (isActive())
            if ((isKeyPressed(1)) || (isKeyPressed(4)))
                index = index == 0 ? last : index - 1;
            else if ((isKeyPressed(2)) || (isKeyPressed(8))) {
                if (index == last)
                    index = 0;
                else
                    index++;
            }
        return index;
    }

    public static boolean isActive() {
        // isActive is true only between the flushPending call that latched a press and the next
        // flushPending call.
        return (InputControl.isEnabled()) && (frameKey != 0);
    }

    /**
     * Action 1 is press, 2 release, 3 reset. A keyCode of 0 is ignored.
     */
    public static boolean onKeyEvent(byte keyCode, int action) {
        boolean consumed = false;
        if (keyCode == 0)
            return consumed;
        lastAction = action;
        lastKeyByte = keyCode;
        switch (action) {
            case 1:
                // A press of the newest held key, such as an auto-repeat, returns true without
                // being recorded again.
                if (isRecentKey(keyCode))
                    return true;
                if ((keyCount != 0)
                        && (keyCode == recentKeys[(keyCount - 1)]))
                    return true;
                // The top two bits of the code choose a byte lane: 0, 8, 16 or 24. For example,
                // key 5 has lane 0 and sets the bits of 5.
                pressedMask |= (keyCode & 255) << (((keyCode & 255) >>> 6) << 3);
                lastKey = keyCode;
                // recentKeys is full at four; further presses still update the mask and buffer but
                // are not tracked as held.
                if (keyCount != 4) {
                    recentKeys[(keyCount++)] = keyCode;
                }
                if (System.currentTimeMillis() - lastTime > repeatDelay) {
                    bufferLength = 0;
                }
                if (bufferLength == 10) {
                    bufferLength = 0;
                }
                keyBuffer[(bufferLength++)] = keyCode;
                consumed = true;
                lastTime = System.currentTimeMillis();
                break;
            case 2:
                // Release removes the key from recentKeys and shifts the later entries down,
                // keeping the others in press order.
                for (int i = 0; i < keyCount; i++) {
                    if (recentKeys[i] != keyCode) {
                        continue;
                    }
                    for (int j = i; j < keyCount - 1; j++)
                        recentKeys[j] = recentKeys[(j + 1)];
                    keyCount = ((byte) (keyCount - 1));
                    break;
                }

                pressedMask &= ~0;
                // Release clears only the low six bits of the code in its lane. For key 5 that
                // clears the bits of 5 again.
                pressedMask &= ((keyCode & 63) << (((keyCode & 255) >>> 6) << 3)
                        ^ 0xFFFFFFFF);

                consumed = true;
                break;
            case 3:
                // Reset restores the starting mask and drops the pending press, but leaves
                // recentKeys and keyBuffer as they are.
                pressedMask = -1065336832;
                lastKey = 0;
                consumed = true;
                break;
            default:
                consumed = true;
        }
        return consumed;
    }

    public static boolean isHeld(byte[] sequence) {
        boolean held = false;
        if (InputControl.isEnabled()) {
            for (int i = 0; i < sequence.length; i++) {
                // Each code maps to its lane mask the same way release does, and every mask must
                // be fully set. An empty sequence is held.
                int mask = (sequence[i] & 63) << (((sequence[i] & 255) >>> 6) << 3);
                if ((pressedMask & mask) == mask)
                    continue;
                return held;
            }

            held = true;
        }
        return held;
    }

    public static boolean matchSequence(byte[] pattern, boolean reset) {
        boolean matched = false;
        if (InputControl.isEnabled()) {
            // The pattern may sit anywhere in the buffer. For example, with buffer [3,5,7] and
            // pattern {5,7}, the start i = 1 matches.
            for (int i = 0; i <= bufferLength - pattern.length; i++) {
                int j;
                for (j = 0; (j < pattern.length)
                        && (keyBuffer[(i + j)] == pattern[j]); j++)
                    ;
                if (j != pattern.length)
                    continue;
                // Clearing bufferLength on a match makes the loop bound negative, so scanning
                // stops and the same keys cannot match twice.
                if (reset)
                    bufferLength = 0;
                matched = true;
            }
        }
        return matched;
    }

    public static boolean isKeyPressed(int value) {
        return (InputControl.isEnabled()) && (frameKey == value);
    }

    public static int cycleVertical(int index, int last) {
        if (isActive())
            if (isKeyPressed(1))
                index = index == 0 ? last : index - 1;
            else if (isKeyPressed(2)) {
                if (index == last)
                    index = 0;
                else
                    index++;
            }
        return index;
    }

    /**
     * Moves the keys latched in this frame into frameKey and frameAction, then clears the latches.
     */
    public static void flushPending() {
        // Call this once per frame before the menu helpers. A press that arrives between calls
        // shows in frameKey until the next call.
        if (frameKey != 0)
            frameKey = 0;
        if (lastKey != 0) {
            frameKey = lastKey;
            lastKey = 0;
        }
        if (frameAction != 0)
            frameAction = 0;
        if (lastAction != 0) {
            frameAction = lastAction;
            lastAction = 0;
        }
    }

    public static boolean isRecentKey(int keyCode) {
        boolean matched = false;
        if (InputControl.isEnabled()) {
            // keyCount is a byte and is clamped at 0 so the index below never reads
            // recentKeys[-1].
            if (keyCount < 0) {
                keyCount = 0;
            }
            if (keyCount != 0) {
                if (keyCode == recentKeys[(keyCount - 1)]) {
                    matched = true;
                }
            }
        }
        return matched;
    }

    /**
     * Unlike cycleVertical, this clamps at 0 and last instead of wrapping.
     */
    public static int moveVertical(int index, int last) {
        if (isActive()) {
            if (isKeyPressed(1)) {
                if (index != 0)
                    index--;
            } else if ((isKeyPressed(2)) && (index != last))
                index++;
        }
        return index;
    }

    /**
     * This clamps like moveVertical but also accepts keys 4 and 8.
     */
    public static int moveFocus(int index, int last) {
        if (isActive()) {
            if ((isKeyPressed(1)) || (isKeyPressed(4))) {
                if (index != 0)
                    return index - 1;
            } else if ((isKeyPressed(2)) || (isKeyPressed(8)))
                return index == last ? index : index + 1;
        }
        return index;
    }

    /**
     * Horizontal wrap that uses only keys 4 and 8.
     */
    public static int cycleHorizontal(int value, int max) {
        if (isActive())
            if (isKeyPressed(4))
                value = value == 0 ? max : value - 1;
            else if (isKeyPressed(8)) {
                if (value == max)
                    value = 0;
                else
                    value++;
            }
        return value;
    }

    /**
     * This clamps at 0 and max using only keys 4 and 8.
     */
    public static int moveHorizontal(int value, int max) {
        if (isActive())
            if (isKeyPressed(4)) {
                if (value != 0)
                    value--;
            } else if (isKeyPressed(8)) {
                if (value != max)
                    value++;
            }
        return value;
    }
}

/*
 * InputState is static, so clear resets it before every test with a reset event, zeroed counters
 * and two flushes. The tests feed key events as a byte key and an event kind, here 1 to press, 2
 * to release and 3 to reset. They then check held keys, the key buffer, the frame key and menu
 * navigation.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class InputTest {
    @Before
    public void clear() {
        InputState.onKeyEvent((byte) 1, 3);
        InputState.keyCount = InputState.bufferLength = 0;
        // Two flushes are needed: a press surfaces as the frame key one frame later and is gone
        // the frame after.
        InputState.flushPending();
        InputState.flushPending();
    }

    @Test
    public void keysPressReleaseHoldAndReset() {
        assertTrue(InputState.onKeyEvent((byte) 4, 1));
        assertTrue(InputState.onKeyEvent((byte) 8, 1));
        assertTrue(InputState.isHeld(new byte[] {4, 8}));
        assertTrue(InputState.isRecentKey(8));
        InputState.onKeyEvent((byte) 4, 2);
        assertFalse(InputState.isHeld(new byte[] {4}));
        assertTrue(InputState.isHeld(new byte[] {8}));
        // Releasing 4 leaves only 8 held.
        assertEquals(1, InputState.keyCount);
        // Key 0 is refused.
        assertFalse(InputState.onKeyEvent((byte) 0, 1));
        // A key of the upper byte (0x82) is held in its own byte of the mask.
        InputState.onKeyEvent((byte) -126, 1);
        assertTrue(InputState.isHeld(new byte[] {(byte) -126}));
        InputState.onKeyEvent((byte) 1, 3);
        // The reset event drops every held key.
        assertFalse(InputState.isHeld(new byte[] {8}));
        InputControl.enabled = false;
        assertFalse(InputState.isHeld(new byte[0]));
        InputControl.enabled = true;
    }

    @Test
    public void sequencesAndFrameModes() {
        for (byte k : new byte[] {1, 2, 16}) {
            InputState.onKeyEvent(k, 1);
            InputState.onKeyEvent(k, 2);
        }
        // With false the sequence is matched against the latest keys in order; with true, as the
        // {1, 2} case shows, against the first ones.
        assertTrue(InputState.matchSequence(new byte[] {2, 16}, false));
        assertFalse(InputState.matchSequence(new byte[] {16, 2}, false));
        assertTrue(InputState.matchSequence(new byte[] {1, 2}, true));
        assertFalse(InputState.matchSequence(new byte[] {1, 2}, false));
        // The last press of a frame becomes the frame key of the next frame only.
        assertFalse(InputState.isKeyPressed(16));
        InputState.flushPending();
        assertTrue(InputState.isKeyPressed(16));
        assertEquals(2, InputState.frameAction);
        InputState.flushPending();
        assertFalse(InputState.isKeyPressed(16));
    }

    @Test
    public void focusAndMenuMoves() {
        // Key 1 makes cycleFocus from 0 wrap to 3 while moveVertical from 0 stays 0; key 8 makes
        // cycleHorizontal from 3 wrap to 0 while moveHorizontal stays 3.
        int[][] cases = {  // key, cycleFocus(0,3), cycleVertical(3,3), moveVertical(0,3), moveFocus(3,3), cycleHorizontal(3,3), moveHorizontal(3,3)
            {1, 3, 2, 0, 2, 3, 3}, {2, 1, 0, 1, 3, 3, 3}, {4, 3, 3, 0, 2, 2, 2}, {8, 1, 3, 0, 3, 0, 3}};
        for (int[] c : cases) {
            // clear is called by hand so each row starts with nothing held or pending; the flush
            // then makes the press the frame key that the menu calls read.
            clear();
            InputState.onKeyEvent((byte) c[0], 1);
            InputState.flushPending();
            int[] got = {c[0], InputState.cycleFocus(0, 3), InputState.cycleVertical(3, 3), InputState.moveVertical(0, 3),
                InputState.moveFocus(3, 3), InputState.cycleHorizontal(3, 3), InputState.moveHorizontal(3, 3)};
            assertArrayEquals(c, got);
        }
    }
}

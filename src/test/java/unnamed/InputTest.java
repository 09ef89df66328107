package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class InputTest {
    @Before
    public void clear() {
        InputState.onKeyEvent((byte) 1, 3);
        InputState.keyCount = InputState.bufferLength = 0;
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
        assertEquals(1, InputState.keyCount);
        assertFalse(InputState.onKeyEvent((byte) 0, 1));
        // A key of the upper byte (0x82) is held in its own byte of the mask.
        InputState.onKeyEvent((byte) -126, 1);
        assertTrue(InputState.isHeld(new byte[] {(byte) -126}));
        InputState.onKeyEvent((byte) 1, 3);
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
        assertTrue(InputState.matchSequence(new byte[] {2, 16}, false));
        assertFalse(InputState.matchSequence(new byte[] {16, 2}, false));
        assertTrue(InputState.matchSequence(new byte[] {1, 2}, true));
        assertFalse(InputState.matchSequence(new byte[] {1, 2}, false));
        // The last press of a frame becomes the mode of the next frame only.
        assertFalse(InputState.isMode(16));
        InputState.flushPending();
        assertTrue(InputState.isMode(16));
        assertEquals(2, InputState.navIndex);
        InputState.flushPending();
        assertFalse(InputState.isMode(16));
    }

    @Test
    public void focusAndMenuMoves() {
        int[][] cases = {  // key, cycleFocus(0,3), stepFocus(3,3), moveForward(0,3), moveBack(3,3), cycleHorizontal(3,3), moveHorizontal(3,3)
            {1, 3, 2, 0, 2, 3, 3}, {2, 1, 0, 1, 3, 3, 3}, {4, 3, 3, 0, 2, 2, 2}, {8, 1, 3, 0, 3, 0, 3}};
        for (int[] c : cases) {
            clear();
            InputState.onKeyEvent((byte) c[0], 1);
            InputState.flushPending();
            int[] got = {c[0], InputState.cycleFocus(0, 3), InputState.stepFocus(3, 3), InputState.moveForward(0, 3),
                InputState.moveBack(3, 3), InputState.cycleHorizontal(3, 3), InputState.moveHorizontal(3, 3)};
            assertArrayEquals(c, got);
        }
    }

    @Test
    public void touchReadings() {
        TouchInput.onTouch(TouchInput.DOWN, 0, 10, 20, 1000);
        TouchInput.onTouch(TouchInput.MOVE, 0, 13, 24, 1100);
        TouchInput.onTouch(TouchInput.POINTER_DOWN, 1, 50, 60, 1100);
        assertTrue(TouchInput.isTouched());
        assertEquals(1, TouchInput.lastPointerIndex);
        assertArrayEquals(new int[] {13, 24, 10, 20, 50, 60, 3, 4, 30, 40, 50, 60},
            new int[] {TouchInput.getTouchX(), TouchInput.getTouchY(), TouchInput.getStartX(), TouchInput.getStartY(),
                TouchInput.getDownX(), TouchInput.getDownY(), TouchInput.getDragX(), TouchInput.getDragY(),
                TouchInput.getVelocityX(), TouchInput.getVelocityY(), TouchInput.pointerX[1], TouchInput.pointerY[1]});
        // With the origin moved to (0, 60), pointer 1 lies 50 from it and pointer 0 nearer.
        ViewTransform view = new ViewTransform().set(0, 60, 0, 1);
        assertTrue(TouchInput.isPointerIn(view, 50));
        assertFalse(TouchInput.isPointerInRange(view, 51, 100));
        assertTrue(TouchInput.isTouchedIn(new ViewTransform().set(10, 20, 90, 1), 3, -4, 2, 2));
        assertTrue(TouchInput.isTouchInRect(13, 24, 1, 1));
        TouchInput.onTouch(TouchInput.POINTER_UP, 1, 50, 60, 1200);
        TouchInput.onTouch(TouchInput.UP, 0, 14, 25, 1300);
        assertFalse(TouchInput.isTouched());
        assertEquals(-1, TouchInput.lastPointerIndex);
        assertEquals(14, TouchInput.getUpX());
    }
}

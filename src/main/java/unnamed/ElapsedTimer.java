/*
 * Measures time since construction or the last reset with System.nanoTime, in milliseconds.
 */
package unnamed;

public class ElapsedTimer {
    private long startTime;

    public ElapsedTimer() {
        reset();
    }

    public void reset() {
        startTime = System.nanoTime();
    }

    public float elapsedMillis() {
        long nowNanos = System.nanoTime();
        // Truncates to whole microseconds first: 1,234,567 ns gives 1.234 ms.
        long elapsedMicros = (nowNanos - startTime) / 1000L;
        float millis = elapsedMicros * 1f / 1000f;

        return millis;
    }
}

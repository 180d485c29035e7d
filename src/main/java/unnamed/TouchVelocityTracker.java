/*
 * Estimates pointer velocity from up to four recent samples held oldest first in three parallel
 * arrays, where a zero timestamp marks the end of the valid entries. addMovement passes each
 * historical point and then the current one to addPosition. addPosition drops samples more than
 * 200 ms older than the new one, shifts the rest to the front and appends. computeCurrentVelocity
 * then reduces the samples to two clamped values that the getters return.
 */
package unnamed;

import android.view.MotionEvent;

public class TouchVelocityTracker {
    final float[] xPositions = new float[4];
    final float[] yPositions = new float[4];
    final long[] timestamps = new long[4];
    float velocityX;
    float velocityY;

    private TouchVelocityTracker() {
    }

    public TouchVelocityTracker(TouchVelocityTracker tracker) {
        this();
    }

    /**
     * Example: timestamps [100,150,400,0] plus a sample at 420. The cutoff is 220, so indexes 0
     * and 1 are stale, 400 shifts to the front, and the result is [400,420,0,0].
     */
    private void addPosition(float x, float y, long timestamp) {
        // last sample older than 200 ms; it and everything before it are dropped
        int staleIndex = -1;
        long[] timestamps = this.timestamps;
        int i = 0;
        while (i < 4 && timestamps[i] != 0) {
            if (timestamps[i] < timestamp - 200L) {
                staleIndex = i;
            }
            i += 1;
        }

        // If the buffer is full and nothing is stale, the oldest sample is dropped: [10,20,30,40]
        // plus 50 becomes [20,30,40,50].
        if (i == 4 && staleIndex < 0) {
            staleIndex = 0;
        }
        if (i == staleIndex) {
            staleIndex--;
        }
        float[] xPositions = this.xPositions;
        float[] yPositions = this.yPositions;
        if (staleIndex >= 0) {
            // Moves every entry after the last stale one to the front. staleIndex is then turned
            // into the count removed, and i into the first free slot.
            int start = staleIndex + 1;
            int length = 4 - staleIndex - 1;
            System.arraycopy(xPositions, start, xPositions, 0, length);
            System.arraycopy(yPositions, start, yPositions, 0, length);
            System.arraycopy(timestamps, start, timestamps, 0, length);
            staleIndex++;
            i -= staleIndex;
        }
        xPositions[i] = x;
        yPositions[i] = y;
        timestamps[i] = timestamp;

        // Marks the end of the valid samples unless all four slots are used.
        i += 1;
        if (i < 4) {
            timestamps[i] = 0;
        }
    }

    /**
     * Historical points go in first, in order, so the arrays stay sorted by time.
     */
    public void addMovement(MotionEvent event) {
        long time = event.getEventTime();
        int N = event.getHistorySize();
        int i = 0;
        while (i < N) {
            addPosition(event.getHistoricalX(i), event.getHistoricalY(i), event.getHistoricalEventTime(i));
            i += 1;
        }

        addPosition(event.getX(), event.getY(), time);
    }

    /**
     * Zeroing the first timestamp makes every reader see no samples, while the old values stay in
     * place unused.
     */
    public void clear() {
        timestamps[0] = 0;
    }

    /**
     * No clamp is applied, as the limit is Float.MAX_VALUE.
     */
    public void computeCurrentVelocity(int units) {
        computeCurrentVelocity(units, Float.MAX_VALUE);
    }

    /**
     * Each estimate is the displacement from sample 0 divided by elapsed ms, times units, averaged
     * with the previous nonzero estimate. Example with x at 0, 10 and 30 at 100, 110 and 120 ms
     * and units 1000: 1000, then (1500+1000)/2 = 1250. Samples with the same time as sample 0 are
     * skipped, and fewer than two samples give 0.
     */
    public void computeCurrentVelocity(int units, float maxVelocity) {
        float[] xPositions = this.xPositions;
        float[] yPositions = this.yPositions;
        long[] timestamps = this.timestamps;

        float oldX = xPositions[0];
        float oldY = yPositions[0];
        long oldTimestamp = timestamps[0];
        float previousVelocityX = 0.0f;
        float previousVelocityY = 0.0f;
        int count = 0;
        while (count < 4 && timestamps[count] != 0) {
            count += 1;
        }

        int i = 1;
        while (i < count) {
            int duration = (int) (timestamps[i] - oldTimestamp);
            if (duration != 0) {
                float currentVelocityX = ((xPositions[i] - oldX) / ((float) duration)) * ((float) units);
                currentVelocityX = previousVelocityX != 0.0f ? (currentVelocityX + previousVelocityX) * 0.5f : currentVelocityX;
                float currentVelocityY = ((yPositions[i] - oldY) / ((float) duration)) * ((float) units);
                if (previousVelocityY != 0.0f) {
                    currentVelocityY = (currentVelocityY + previousVelocityY) * 0.5f;
                }
                previousVelocityX = currentVelocityX;
                previousVelocityY = currentVelocityY;
            }
            i += 1;
        }

        // Keeps the sign and caps the size of the result at maxVelocity, so -5000 with a limit of
        // 3000 becomes -3000.
        if (previousVelocityX < 0.0f) {
            velocityX = Math.max(previousVelocityX, -maxVelocity);
        } else {
            velocityX = Math.min(previousVelocityX, maxVelocity);
        }

        if (previousVelocityY < 0.0f) {
            velocityY = Math.max(previousVelocityY, -maxVelocity);
        } else {
            velocityY = Math.min(previousVelocityY, maxVelocity);
        }
    }

    /**
     * Returns the value from the last computeCurrentVelocity call, or 0 before any call.
     */
    public float getXVelocity() {
        return velocityX;
    }

    public float getYVelocity() {
        return velocityY;
    }
}

package app.util;

/** Counter that starts at 1 and reports when it has reached 3. */
public final class StepCounter {

    private int count = 1;

    /** True when the count is exactly 3. */
    public final boolean isLastStep() {
        return count == 3;
    }

    /** Increments the count. */
    public final void advance() {
        // There is no upper bound, so advancing past 3 makes isLastStep false again.
        count++;
    }

    /** Resets the count to 1. */
    public final void reset() {
        count = 1;
    }
}

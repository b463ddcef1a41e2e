/*
 * Builds a hash code step by step, starting from 1. Each addDouble multiplies the running value by
 * 31 and adds the double's bits folded to an int, wrapping on overflow; for example,
 * addDouble(0.0) gives 31.
 */
package hashing;

public final class HashBuilder {
    private int hash = 1;

    public static int combineHash(int currentHash, int elementHash) {
        return (currentHash * 31) + elementHash;
    }

    public static int hashDouble(int currentHash, double value) {
        return hashLong(currentHash, Double.doubleToLongBits(value));
    }

    public static int hashLong(int currentHash, long value) {
        return combineHash(currentHash, (int) (value ^ (value >>> 32)));
    }

    public final HashBuilder addDouble(double v) {
        this.hash = hashDouble(this.hash, v);
        return this;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}

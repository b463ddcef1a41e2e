package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies a Random backed by ThreadLocalRandom.
 */
public final class ThreadLocalRandomProvider extends x5.a_2 {
    @Override
    public Random c() {
        // Each thread gets its own instance, which should only be used on the thread that fetched
        // it.
        ThreadLocalRandom random = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(random, "current(...)");
        return (Random)random;
    }
}

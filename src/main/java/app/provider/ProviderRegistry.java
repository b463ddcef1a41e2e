package app.provider;

import W1.j_2;
import W1.k_2;

import java.util.concurrent.Callable;

/**
 * Holds five providers assigned once in the static initializer. The instances behind four of them
 * live in the nested holder classes below.
 */
public abstract class ProviderRegistry {
    static final K1.g_2 sessionProvider;
    static final K1.g_2 cacheProvider;
    static final K1.g_2 defaultProvider;
    static final K1.g_2 fallbackProvider;
    static final K1.g_2 lazyProvider;

    public static K1.g_2 resolveDefault() {
        return Y1.a_2.k(defaultProvider);
    }

    static final class SessionCallable implements Callable {
        SessionCallable() {
        }

        @Override // java.util.concurrent.Callable
        public K1.g_2 call() {
            return SessionHolder.provider;
        }
    }

    static final class CacheCallable implements Callable {
        CacheCallable() {
        }

        @Override // java.util.concurrent.Callable
        public K1.g_2 call() {
            return CacheHolder.provider;
        }
    }

    static final class DefaultCallable implements Callable {
        DefaultCallable() {
        }

        @Override // java.util.concurrent.Callable
        public K1.g_2 call() {
            return FallbackHolder.provider;
        }
    }

    static final class LazyCallable implements Callable {
        LazyCallable() {
        }

        @Override // java.util.concurrent.Callable
        public K1.g_2 call() {
            return DefaultHolder.provider;
        }
    }

    static {
        // Each callable reads a holder field only when it is invoked. That holder class, and so
        // its provider instance, is initialized on that first call, not here.
        sessionProvider = Y1.a_2.g(new SessionCallable());
        cacheProvider = Y1.a_2.d(new CacheCallable());
        defaultProvider = Y1.a_2.e(new DefaultCallable());
        fallbackProvider = k_2.e();
        lazyProvider = Y1.a_2.f(new LazyCallable());
    }

    /**
     * Holder classes: JVM class initialization creates each provider field exactly once, under the
     * class-init lock, on first access.
     */
    abstract static class DefaultHolder {
        static final K1.g_2 provider = new W1.d_2();

        DefaultHolder() {
        }
    }

    abstract static class FallbackHolder {
        static final K1.g_2 provider = new W1.c_2();

        FallbackHolder() {
        }
    }

    abstract static class CacheHolder {
        static final K1.g_2 provider = new W1.b_2();

        CacheHolder() {
        }
    }

    abstract static class SessionHolder {
        static final K1.g_2 provider = new j_2();

        SessionHolder() {
        }
    }
}

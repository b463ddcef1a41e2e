/*
 * Builds five RxJava schedulers when the class is first loaded and exposes one of them through
 * resolveDefault. Four of them are created through RxJavaPlugins init hooks, each fed by a
 * callable that reads a static holder class. The holder's scheduler is only constructed when that
 * callable runs. The trampoline scheduler uses the library's shared instance directly.
 */
package app.provider;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public abstract class ProviderRegistry {
    static final Scheduler sessionProvider;
    static final Scheduler cacheProvider;
    static final Scheduler defaultProvider;
    static final Scheduler fallbackProvider;
    static final Scheduler lazyProvider;

    public static Scheduler resolveDefault() {
        // Runs the stored IoScheduler through any IO handler installed in RxJavaPlugins on every
        // call, so a test hook set later still takes effect.
        return RxJavaPlugins.onIoScheduler(defaultProvider);
    }

    /**
     * Reading SessionHolder here loads that class, which creates the SingleScheduler only when the
     * init hook calls this method.
     */
    static final class SessionCallable implements Callable {
        SessionCallable() {
        }

        @Override // java.util.concurrent.Callable
        public Scheduler call() {
            return SessionHolder.provider;
        }
    }

    static final class CacheCallable implements Callable {
        CacheCallable() {
        }

        @Override // java.util.concurrent.Callable
        public Scheduler call() {
            return CacheHolder.provider;
        }
    }

    static final class DefaultCallable implements Callable {
        DefaultCallable() {
        }

        /**
         * Returns FallbackHolder's IoScheduler, which ends up in defaultProvider.
         */
        @Override // java.util.concurrent.Callable
        public Scheduler call() {
            return FallbackHolder.provider;
        }
    }

    static final class LazyCallable implements Callable {
        LazyCallable() {
        }

        /**
         * Returns DefaultHolder's NewThreadScheduler, which ends up in lazyProvider.
         */
        @Override // java.util.concurrent.Callable
        public Scheduler call() {
            return DefaultHolder.provider;
        }
    }

    static {
        // Each initXxxScheduler call passes the supplier to an installed init handler if there is
        // one; otherwise it calls the supplier once and requires a non-null result.
        sessionProvider = RxJavaPlugins.initSingleScheduler(new SessionCallable()::call);
        cacheProvider = RxJavaPlugins.initComputationScheduler(new CacheCallable()::call);
        // defaultProvider ends up holding the IoScheduler from FallbackHolder, through
        // DefaultCallable.
        defaultProvider = RxJavaPlugins.initIoScheduler(new DefaultCallable()::call);
        // The trampoline scheduler is not passed through any init hook.
        fallbackProvider = TrampolineScheduler.instance();
        lazyProvider = RxJavaPlugins.initNewThreadScheduler(new LazyCallable()::call);
    }

    /**
     * The JVM initializes a holder class once, on first access, so each scheduler is built at most
     * once even if several threads race.
     */
    abstract static class DefaultHolder {
        static final Scheduler provider = new NewThreadScheduler();

        DefaultHolder() {
        }
    }

    abstract static class FallbackHolder {
        static final Scheduler provider = new IoScheduler();

        FallbackHolder() {
        }
    }

    abstract static class CacheHolder {
        static final Scheduler provider = new ComputationScheduler();

        CacheHolder() {
        }
    }

    abstract static class SessionHolder {
        static final Scheduler provider = new SingleScheduler();

        SessionHolder() {
        }
    }
}

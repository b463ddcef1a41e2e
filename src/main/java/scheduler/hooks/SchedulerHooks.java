/*
 * Runs scheduler creation and lookup through optional hook functions kept in volatile static
 * fields. initScheduler either calls the given Callable itself or hands that Callable to the init
 * hook. hookSchedule either returns its scheduler unchanged or returns what the schedule hook maps
 * it to. Null input is rejected, and checked failures surface as unchecked exceptions.
 */
package scheduler.hooks;

import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.Callable;

public abstract class SchedulerHooks {
    // Optional hooks applied to schedulers; null means no hook is installed.
    private static volatile Function scheduleHandler;
    private static volatile Function initHandler;

    static Object applyHook(Function handler, Object scheduler) {
        try {
            return handler.apply(scheduler);
        } catch (Throwable e) {
            // Unchecked throwables keep their type, and checked ones come back wrapped, so callers
            // need no throws clause.
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    static Scheduler applyCallableHook(Function handler, Callable s) {
        // The hook receives the Callable itself rather than its result, so the hook decides
        // whether the Callable is ever called.
        Scheduler scheduler = (Scheduler)applyHook(handler, s);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        } else {
            return scheduler;
        }
    }

    static Scheduler callScheduler(Callable s) {
        try {
            Scheduler scheduler = (Scheduler)s.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            } else {
                return scheduler;
            }
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    public static Scheduler initScheduler(Callable s) {
        if (s == null) {
            throw new NullPointerException("scheduler == null");
        } else {
            // Reading the volatile field once keeps the null test and the call on the same hook
            // even if it is swapped concurrently.
            Function f = initHandler;
            return f == null ? callScheduler(s) : applyCallableHook(f, s);
        }
    }

    public static Scheduler hookSchedule(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        } else {
            Function f = scheduleHandler;
            return f == null ? scheduler : (Scheduler)applyHook(f, scheduler);
        }
    }
}

package init;

import android.app.Application;

import app.di.AppModule;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.context.DefaultContextExtKt;

import kotlin.Unit;

/**
 * Starts what the app needs before its first screen: Koin, with the app's modules.
 */
public final class Initializer {
    private Initializer() {
    }

    public static void init(Application application) {
        // A host that creates the application again in one process (tests) finds Koin running.
        DefaultContextExtKt.stopKoin();
        DefaultContextExtKt.startKoin(koin -> {
            KoinExtKt.androidContext(koin, application);
            koin.modules(AppModule.getModule());
            return Unit.INSTANCE;
        });
    }
}

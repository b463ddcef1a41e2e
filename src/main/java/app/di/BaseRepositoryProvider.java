/*
 * Wraps AppModule.getBaseRepository as a zero-argument Kotlin function; the "baseRepository" entry
 * hands out the shared INSTANCE, and each invoke builds a new BaseRepositoryImpl.
 */
package app.di;

import ir.drasaza.hamrahcard.solveNo.data.BaseRepositoryImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to AppModule.getBaseRepository()
final class BaseRepositoryProvider extends FunctionReferenceImpl implements Function0 {

    public static final BaseRepositoryProvider INSTANCE = new BaseRepositoryProvider();

    BaseRepositoryProvider() {
        super(0, AppModule.class, "getBaseRepository",
                "getBaseRepository()Lir/drasaza/hamrahcard/solveNo/data/BaseRepositoryImpl;", 1);
    }

    @Override
    public final BaseRepositoryImpl invoke() {
        return AppModule.getBaseRepository();
    }
}

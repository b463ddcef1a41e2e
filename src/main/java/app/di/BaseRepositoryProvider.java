package app.di;

import ir.drasaza.hamrahcard.solveNo.data.BaseRepository;

import v5.k_2;

import u5.a_2;

// Function reference to AppModule.getBaseRepository()
final class BaseRepositoryProvider extends k_2 implements a_2 {

    public static final BaseRepositoryProvider INSTANCE = new BaseRepositoryProvider();

    BaseRepositoryProvider() {
        // The name and descriptor strings must match AppModule.getBaseRepository, including the
        // package path.
        super(0, AppModule.class, "getBaseRepository",
                "getBaseRepository()Lir/drasaza/hamrahcard/solveNo/data/BaseRepository;", 1);
    }

    @Override
    public final BaseRepository c() {
        // Returns a new repository on each call.
        return AppModule.getBaseRepository();
    }
}

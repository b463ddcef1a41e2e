package app.di.registry;

import definition.OnlineRegisterRepository;
import exceptions.DuplicateDefinitionException;

import kotlin.jvm.internal.Intrinsics;

public abstract class DuplicateDefinitionGuard {
    public static final void failOnDuplicate(OnlineRegisterRepository solveNoRepository, String mapping) {
        try {
            Intrinsics.checkNotNullParameter(solveNoRepository, "factory");
            Intrinsics.checkNotNullParameter(mapping, "mapping");
            throw new DuplicateDefinitionException("Already existing definition for " + solveNoRepository.getDefinition() + " at " + mapping);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Raises the error for a factory registered under a key that already has one. failOnDuplicate
 * never returns normally, and its catch passes every throwable, including those from the argument
 * checks, unchanged through sneakyThrow.
 */
package app.di.registry;

import org.koin.core.error.DefinitionOverrideException;
import org.koin.core.instance.InstanceFactory;

import kotlin.jvm.internal.Intrinsics;

public abstract class DuplicateDefinitionGuard {
    public static final void failOnDuplicate(InstanceFactory solveNoRepository, String mapping) {
        try {
            Intrinsics.checkNotNullParameter(solveNoRepository, "factory");
            Intrinsics.checkNotNullParameter(mapping, "mapping");
            throw new DefinitionOverrideException("Already existing definition for " + solveNoRepository.getBeanDefinition() + " at " + mapping);
        } catch (Throwable thrown) {
            // The generic cast lets a checked exception escape without a throws clause; the return
            // type only lets callers write throw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

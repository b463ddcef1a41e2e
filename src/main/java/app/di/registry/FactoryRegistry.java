/*
 * Maps string keys to Koin instance factories. register stores a factory under its key and, unless
 * the override flag is set, refuses a key that is already present by way of
 * DuplicateDefinitionGuard, so a refused call leaves the map unchanged.
 */
package app.di.registry;

import java.util.HashMap;
import java.util.HashSet;

import org.koin.core.instance.InstanceFactory;

import kotlin.jvm.internal.Intrinsics;

public final class FactoryRegistry {
    private final boolean allowOverride;

    private final HashMap factories = new HashMap();
    private HashSet registeredNames = new HashSet();
    private final HashSet seenKeys = new HashSet();

    /**
     * Default-argument bridge: when bit 4 of mask is set, the override argument was omitted and
     * becomes false, so a duplicate key fails.
     */
    public static void registerDefault$default(FactoryRegistry factoryRegistry, String mapping, InstanceFactory solveNoRepository, boolean override, int mask, Object marker) {
        if ((mask & 4) != 0) {
            override = false;
        }
        factoryRegistry.register(mapping, solveNoRepository, override);
    }

    public FactoryRegistry(boolean allowOverride) {
        this.allowOverride = allowOverride;
    }

    public final boolean getAllowOverride() {
        return this.allowOverride;
    }

    public final HashSet getRegisteredNames() {
        return this.registeredNames;
    }

    public final HashMap getFactories() {
        return this.factories;
    }

    public final HashSet getSeenKeys() {
        return this.seenKeys;
    }

    public final void register(String mapping, InstanceFactory solveNoRepository, boolean override) {
        Intrinsics.checkNotNullParameter(mapping, "mapping");
        Intrinsics.checkNotNullParameter(solveNoRepository, "factory");
        if (!override && this.factories.containsKey(mapping)) {
            // always throws
            DuplicateDefinitionGuard.failOnDuplicate(solveNoRepository, mapping);
        }
        // With override true, an existing entry is replaced and the earlier factory is dropped
        // from the map.
        this.factories.put(mapping, solveNoRepository);
    }
}

/*
 * Registers a given Android Context as a singleton in a Koin application's root scope, so later
 * lookups of Context resolve to it. After an optional info log, it builds a module through one of
 * two local lambda classes. Both create a singleton BeanDefinition for type Context with no
 * qualifier, wrap it in a SingleInstanceFactory and save the mapping under its index key, adding
 * the factory to the eager instances when the module is created at start. The Application branch
 * also binds the factory to Application, so that type resolves to the same object. The same
 * KoinApplication is returned for chaining.
 */
package f6;

import android.app.Application;
import android.content.Context;

import org.koin.core.definition.Kind;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.registry.ScopeRegistry;

public abstract class a_2 {
    public static final org.koin.core.KoinApplication a(org.koin.core.KoinApplication koinApplication, Context androidContext) {
        Intrinsics.checkNotNullParameter(koinApplication, "<this>");
        Intrinsics.checkNotNullParameter(androidContext, "androidContext");
        // The message is logged only when the logger is at INFO level.
        if (koinApplication.getKoin().getLogger().isAt(org.koin.core.logger.Level.INFO)) {
            koinApplication.getKoin().getLogger().info("[init] declare Android Context");
        }
        // The branch decides whether the context is registered under Application as well as under
        // Context.
        if (androidContext instanceof Application) {
            final class _a extends Lambda implements Function1 {
                _a() {
                    super(1);
                }

                public final void a(org.koin.core.module.Module $this$module) {
                    Intrinsics.checkNotNullParameter($this$module, "$this$module");
                    a_2$a$a contextDefinition = new a_2$a$a(androidContext);
                    Kind kind = Kind.Singleton;
                    ScopeRegistry.Companion companion = ScopeRegistry.Companion;
                    org.koin.core.qualifier.Qualifier rootQualifier = companion.getRootScopeQualifier();
                    List secondaryTypes = CollectionsKt.emptyList();
                    org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(Context.class), null, contextDefinition, kind, secondaryTypes);
                    // The key combines the primary type Context, a null qualifier and the root
                    // scope qualifier, so later lookups of Context without a qualifier find this
                    // factory.
                    String key = org.koin.core.definition.BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, companion.getRootScopeQualifier());
                    org.koin.core.instance.SingleInstanceFactory factory = new org.koin.core.instance.SingleInstanceFactory(definition);
                    $this$module.saveMapping(key, factory, false);
                    // Eager registration applies only when the module asks for creation at start;
                    // module(false, ...) is passed false here.
                    if ($this$module.get_createdAtStart()) {
                        $this$module.getEagerInstances().add(factory);
                    }
                    // Also binds the context definition to Application
                    org.koin.dsl.DefinitionBindingKt.bind(new Pair($this$module, factory), Reflection.getOrCreateKotlinClass(Application.class));
                }

                @Override
                public Object invoke(Object p1) {
                    a((org.koin.core.module.Module) p1);
                    return Unit.INSTANCE;
                }
            }
            koinApplication.getKoin().loadModules(CollectionsKt.listOf(org.koin.dsl.ModuleDSLKt.module(false, new _a())), false);
            // Returning here keeps the second module from loading too, so each call registers
            // exactly one Context definition.
            return koinApplication;
        }
        final class _b extends Lambda implements Function1 {
            _b() {
                super(1);
            }

            public final void a(org.koin.core.module.Module $this$module) {
                Intrinsics.checkNotNullParameter($this$module, "$this$module");
                a_2$b$a contextDefinition = new a_2$b$a(androidContext);
                Kind kind = Kind.Singleton;
                ScopeRegistry.Companion companion = ScopeRegistry.Companion;
                org.koin.core.qualifier.Qualifier rootQualifier = companion.getRootScopeQualifier();
                List secondaryTypes = CollectionsKt.emptyList();
                org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(Context.class), null, contextDefinition, kind, secondaryTypes);
                String key = org.koin.core.definition.BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, companion.getRootScopeQualifier());
                org.koin.core.instance.SingleInstanceFactory factory = new org.koin.core.instance.SingleInstanceFactory(definition);
                $this$module.saveMapping(key, factory, false);
                if ($this$module.get_createdAtStart()) {
                    $this$module.getEagerInstances().add(factory);
                }
                // No bind call follows here, unlike the Application branch, so this context is
                // registered only under Context.
                new Pair($this$module, factory);
            }

            @Override
            public Object invoke(Object p1) {
                a((org.koin.core.module.Module) p1);
                return Unit.INSTANCE;
            }
        }
        koinApplication.getKoin().loadModules(CollectionsKt.listOf(org.koin.dsl.ModuleDSLKt.module(false, new _b())), false);
        return koinApplication;
    }
}

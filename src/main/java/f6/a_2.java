package f6;

import android.app.Application;
import android.content.Context;

import j6.d_2;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import q6.c_2;

public abstract class a_2 {
    /**
     * Loads a module that registers androidContext as a singleton Context. Returns the same
     * application for chaining.
     */
    public static final h6.b_2 a(h6.b_2 koinApplication, Context androidContext) {
        Intrinsics.checkNotNullParameter(koinApplication, "<this>");
        Intrinsics.checkNotNullParameter(androidContext, "androidContext");
        // The log line is emitted only when the logger level allows INFO.
        if (koinApplication.b().c().f(m6.b_2.INFO)) {
            koinApplication.b().c().e("[init] declare Android Context");
        }
        // An Application context is also bound to Application so it resolves under both types. Any
        // other context resolves only as Context.
        if (androidContext instanceof Application) {
            final class _a extends Lambda implements Function1 {
                _a() {
                    super(1);
                }

                public final void a(n6.a_2 $this$module) {
                    Intrinsics.checkNotNullParameter($this$module, "$this$module");
                    a_2$a$a contextDefinition = new a_2$a$a(androidContext);
                    d_2 kind = d_2.Singleton;
                    // The root qualifier is used both for the definition and for its key, so no
                    // named qualifier applies.
                    c_2.a_2 companion = c_2.e;
                    p6.c_2 rootQualifier = companion.a();
                    List secondaryTypes = CollectionsKt.emptyList();
                    j6.a_2 definition = new j6.a_2(rootQualifier, Reflection.getOrCreateKotlinClass(Context.class), null, contextDefinition, kind, secondaryTypes);
                    String key = j6.b_2.a(definition.b(), null, companion.a());
                    l6.d_2 factory = new l6.d_2(definition);
                    n6.a_2.f($this$module, key, factory, false, 4, null);
                    if ($this$module.a()) {
                        $this$module.b().add(factory);
                    }
                    // Also binds the context definition to Application
                    t6.a_2.a(new Pair($this$module, factory), Reflection.getOrCreateKotlinClass(Application.class));
                }

                @Override
                public Object invoke(Object p1) {
                    a((n6.a_2) p1);
                    return Unit.INSTANCE;
                }
            }
            // Each branch loads its own module and returns, so a single call registers the context
            // exactly once.
            h6.a_2.f(koinApplication.b(), CollectionsKt.listOf(t6.b_2.b(false, new _a(), 1, null)), false, 2, null);
            return koinApplication;
        }
        final class _b extends Lambda implements Function1 {
            _b() {
                super(1);
            }

            public final void a(n6.a_2 $this$module) {
                Intrinsics.checkNotNullParameter($this$module, "$this$module");
                a_2$b$a contextDefinition = new a_2$b$a(androidContext);
                d_2 kind = d_2.Singleton;
                c_2.a_2 companion = c_2.e;
                p6.c_2 rootQualifier = companion.a();
                List secondaryTypes = CollectionsKt.emptyList();
                j6.a_2 definition = new j6.a_2(rootQualifier, Reflection.getOrCreateKotlinClass(Context.class), null, contextDefinition, kind, secondaryTypes);
                String key = j6.b_2.a(definition.b(), null, companion.a());
                l6.d_2 factory = new l6.d_2(definition);
                n6.a_2.f($this$module, key, factory, false, 4, null);
                if ($this$module.a()) {
                    $this$module.b().add(factory);
                }
                new Pair($this$module, factory);
            }

            @Override
            public Object invoke(Object p1) {
                a((n6.a_2) p1);
                return Unit.INSTANCE;
            }
        }
        h6.a_2.f(koinApplication.b(), CollectionsKt.listOf(t6.b_2.b(false, new _b(), 1, null)), false, 2, null);
        return koinApplication;
    }
}

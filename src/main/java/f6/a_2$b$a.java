/*
 * The same shape as its sibling: a Koin definition returning the captured Context unchanged, used
 * by a_2 for contexts that are not an Application. invoke only casts its two arguments and
 * delegates.
 */
package f6;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class a_2$b$a extends Lambda implements Function2 {
    final Context val$a;

    a_2$b$a(Context context) {
        super(2);
        val$a = context;
    }

    public final Context a(org.koin.core.scope.Scope $this$single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return val$a;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return a((org.koin.core.scope.Scope) p1, (org.koin.core.parameter.ParametersHolder) p2);
    }
}

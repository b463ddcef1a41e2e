/*
 * Supplies the Retrofit for RulesFacilitiesActivity's lazy holder. It keeps the owning component,
 * the qualifier and an optional parameter factory. When invoked, it looks up a Retrofit in that
 * component's Koin container with those arguments. Each call repeats the lookup, so the first-use
 * caching comes from the Lazy wrapper.
 */
package ir.drasaza.hamrahcard.activity.facilities;

import android.content.ComponentCallbacks;

import retrofit2.Retrofit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

// Resolves the Retrofit instance from Koin
public final class RulesRetrofitProvider extends Lambda implements Function0 {
    final ComponentCallbacks owner;
    final Qualifier qualifier;
    final Function0 parameters;

    public RulesRetrofitProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 function0) {
        super(0);
        this.owner = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = function0;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = owner;
        Qualifier qualifier = this.qualifier;
        Function0 function0 = this.parameters;
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(componentCallbacks).get(Reflection.getOrCreateKotlinClass(Retrofit.class), qualifier, function0);
    }
}

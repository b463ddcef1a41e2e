/*
 * Supplies a fragment's arguments Bundle on demand as a zero-argument Kotlin function, so a lazy
 * navigation-args reader can fetch it when first needed.
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.register.info;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {
    final Fragment fragment;

    @Override
    public final Bundle invoke() {
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            return bundle;
        }
        // A fragment with no arguments fails here with an IllegalStateException instead of
        // yielding null.
        throw new IllegalStateException("Fragment " + fragment + " has null arguments");
    }

    public ArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}

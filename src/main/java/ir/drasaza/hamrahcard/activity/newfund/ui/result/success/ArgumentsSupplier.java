/*
 * Supplies a fragment's argument Bundle on demand, for NavArgsLazy to parse. If the fragment has
 * no arguments it throws IllegalStateException naming the fragment, so the failure surfaces when
 * the arguments are first read.
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.result.success;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ArgumentsSupplier extends Lambda implements Function0 {
    final Fragment fragment;

    @Override
    public final Bundle invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments;
        }
        throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
    }

    public ArgumentsSupplier(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}

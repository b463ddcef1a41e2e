package ir.drasaza.hamrahcard.activity.crop;

import glide.BaseGlideModule;

/**
 * No configuration of its own; everything comes from BaseGlideModule.
 */
public class MyGlideModule extends BaseGlideModule {
}

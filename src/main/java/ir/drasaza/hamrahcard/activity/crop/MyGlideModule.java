package ir.drasaza.hamrahcard.activity.crop;

import com.bumptech.glide.module.AppGlideModule;

/**
 * No configuration of its own; everything comes from AppGlideModule.
 */
public class MyGlideModule extends AppGlideModule {
}

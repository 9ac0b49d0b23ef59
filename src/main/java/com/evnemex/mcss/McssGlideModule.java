package com.evnemex.mcss;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's annotation processor makes GlideApp from it, with Glide's defaults.
 */
@GlideModule
public final class McssGlideModule extends AppGlideModule {
}

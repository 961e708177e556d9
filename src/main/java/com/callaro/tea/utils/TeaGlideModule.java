/*
 * Registers the app with Glide; its annotation generates GlideApp.
 */
package com.callaro.tea.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class TeaGlideModule extends AppGlideModule {
}

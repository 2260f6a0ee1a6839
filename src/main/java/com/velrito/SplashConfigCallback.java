package com.velrito;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Listens to the animated splash load of the variants that show a GIF. Once the image has been
 * handled, start-up goes on with the domain lookup, as for the bitmap.
 */
public final class SplashConfigCallback implements RequestListener<GifDrawable> {
    public final SplashActivity activity;

    public SplashConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        SplashActivity.setupRetrofit(activity);
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        SplashActivity.setupRetrofit(activity);
        return false;
    }
}

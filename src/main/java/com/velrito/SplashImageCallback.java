package com.velrito;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Listens to the splash bitmap load. Once the image has been handled, start-up goes on with the
 * domain lookup; a failed load only costs the picture, so it goes on too.
 */
public final class SplashImageCallback implements RequestListener<Bitmap> {
    public final SplashActivity activity;

    public SplashImageCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        SplashActivity.setupRetrofit(activity);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        SplashActivity.setupRetrofit(activity);
        return false;
    }
}

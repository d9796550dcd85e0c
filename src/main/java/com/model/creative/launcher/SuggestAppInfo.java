/*
 * The item acts as its own Glide target. Glide calls getSize, stores its request through
 * setRequest, and then calls onResourceReady, which keeps the loaded bitmap as the icon. The
 * lifecycle and load-state callbacks do nothing, so a load that fails or is cleared leaves
 * iconBitmap as it was.
 */
package com.model.creative.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * An app that is not installed, suggested in the recent apps' place: a tap opens its market link.
 * Its icon is loaded into it by Glide.
 */
public class SuggestAppInfo extends AppInfo implements Target<Drawable> {
    /** 107: a recent-app suggestion. */
    public int infoType;
    public String mMarketUrl;
    private Request mRequest;

    public SuggestAppInfo() {
        super(null, null);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // Only a bitmap-backed drawable replaces the icon. Any other kind of drawable, such as a
        // vector or an animated one, is ignored.
        if (resource instanceof BitmapDrawable) {
            iconBitmap = ((BitmapDrawable) resource).getBitmap();
        }
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // SIZE_ORIGINAL asks Glide to deliver the image at its own pixel size, with no scaling to
        // fit a view.
        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
    }

    @Override
    public void setRequest(@Nullable Request request) {
        // Glide stores its request here and reads it back through getRequest when it clears or
        // restarts the load.
        mRequest = request;
    }

    @Nullable
    @Override
    public Request getRequest() {
        return mRequest;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}

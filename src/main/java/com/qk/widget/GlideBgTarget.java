/*
 * Glide target that puts the placeholder, error or loaded drawable on a view's background rather
 * than on an image source.
 */
package com.qk.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 把 Glide 加载的图片设为 View 的背景
 */
public class GlideBgTarget extends CustomTarget<Drawable> {
    private final View view;

    public GlideBgTarget(View view) {
        this.view = view;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // A null placeholder or error drawable leaves the existing background in place.
        if (placeholder != null) view.setBackground(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (errorDrawable != null) view.setBackground(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        view.setBackground(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Called when Glide reclaims the resource. Setting the placeholder here, even a null one,
        // stops the view from drawing the released drawable.
        view.setBackground(placeholder);
    }
}

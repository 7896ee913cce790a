/*
 * displayImage builds Glide RequestOptions from the optional placeholder and error drawables,
 * shows the progress bar, and attaches a listener that hides the bar when the request fails or
 * succeeds. loadImageFromURLWithProgressBar wraps an image view and a centred progress bar in a
 * new RelativeLayout. It then hands both to displayImage with no error drawable.
 */
package com.syterel.com.android.migym.util.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads images from URLs into image views with Glide, which downloads and caches them off the
 * main thread.
 */
public class ImageLoadingUtil {

    /**
     * Loads the image at the URL into the view.
     *
     * @param placeholder drawable shown until the image arrives, 0 for none
     * @param progressBar shown while loading and hidden when the load ends either way, or null
     * @param errorImage  drawable shown when the load fails, 0 for none
     */
    public static void displayImage(Context context, String url, ImageView imageView, int placeholder,
                                    final ProgressBar progressBar, int errorImage) {
        RequestOptions options = new RequestOptions();
        // Zero skips the option, since 0 is not a valid resource id.
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (errorImage != 0) {
            options = options.error(errorImage);
        }
        if (progressBar != null) {
            // The bar is shown before the request starts, so it covers the whole load until the
            // listener hides it.
            progressBar.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                hide(progressBar);
                // Returning false lets Glide go on to show the error drawable; true would mean the
                // listener handled the failure itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                hide(progressBar);
                // False again lets Glide set the image into the view.
                return false;
            }
        }).into(imageView);
    }

    /**
     * Wraps the view in a layout with a progress bar centred over it and loads the image at the
     * URL into the view; the progress bar shows until the load ends.
     *
     * @param centerCrop true crops the image to fill the view, false keeps the view's scale type
     * @return the layout, to be added where the view should show
     */
    public static RelativeLayout loadImageFromURLWithProgressBar(ImageView imageView, String url, int placeholder,
                                                                 Context context, boolean centerCrop) {
        RelativeLayout layout = new RelativeLayout(context);
        // The view must not already have a parent, or addView throws IllegalStateException.
        layout.addView(imageView);
        ProgressBar progressBar = new ProgressBar(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added after the image view, so it draws on top of it.
        layout.addView(progressBar, params);
        if (centerCrop) {
            // With false the scale type is left as it was set before the call.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Passing 0 sets no error drawable for this layout's image.
        displayImage(context, url, imageView, placeholder, progressBar, 0);
        return layout;
    }

    private static void hide(ProgressBar progressBar) {
        // A null bar is allowed, since displayImage takes one as optional.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}

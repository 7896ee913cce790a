/*
 * Pages through promotion images given as URLs, one page per URL. Each page is a zoomable image
 * view that ImageLoadingUtil wraps, with a placeholder drawable, in a RelativeLayout. That layout
 * is added to the pager and also serves as the page's key object. Saving and restoring state do
 * nothing. A separate static helper decodes a drawable resource downsampled to a requested size,
 * and does not touch the adapter's fields.
 */
package com.syterel.com.android.migym.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syterel.com.android.migym.util.image.ImageLoadingUtil;
import com.syterel.com.android.migym.util.image.ImageZoom;
import com.syterel.com.migym.memberme.R;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter  {
    private Activity applicationContext;
    private List<String> promotionImageURLs;

    public ViewPagerAdapter(Activity applicationContext, List<String> imageResources) {
        this.applicationContext = applicationContext;
        this.promotionImageURLs = imageResources;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the ViewPager keeps no adapter state across configuration changes.
        return null;
    }
    /*
     * Computes the inSampleSize to use when decoding a bitmap: the smaller of the rounded height and width ratios
     * between the original image and the requested resolution.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int requestedWidth, int requestedHeight) {

        // get original dimension
        final int height = options.outHeight;
        final int width = options.outWidth;
        int samplingFactor = 1;
        // When both requested sizes are zero, the method returns 1 before any division. If only
        // one is zero, its ratio is Infinity, which rounds to Integer.MAX_VALUE, so the other
        // ratio is the one chosen.
        if (requestedHeight + requestedWidth == 0) {
            return samplingFactor;
        }

        // check if current image is larger than calculated resolution
        if (height > requestedHeight || width > requestedWidth) {
            // Use the smaller of the two rounded ratios
            int halfHeight = Math.round((float) height / (float) requestedHeight);
            // Example: a 2000x1200 image with a 500x500 request gives a width ratio of 4 and a
            // height ratio of round(2.4)=2, so the result is 2. If one side fits, its ratio can
            // round to 0. BitmapFactory treats any value of 1 or less as 1 and rounds larger
            // values down to a power of two.
            int halfWidth = Math.round((float) width / (float) requestedWidth);
            samplingFactor = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        return samplingFactor;
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources resourceLoder, int resourceId, int requestedWidth, int requestedHeight) {

        // calculates the samplingFactor
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only outWidth and outHeight and allocates no pixels, which is
        // what the sampling calculation needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resourceLoder, resourceId, options);
        options.inSampleSize = calculateInSampleSize(options, requestedWidth, requestedHeight);

        // extract bitmap
        options.inJustDecodeBounds = false;
        // The second decode of the same resource returns the actual bitmap, subsampled by the
        // computed factor.
        return BitmapFactory.decodeResource(resourceLoder, resourceId, options);
    }

    public int getCount() {
        return promotionImageURLs.size();
    }

    public boolean isViewFromObject(View view, Object obj) {
        // The cast holds because instantiateItem always returns the RelativeLayout it added.
        return view == ((RelativeLayout) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh zoom view is built for every page, so pages do not share a view or its zoom
        // state.
        ImageZoom imageView = new ImageZoom(applicationContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        // The returned RelativeLayout is what gets added to the pager and returned as the page
        // key, so destroyItem removes that wrapper rather than the image view.
        RelativeLayout layout = ImageLoadingUtil.loadImageFromURLWithProgressBar(imageView, promotionImageURLs.get(position),
                R.drawable.placeholder_image_promotions, applicationContext, false);

        ((ViewPager) container).addView(layout, 0);
        return layout;
    }

    /**
     * Removes the same wrapper layout that instantiateItem added and returned for this page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public void finishUpdate(ViewGroup arg0) {
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }
}

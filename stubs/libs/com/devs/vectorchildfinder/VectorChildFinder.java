/*
 * Stand-in for VectorChildFinder (com.devs.vectorchildfinder), which is not served by any registry
 * here. It inflates a vector drawable with androidx's VectorDrawableCompat, shows it in the
 * ImageView and finds its paths by name, so that their colours can be set.
 */
package com.devs.vectorchildfinder;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Finds the named paths of a vector drawable shown in an ImageView.
 */
public class VectorChildFinder {

    private final androidx.vectordrawable.graphics.drawable.VectorDrawableCompat drawable;

    /**
     * Inflates the vector drawable and sets it as the image view's image.
     */
    public VectorChildFinder(Context context, int vectorRes, ImageView imageView) {
        Resources resources = context.getResources();
        try {
            // inflated here rather than through create(), which hands newer devices the framework
            // VectorDrawable, whose paths cannot be found by name
            XmlResourceParser parser = resources.getXml(vectorRes);
            int type = parser.next();
            while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                type = parser.next();
            }
            drawable = androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.createFromXmlInner(
                    resources, parser, Xml.asAttributeSet(parser), context.getTheme());
        } catch (XmlPullParserException | IOException e) {
            throw new Resources.NotFoundException("Not a vector drawable: " + vectorRes);
        }
        imageView.setImageDrawable(drawable);
    }

    /**
     * @return the path of that android:name, or null when the drawable has none
     */
    public VectorDrawableCompat.VFullPath findPathByName(String pathName) {
        Object path = VectorDrawableCompat.call(drawable, "getTargetByName", String.class, pathName);
        return path == null ? null : new VectorDrawableCompat.VFullPath(drawable, path);
    }
}

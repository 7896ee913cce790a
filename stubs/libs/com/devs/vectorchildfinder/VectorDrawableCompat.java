/*
 * Stand-in for VectorChildFinder's VectorDrawableCompat (com.devs.vectorchildfinder), which is
 * not served by any registry here. Only its path type is used. The paths are androidx
 * VectorDrawableCompat's own, whose colour setters are package-private, so they are reached by
 * reflection.
 */
package com.devs.vectorchildfinder;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Method;

/**
 * Holds the path type of vector drawables.
 */
public class VectorDrawableCompat {

    private VectorDrawableCompat() {
    }

    /**
     * Calls an inaccessible one-argument method of the target.
     */
    static Object call(Object target, String methodName, Class<?> parameterType, Object argument) {
        try {
            Method method = target.getClass().getDeclaredMethod(methodName, parameterType);
            method.setAccessible(true);
            return method.invoke(target, argument);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(methodName + " failed on " + target, e);
        }
    }

    /**
     * A filled and stroked path of a vector drawable; setting a colour redraws the drawable.
     */
    public static class VFullPath {
        private final Drawable drawable;
        private final Object path;

        VFullPath(Drawable drawable, Object path) {
            this.drawable = drawable;
            this.path = path;
        }

        public void setFillColor(int color) {
            call(path, "setFillColor", int.class, color);
            drawable.invalidateSelf();
        }

        public void setStrokeColor(int color) {
            call(path, "setStrokeColor", int.class, color);
            drawable.invalidateSelf();
        }
    }
}

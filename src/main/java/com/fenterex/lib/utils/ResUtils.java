/*
 * Resolves resources through Resources.getIdentifier, which returns 0 when no resource of that
 * name and type exists. A 0 from any method here therefore means a missing resource, and callers
 * passing it on to inflate or findViewById get an exception or null. Every short method funnels
 * into get with the context's own package name, and same-purpose methods are aliases with
 * identical results.
 */
package com.fenterex.lib.utils;

import android.content.Context;

/**
 * Looks resource ids up by name in the context's package, so the SDK needs no R class.
 */
public class ResUtils {

    public static int getResId(String name, String type, String packageName, Context context) {
        return context.getResources().getIdentifier(name, type, packageName);
    }

    /**
     * Alias of getResId with the same argument order.
     */
    public static int getResourceId(String name, String type, String packageName, Context context) {
        return getResId(name, type, packageName, context);
    }

    /**
     * Always searches the context's own package, so resources of another package need getResId.
     */
    private static int get(Context context, String name, String type) {
        return getResId(name, type, context.getPackageName(), context);
    }

    public static int getLayout(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getLayoutId(Context context, String name) {
        return getLayout(context, name);
    }

    public static int getLayoutRes(Context context, String name) {
        return getLayout(context, name);
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getIdRes(Context context, String name) {
        return getId(context, name);
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name);
    }

    public static int getStyle(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getStyleId(Context context, String name) {
        return getStyle(context, name);
    }

    public static int getStyleRes(Context context, String name) {
        return getStyle(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getAnimId(Context context, String name) {
        return get(context, name, "anim");
    }
}

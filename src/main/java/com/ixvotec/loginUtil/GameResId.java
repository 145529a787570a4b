/*
 * Finds a resource id by name through Resources.getIdentifier, searching the package the context
 * belongs to. Four wrappers fix the resource type to layout, id, anim or style, and each answers 0
 * when no such resource exists.
 */
package com.ixvotec.loginUtil;

import android.content.Context;

/**
 * Looks up a resource of the app's own package by type and name; 0 where there is none.
 */
public class GameResId {
    public static int getLayoutResIDByName(Context context, String name) {
        return getResIDByName(context, name, "layout");
    }

    public static int getIdResIDByName(Context context, String name) {
        return getResIDByName(context, name, "id");
    }

    public static int getAnimResIDByName(Context context, String name) {
        return getResIDByName(context, name, "anim");
    }

    public static int getStyleResIDByName(Context context, String name) {
        return getResIDByName(context, name, "style");
    }

    private static int getResIDByName(Context context, String name, String type) {
        // Only resources built into the running app's package are found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

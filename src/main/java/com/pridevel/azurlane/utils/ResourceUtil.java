/*
 * Looks up resource ids by name at run time in the given context's own package, with one method
 * per resource type. Each int method calls Resources.getIdentifier with a fixed type name and
 * returns 0 when context is null. getIdentifier also returns 0 when no resource matches, so
 * callers cannot tell the two cases apart. The styleable lookup is the exception: it reads a
 * static field from the package's R$styleable class by reflection.
 */
package com.pridevel.azurlane.utils;

import android.content.Context;

public class ResourceUtil {
    /**
     * 0 is never a valid resource id, so it also serves as the not-found result.
     */
    private static final int DEFAULT_RES_VALUE = 0;

    public static int getLayoutId(Context context, String layoutIdName) {
        if (context != null) {
            // The name is passed without a type prefix, so getLayoutId(ctx, "main") resolves
            // layout/main in the context's package.
            return context.getResources().getIdentifier(layoutIdName, "layout", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    // 获取string id
    public static int getStringId(Context context, String stringIdName) {
        if (context != null) {
            return context.getResources().getIdentifier(stringIdName, "string", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    // 获取drawable id
    public static int getDrawableId(Context context, String drawableIdName) {
        if (context != null) {
            return context.getResources().getIdentifier(drawableIdName, "drawable", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    // 获取style id
    public static int getStyleId(Context context, String styleIdName) {
        if (context != null) {
            return context.getResources().getIdentifier(styleIdName, "style", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    // 获取styleable id
    public static Object getStyleableId(Context context, String styleableIdName) {
        // This returns Object because a styleable entry can be either an int array or a single int
        // index, and callers must cast to whichever one the named field holds.
        if (context != null) {
            // Styleables are not runtime resources, so they are read from the app's R class.
            try {
                // get(null) works because R fields are static. A missing class or field falls into
                // the catch and yields 0, boxed as an Integer.
                return Class.forName(context.getPackageName() + ".R$styleable").getField(styleableIdName).get(null);
            } catch (ReflectiveOperationException e) {
                return DEFAULT_RES_VALUE;
            }
        }
        return DEFAULT_RES_VALUE;
    }

    // 获取anim id
    public static int getAnimId(Context context, String animIdName) {
        if (context != null) {
            return context.getResources().getIdentifier(animIdName, "anim", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    // 获取id id
    public static int getId(Context context, String idName) {
        if (context != null) {
            return context.getResources().getIdentifier(idName, "id", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    // 获取color id
    public static int getColorId(Context context, String colorIdName) {
        if (context != null) {
            return context.getResources().getIdentifier(colorIdName, "color", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    /**
     * 获取dimen id
     */
    public static int getDimenId(Context context, String dimenIdName) {
        if (context != null) {
            // This returns the id of the dimen, not its size; the value still has to be read
            // through the context's resources.
            return context.getResources().getIdentifier(dimenIdName, "dimen", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    // 获取attr
    public static int getAttrId(Context context, String attrName) {
        if (context != null) {
            // Only attrs defined in the context's own package are found here, because platform
            // attributes live under the android package.
            return context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }
}

// Replacement for the maker's permission library: keeps the context it is given.
package com.youyi.yypermissionlibrary.SDK;

import android.content.Context;

public class YYPerUtils {
    private static Context mContext;

    public static void initContext(Context context) {
        mContext = context;
    }
}

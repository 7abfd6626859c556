// Replacement for the maker's view library: keeps the application context its helpers use.
package com.youyi.yyviewsdklibrary;

import android.app.Application;
import android.content.Context;

public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();
    private Context mContext;

    public static YYSDK getInstance() {
        return ourInstance;
    }

    public void init(Application application) {
        mContext = application;
    }

    public Context getContext() {
        return mContext;
    }
}

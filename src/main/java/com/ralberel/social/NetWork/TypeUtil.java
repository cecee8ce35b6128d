/*
 * Resolves an Api entry to a full request URL by putting the request_base_url string resource in
 * front of its path; for example, Login becomes that base followed by /sms/sendCode. A single
 * instance is created lazily under double-checked locking.
 */
package com.ralberel.social.NetWork;

import com.ralberel.social.App;
import com.ralberel.social.R;

import brasaro.example.com.simplify.NetWork.BaseTypeUtil;

public class TypeUtil extends BaseTypeUtil<Api> {

    // 单例
    private static volatile TypeUtil instance = null;

    public static TypeUtil getInstance() {
        if (instance == null)
            synchronized (TypeUtil.class) {
                if (instance == null) instance = new TypeUtil();
            }
        return instance;
    }

    @Override
    protected String getType(Api type) {
        return App.getInstance().getString(R.string.request_base_url) + type.path;
    }


    private TypeUtil() {

    }
}

package com.ralberel.social.NetWork;

import brasaro.example.com.simplify.NetWork.BaseTypeUtil;

public class TypeUtil extends BaseTypeUtil<Api> {

    // 单例
    private static TypeUtil instance = null;

    public static TypeUtil getInstance() {
        if (instance == null)
            synchronized (TypeUtil.class) {
                if (instance == null) instance = new TypeUtil();
            }
        return instance;
    }

    @Override
    protected String getType(Api type) {
        return "http://192.168.3.221:8080" + type.path;
    }


    private TypeUtil() {

    }
}

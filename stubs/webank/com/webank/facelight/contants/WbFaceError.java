// Stand-in for the WeBank face verification SDK (com.webank.facelight): only what the app calls.
package com.webank.facelight.contants;

/** Why a login or a verification failed: the error domain, a code, a text for the user and the reason. */
public class WbFaceError {
    private final String domain;
    private final String code;
    private final String desc;
    private final String reason;

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getDomain() {
        return domain;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getReason() {
        return reason;
    }
}

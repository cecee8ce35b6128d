// Stand-in for the WeBank face verification SDK (com.webank.facelight): only what the app calls.
package com.webank.facelight.ui;

public class FaceVerifyStatus {

    /** The verification mode; the app asks only for GRADE (liveness by grade). */
    public enum Mode {
        GRADE
    }
}

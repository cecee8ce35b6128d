/*
 * Callback contract a screen implements to receive the faceId result from GetFaceIdPresenter; both
 * methods are reached on the main thread.
 */
package com.ralberel.social.Utils.TencentCertificationUtils;

import com.ralberel.social.http.BaseBean;

/**
 * 获取 faceId 的回调：成功得到返回的 BaseBean，失败得到提示文字。
 */
public interface GetFaceIdView {

    void getFaceIdViewSuccess(BaseBean baseBean);

    void getFaceIdViewFailure(String string);
}

/*
 * Forwards every argument of EditSchoolinfo, in the same order, to
 * EditSchoolInfoModel.EditSchoolinfo and reports the server reply to EditSchoolInfoView. The
 * request is skipped when isViewAttach() is false. The reply handler checks attachment again
 * before it calls the view.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.EditSchoolInfoModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.EditSchoolInfoView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class EditSchoolInfoPresenter extends BasePresenter<EditSchoolInfoView> {
    /**
     *
     * @param class_Name 班级
     * @param deptId 系id
     * @param enroll_Year 入学年份
     * @param grade 年级
     * @param education_Length 年制
     * @param major_Name 专业name
     * @param school_Id 学校id
     * @param school_Name 学校名
     * @param major_Id 专业id
     */
    public void EditSchoolinfo(final Context context, int class_Name, int deptId, String enroll_Year, String grade, int education_Length,
                               String major_Name, int school_Id, String school_Name, String remark, String stu_Code, String major_Id, String param){

        // Returning here means the model is never called, so no request goes out and no view
        // callback fires.
        if (!isViewAttach()) {
            //未绑定
            return;
        }
        // class_Name and school_Id are ints while major_Id is a String. Callers must supply these
        // types, because the model receives the values untouched.
        EditSchoolInfoModel.EditSchoolinfo(context, class_Name, deptId, enroll_Year, grade, education_Length,major_Name,school_Id,school_Name,remark,stu_Code,major_Id,param,
                new DataCallBack<BaseBean>() {

                    @Override
                    public void onSuccess(BaseBean result) {
                        if(isViewAttach()){
                            if (result.getCode() == 0){
                                getView().getEditSchoolInfoViewSuccess(result);
                            }else {
                                // On 401 the login page is opened before logout runs, and the
                                // failure callback is still invoked afterwards with
                                // result.getData().
                                if(result.getCode() == 401){
                                    JumpPageUtils.jumpPage(context, LoginActivity.class);
                                    JumpPageUtils.logout(context);
                                }
                                getView().getEditSchoolInfoViewFailure(result.getData());
                            }
                        }else if (getView() != null){
                            getView().getEditSchoolInfoViewFailure("MVP未绑定");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors that arrive after the view detaches are ignored.
                        if (isViewAttach()) {
                            getView().getEditSchoolInfoViewFailure(throwable.getMessage());
                        }
                    }
                });
    }
}

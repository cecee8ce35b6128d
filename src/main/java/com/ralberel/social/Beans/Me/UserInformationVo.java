/*
 * Mutable request body for one profile change. It holds a user id and the fields that can be
 * changed, each with a getter and a setter.
 */
package com.ralberel.social.Beans.Me;

/**
 * 用户资料类请求的参数：用户 id，以及要修改的一项（昵称、签名、学习阶段或常住地址），未设置的不发送。
 */
public class UserInformationVo {
    /**
     * uid is a primitive and is always present, being 0 if unset. The other four fields are
     * references that stay null until set.
     */
    private int uid;
    private String name;
    private String signature;
    /**
     * Boxed, so null is distinct from stage 0, which is a real value.
     */
    private Integer learningStage;
    private String usualAddr;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Integer getLearningStage() {
        return learningStage;
    }

    public void setLearningStage(Integer learningStage) {
        this.learningStage = learningStage;
    }

    public String getUsualAddr() {
        return usualAddr;
    }

    public void setUsualAddr(String usualAddr) {
        this.usualAddr = usualAddr;
    }
}

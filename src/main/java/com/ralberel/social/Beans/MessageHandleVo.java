/*
 * Carries the message id, handling type, approval type and result for acting on one message.
 */
package com.ralberel.social.Beans;

public class MessageHandleVo {
    public Integer messageId;
    public Integer msgHandleType;
    public Integer approveType;
    public Integer result;
}

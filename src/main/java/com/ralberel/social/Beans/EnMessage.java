package com.ralberel.social.Beans;

import java.io.Serializable;
import java.util.Date;

/**
 * Holds one message record as boxed fields. Each field is null until set, including the numeric
 * flags.
 */
public class EnMessage implements Serializable {
    public Integer isRead;
    public Integer isDelete;
    public Integer type;
    public String msgContent;
    public Date createTime;
    public Integer fromUserId;
    public Integer id;
    public Integer toUserId;
    public Integer produceId;
    public Integer msgType;
    /**
     * A separate field from msgType; setting one does not change the other.
     */
    public Integer msg_type;
    public Integer approveType;
}

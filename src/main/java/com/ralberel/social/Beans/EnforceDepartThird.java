/*
 * Holds one road enforcement outing, with its overload checks and union staff lists.
 */
package com.ralberel.social.Beans;

import java.util.List;

public class EnforceDepartThird {

    public String carNumber;
    public String weather;
    /**
     * A single string, not a list, so several ids must be packed into and parsed out of this one
     * value.
     */
    public String employeeIds;
    public String enforceRoad;
    public String institution;
    public String enforceTime;

    public List<OverLoadVo> overLoadVoList;
    public List<UnionVo> unionVos;

}

/*
 * Serializable category record with public fields and two separate equality checks. equals
 * compares categoryName and categoryTabId, and hashCode is built from those two fields. myEquals
 * compares only workStr. Both checks still count an object as equal to itself.
 */
package com.alveno.salesman.ui.login.bean;

import java.io.Serializable;
import java.util.Objects;

public class CategoryInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized forms readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 3504646634365955293L;
    public String categoryTabId;
    public String categoryName;
    public String saleManId;
    public int status;
    public String createTime;
    public String updateTime;
    public String createName;
    public String updateName;
    public int isDel;
    public boolean selected;

    //工种的 workId
    public String workId;

    //工种的code
    public String workStr;


    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof CategoryInfo) {
            try {
                // If this object's categoryName or categoryTabId is null, the NullPointerException
                // is caught and equal stays false. For example, two objects with name "A" and tab
                // "1" are equal and share a hash code.
                equal = categoryName.equals(((CategoryInfo) obj).categoryName) && categoryTabId.equals
                        (((CategoryInfo) obj).categoryTabId);
            } catch (Exception e) {

            }
        }
        // Object.equals is identity, so an object still equals itself even when its fields are
        // null.
        return equal || super.equals(obj);
    }

    /**
     * Built from the same two fields as equals, so equal objects share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(categoryName, categoryTabId);
    }

    /**
     * Compares only workStr. If this object's workStr is null and obj is a CategoryInfo, it throws
     * NullPointerException, because no catch surrounds the comparison.
     */
    public boolean myEquals(Object obj) {
        boolean equal = false;
        if (obj instanceof CategoryInfo) {
            equal = workStr.equals(((CategoryInfo) obj).workStr);
        }
        return equal || super.equals(obj);
    }


    public CategoryInfo(String categoryTabId, String categoryName, String saleManId, int status, String createTime, String updateTime, String createName, String updateName, int isDel, boolean selected, String workId, String workStr) {
        this.categoryTabId = categoryTabId;
        this.categoryName = categoryName;
        this.saleManId = saleManId;
        this.status = status;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.createName = createName;
        this.updateName = updateName;
        this.isDel = isDel;
        this.selected = selected;
        this.workId = workId;
        this.workStr = workStr;
    }

    /**
     * The Boolean argument is unboxed, so passing null throws. categoryName and categoryTabId stay
     * null, which limits equals to identity for such objects.
     */
    public CategoryInfo(String workId, String workStr,Boolean selected){
        this.workId = workId;
        this.workStr = workStr;
        this.selected = selected;
    }

    public CategoryInfo() {
    }

    @Override
    public String toString() {
        return "CategoryInfo{" +
                "categoryTabId='" + categoryTabId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", saleManId='" + saleManId + '\'' +
                ", status=" + status +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", createName='" + createName + '\'' +
                ", updateName='" + updateName + '\'' +
                ", isDel=" + isDel +
                ", selected=" + selected +
                ", workId=" + workId +
                ", workStr='" + workStr + '\'' +
                '}';
    }
}

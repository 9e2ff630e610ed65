/*
 * Serializable client type record with an id, a name and smId. The fields are public and also
 * exposed through getters and setters, so both routes reach the same values.
 */
package com.alveno.salesman.ui.client.bean;

import java.io.Serializable;

/**
 * 客户类型bean
 */
public class ClientTypeBean implements Serializable {
    public String termainalTypeId;
    public String termainalTypeName;
    public String smId;

    public ClientTypeBean() {
    }

    /**
     * Arguments follow field order: id, name, smId. The no-arg constructor leaves all three null.
     */
    public ClientTypeBean(String termainalTypeId, String termainalTypeName, String smId) {
        this.termainalTypeId = termainalTypeId;
        this.termainalTypeName = termainalTypeName;
        this.smId = smId;
    }

    public String getTermainalTypeId() {
        return termainalTypeId;
    }

    public void setTermainalTypeId(String termainalTypeId) {
        this.termainalTypeId = termainalTypeId;
    }

    public String getTermainalTypeName() {
        return termainalTypeName;
    }

    public void setTermainalTypeName(String termainalTypeName) {
        this.termainalTypeName = termainalTypeName;
    }

    public String getSmId() {
        return smId;
    }

    public void setSmId(String smId) {
        this.smId = smId;
    }
}

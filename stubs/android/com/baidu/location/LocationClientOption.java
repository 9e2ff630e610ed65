// Stand-in for the Baidu location SDK, written for this project.
package com.baidu.location;

public class LocationClientOption {
    boolean isNeedAddress;
    boolean isNeedLocationDescribe;
    boolean openGps;
    /**
     * Only stored: fixes are never converted to this type, unlike the real client.
     */
    String coorType;
    boolean openAutoNotifyMode;
    int scanSpan;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenAutoNotifyMode() {
        this.openAutoNotifyMode = true;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}

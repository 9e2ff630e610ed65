/*
 * Serializable record of one image to upload: an int type, the server URL, a data URL and a
 * description.
 */
package com.alveno.salesman.ui.client.bean;

import java.io.Serializable;

/**
 * 上传图片的bean
 */
public class UploadImageBean implements Serializable {

    public int type;
    public String ImgServerUrl;
    public String dataUrl;
    public String description;

    public UploadImageBean(int type, String imgServerUrl, String dataUrl, String description) {
        this.type = type;
        // The parameter imgServerUrl differs in case from the field ImgServerUrl, so no this
        // qualifier is needed.
        ImgServerUrl = imgServerUrl;
        this.dataUrl = dataUrl;
        this.description = description;
    }

    public UploadImageBean() {

    }

    @Override
    public String toString() {
        // Log output labels these fields as AuthenticBean.
        return "AuthenticBean{" +
                "type=" + type +
                ", ImgServerUrl='" + ImgServerUrl + '\'' +
                ", dataUrl='" + dataUrl + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}

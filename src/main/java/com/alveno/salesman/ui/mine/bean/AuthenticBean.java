/*
 * Serializable description of one control in the qualification form. It holds the control type,
 * the server addresses for image or data uploads, a local image reference held as an int, and a
 * description. toString prints every field; localImagUrl appears in quotes even though it is a
 * number.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

/**
 * 控件资质认证本包提交
 */
public class AuthenticBean implements Serializable {
    public int type;//当前控件类型
    public String ImgServerUrl;//上传图片类控件的服务器地址
    public String DataUrl;//上传数据类控件的服务器地址
    public int localImagUrl;//上传图片类控件的本地地址
    public String description;//描述信息

    public AuthenticBean(int type, String imgServerUrl, String dataUrl, int localImagUrl, String description) {
        this.type = type;
        ImgServerUrl = imgServerUrl;
        DataUrl = dataUrl;
        this.localImagUrl = localImagUrl;
        this.description = description;
    }

    /**
     * Leaves type and localImagUrl at 0 and the strings at null.
     */
    public AuthenticBean() {
    }

    @Override
    public String toString() {
        return "AuthenticBean{" +
                "type=" + type +
                ", ImgServerUrl='" + ImgServerUrl + '\'' +
                ", DataUrl='" + DataUrl + '\'' +
                ", localImagUrl='" + localImagUrl + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}

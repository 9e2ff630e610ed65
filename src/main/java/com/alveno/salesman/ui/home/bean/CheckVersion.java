/*
 * Serializable holder for a version check result, with public fields for the version name and
 * code, an update URL and a message, plus a debug toString.
 */
package com.alveno.salesman.ui.home.bean;

import java.io.Serializable;

public class CheckVersion implements Serializable {

    public String version;
    public String updateUrl;
    public String message;
    public int versionCode;
    @Override
    public String toString() {
        return "CheckVersion{" +
                ", updateUrl='" + updateUrl + '\'' +
                ", message='" + message + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }
}

/*
 * Plain serializable holder of five public strings (msg, code, imgServerUrl, imgName, dataUrl)
 * with a fixed serialVersionUID.
 */
package com.alveno.salesman.utils.uploadimage;

import java.io.Serializable;

public class UpLoadingImageResponse implements Serializable {
    private static final long serialVersionUID = 1747569043717239435L;

    public String msg;
    public String code;
    public String imgServerUrl;
    public String imgName;
    public String dataUrl;




}

package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

public class RealNameStatusResponse implements Serializable {
    /**
     * status : 0  // 0=未进行实名认证， 1=已实名认证未绑定 2=已实名认证已绑定
     * msg : string
     */

    public int status;
    public String msg;
}

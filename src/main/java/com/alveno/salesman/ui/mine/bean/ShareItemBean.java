package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

/**
 * 分享赚钱单体封装
 */
public class ShareItemBean implements Serializable {

    /**
     * status : -1   0=待审核 1=通过 -1=未通过
     * head_img :
     * money : 0
     * nickname :
     * create_time : 2017/08/07 16:08:22
     */

    public int status;
    public String head_img;
    public int money;
    public String nickname;
    public String create_time;


}

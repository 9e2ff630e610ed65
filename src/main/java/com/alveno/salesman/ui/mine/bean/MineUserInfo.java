package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

public class MineUserInfo implements Serializable {

    /**
     * nickname : 2511
     * deposit : 800.0
     * auth_status : -1 未填写审核信息 0 待审核 1 审核通过 2 审核未通过 3 解绑
     * head_img : 头像url
     * name : 1208
     * is_agree_agreement:1，未同意；2，已同意
     * is_share_activity:1，未参加；2，已参加
     */

    public String nickname;
    public double deposit;
    public String phone;
    public String head_img;
    public String name;
    /**
     * A missing auth_status stays 0, which the table above reads as pending review.
     */
    public int auth_status;
    public int is_agree_agreement;
    public int is_share_activity;//推广信息
    /**
     * A string, unlike the int status flags beside it.
     */
    public String is_commission;//提成信息状态
}

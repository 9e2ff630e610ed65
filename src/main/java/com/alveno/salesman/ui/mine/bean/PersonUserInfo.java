package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

/**
 * 个人用户信息
 */
public class PersonUserInfo implements Serializable {
    /**
     * name : 用户名
     * nickname : 用户昵称
     * phone : 手机号码
     * head_img : 头像地址
     * work_experience_id : 工作经验 0无经验 1一年 2两年 3三年 4三年 5五年 6十年
     * category_tag_ids : 兼职类型 1到 8
     */

    public String name;
    public String nickname;
    public String phone;
    public String head_img;
    /**
     * The default of 0 reads as no experience in the table above.
     */
    public int work_experience_id = 0;
    /**
     * Kept as a single string rather than a list.
     */
    public String category_tag_ids;

}

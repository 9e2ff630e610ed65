/*
 * One page of ShareItemBean rows with the total record and page counts. The sample shows a single
 * record on a single page.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人拉新分页请求信息封装
 */
public class ShareResponse implements Serializable{

    /**
     * totalRecord : 1
     * resultList : [{"status":-1,"head_img":"","money":0,"nickname":"","create_time":"2017/08/07 16:08:22"}]
     * totalPage : 1
     */

    public int totalRecord;
    public int totalPage;
    public List<ShareItemBean> resultList;
}

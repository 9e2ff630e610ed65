package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

/**
 * @Description: 提现记录实体类
 */
public class WithDrawRecord extends BaseBean implements Serializable{

    public int id;
    public String RequestId;
    /**
     * A missing value stays 0, meaning pending review.
     */
    public int WithdrawStatus; // 后台请求状态值，0=待审核，1=审核中，2=大于5万不予通过，3=审核不通过，4=审核通过，5=执行中，6=成功 7=失败
    public String CreateTime;
    public double Amount;//提现金额
    public double ServiceFee;//服务费
    public String WithdrawStatusStrForLog;//状态 0=待审核 1-审核中 2=大于5万不予通过 3=审核不通过 4=审核通过 5-执行中 6=提现成功 7=提现失败
    /**
     * This uses its own code table: 3 here means success, while WithdrawStatus 3 means rejected.
     */
    public String WithdrawStatusStr;//网商通道审核状态 0=待审核 1=提现成功（仅仅只是转账成功，没返回结果） 2=等待结果 3=提现成功 4=提现失败
}

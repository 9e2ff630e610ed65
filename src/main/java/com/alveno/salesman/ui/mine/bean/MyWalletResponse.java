package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

public class MyWalletResponse implements Serializable {
    /**
     * Both statuses default to -1, so a missing value differs from a real 0.
     */
    public int pay_status = -1;
    public int guarantee_status = -1;
    public double payment_guarantee;
    public double all_commission;//总收入
    public double thisMonth;//本月
    public double lastMonth;//上月
    public double deposit;//押金
    /**
     * If the field is absent it stays 0, which this table reads as not yet submitted.
     */
    public int auth_status;//审批状态 -1未认证,7 待支付,0 未提交审批,1 审核通过 ,2 审核未通过, 3 解除绑定
    public double freeze_amount;//冻结
    public double withdraw_amount;//可提现
    public int guarantee_payway;//是否免押金
    public double  guarantee;//保险费
}

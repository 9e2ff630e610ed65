package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;

/**
 * 账户交易记录信息封装基类，用于适配器json
 */
public class BaseBean implements Serializable {
}

/*
 * Wraps the list of client types under listData.
 */
package com.alveno.salesman.ui.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 客户类型列表bean
 */
public class ClientTypeListBean implements Serializable{
    public List<ClientTypeBean> listData;
}

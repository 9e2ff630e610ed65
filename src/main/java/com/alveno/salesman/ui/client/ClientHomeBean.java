/*
 * One page of the client list reply; the fragment reads totalRecord and resultList.
 */
package com.alveno.salesman.ui.client;

import java.io.Serializable;
import java.util.List;

public class ClientHomeBean implements Serializable{
    public int totalRecord;
    public int totalPage;
    public int pageIndex;
    public int pageSize;
    public List<ClientBean> resultList;
}

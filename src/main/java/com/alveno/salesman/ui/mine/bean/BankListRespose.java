/*
 * Holds BankBean entries; toString wraps the list's own text, where each bank prints in its brace
 * form.
 */
package com.alveno.salesman.ui.mine.bean;

import java.io.Serializable;
import java.util.List;

public class BankListRespose implements Serializable {
    public List<BankBean> listData;

    @Override
    public String toString() {
        return "{" +
                "listData=" + listData +
                '}';
    }
}

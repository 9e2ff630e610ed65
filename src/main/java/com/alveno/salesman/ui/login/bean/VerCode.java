/*
 * Serializable result holding an Error string, an int UserID and a Mobile string. Its toString
 * output is labelled RegistVerCode.
 */
package com.alveno.salesman.ui.login.bean;

import java.io.Serializable;

public class VerCode implements Serializable {

    public String Error;
    public int UserID;
    public String Mobile;

    @Override
    public String toString() {
        return "RegistVerCode{" +
                "Error='" + Error + '\'' +
                ", UserID=" + UserID +
                ", Mobile='" + Mobile + '\'' +
                '}';
    }
}

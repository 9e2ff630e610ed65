/*
 * Status of today's visit as ints, with a flag and the id, smId and name of another visit.
 */
package com.alveno.salesman.ui.client.bean;

import java.io.Serializable;

/**
 * 今日拜访的状态
 */
public class VisitStateBean implements Serializable{
    public int isOtherVisitSm;
    public int currentVisitStatus;
    public int currentVisitId;
    public int otherVisitId;
    public String otherVisitSmName;
    public int otherVisitSmId;
}

/*
 * Abstract callback whose subclasses put the action to perform in run().
 */
package com.alveno.salesman.ui.mine.activity;

public abstract class ActionCallback<T> {
    /**
     * 执行
     */
    public abstract void run();
}

/*
 * Single-flag event; when it is posted with true, the test expects a service to start.
 */
package com.example.ecrbtb.event;

/**
 * 功能描述：供应商初始化提示关闭，isInitial为true时重新获取初始化状态
 */
public class SupplierInitialEvent {

    public boolean isInitial;

    public SupplierInitialEvent(boolean isInitial) {
        this.isInitial = isInitial;
    }
}

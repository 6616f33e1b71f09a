/*
 * Result that GetCoreConfigService posts on the main thread; supplierInitial stays null when the
 * request or its Success field fails.
 */
package com.example.ecrbtb.event;

/**
 * 功能描述：供应商前台初始化状态获取结果
 */
public class SupplierInitialSuccessEvent {

    public boolean isSuccess;
    public SupplierInitial supplierInitial;

    public static class SupplierInitial {
        /** 供应商的产品数量，0表示产品初始化没做 */
        public int pCount;
    }
}

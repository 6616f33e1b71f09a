package com.example.ecrbtb.mvp.supplier.main;

import com.example.ecrbtb.ToolbarActivity;

/**
 * 功能描述：供应商产品初始化
 */
public class SupplierInitialActivity extends ToolbarActivity {
}

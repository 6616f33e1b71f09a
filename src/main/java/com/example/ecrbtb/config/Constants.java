package com.example.ecrbtb.config;

/**
 * 功能描述：全局常量与登录状态
 */
public class Constants {

    /** 是否供应商登录 */
    public static boolean IS_SUPPLIER_LOGIN = false;
    /** 是否定制版 */
    public static boolean IS_CUSTOMIZED = false;
    /** 服务器地址，默认为本机的替代服务器 */
    public static String BASE_URL = System.getProperty("ecrbtb.base_url", "http://localhost:8090/");
}

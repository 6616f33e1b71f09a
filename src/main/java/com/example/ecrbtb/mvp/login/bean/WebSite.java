package com.example.ecrbtb.mvp.login.bean;

/**
 * 功能描述：站点配置
 */
public class WebSite {

    /** 访问商城是否需要登录 */
    public boolean IsVisitMallNeedLogin;
}

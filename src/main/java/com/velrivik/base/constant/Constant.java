package com.velrivik.base.constant;

/**
 * 公共常量：页面之间传值用的键。
 */
public class Constant {
    /** 网页页面的标题（String） */
    public static final String KEY_FOR_WEB_PAGE_TITLE = "key_for_web_page_title";
    /** 网页页面的地址（String，可为空） */
    public static final String KEY_FOR_WEB_PAGE_URL = "key_for_web_page_url";
}

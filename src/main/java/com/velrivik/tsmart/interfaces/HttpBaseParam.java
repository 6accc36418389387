package com.velrivik.tsmart.interfaces;

/**
 * HTTP请求头的参数名
 */
public interface HttpBaseParam {
    /**
     * 登录后携带的 token（原样，不加前缀）
     */
    String PARAM_AUTHORIZATION = "Authorization";
}

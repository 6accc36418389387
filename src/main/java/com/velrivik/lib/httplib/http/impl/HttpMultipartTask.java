/*
 * Builds a multipart form body for an HttpTask from the pars map, turning File values into file
 * parts and every other value into a text field.
 */
package com.velrivik.lib.httplib.http.impl;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 执行POST请求联网任务
 */
public class HttpMultipartTask extends HttpTask {
    
    private Map<String, Object> pars;
    /**
     * Content type given to every File part in pars.
     */
    private String mediaType = "multipart/form-data";

    /**
     * 创建post联网任务
     *
     * @param headers 请求头
     * @param url     请求地址
     * @param method  请求方式
     */
    public HttpMultipartTask(Map<String, String> headers, String url, int method) {
        super(headers, url, method);
    }

    /**
     * 设置post请求需要上传的参数。
     * 如果需要上传图片等文件，需要传递{@link File}类型即可。
     *
     * @param pars
     */
    public void setPars(Map<String, Object> pars) {
        this.pars = pars;
    }
    public Map<String, Object> getPars(){
        return pars;
    }
    public void setMediaType(String mediaType){
        this.mediaType = mediaType;
    }
    @Override
    public RequestBody getRequestBody() {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        // With pars null or empty, no part is added, and OkHttp's MultipartBody.Builder.build()
        // throws IllegalStateException for a body without parts.
        if (pars != null) {

            for (String key : pars.keySet()) {
                // A File becomes a part whose filename is URL-encoded, so "photo 1.jpg" is sent as
                // "photo+1.jpg". Any other value is sent as its toString(), so a null value throws
                // NullPointerException.
                if (pars.get(key) instanceof File) {
                    File file = (File) pars.get(key);
                    try {
                        multipartBodyBuilder.addFormDataPart(key, URLEncoder.encode(file.getName(), "UTF-8"),
                                RequestBody.create(MediaType.parse(mediaType), file));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {

                    multipartBodyBuilder.addFormDataPart(key, pars.get(key).toString());
                }
            }
        }
        return multipartBodyBuilder.build();
    }
}

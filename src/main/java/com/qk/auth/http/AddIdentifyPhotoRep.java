/*
 * Plain holder for the URL of one uploaded file.
 */
package com.qk.auth.http;

/**
 * 图片上传(PostImage/PostFiles、Post64Datas)返回的一项：文件地址
 */
public class AddIdentifyPhotoRep {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

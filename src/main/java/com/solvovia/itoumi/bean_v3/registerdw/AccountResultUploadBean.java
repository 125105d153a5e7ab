/*
 * Holds a picture URL and a file name as two strings, each empty until set.
 */
package com.solvovia.itoumi.bean_v3.registerdw;

import cn.com.prinoto.model.bean.base.Body;

public class AccountResultUploadBean extends Body {

    private String pictureUrl = "";
    private String fileName = "";

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }


    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}

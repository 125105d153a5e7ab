package com.solvovia.itoumi.bean_v3.registerdw;

import cn.com.prinoto.model.bean.base.Body;

/**
 * The body of a photo upload (robot.uploadPhoto): the file's name and its content in Base64. The
 * account screen reads the stored picture's path back as photoPath.
 */
public class AccountRequestUploadBean extends Body {

    private String name = "";
    private String photo = "";
    private String photoPath = "";

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}

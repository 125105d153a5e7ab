/*
 * Carries the result of a user authentication check: the user ID, the user's product list and a
 * set of result-code constants.
 */
package com.solvovia.itoumi.bean_v3.buy;

import cn.com.prinoto.model.bean.base.Body;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户认证结果实体类
 */
public class UserAuthenticationBean extends Body {

    /**
     * The codes are Strings, so compare them with equals, for example
     * ERROR_CODE_NO_REAL_NAME.equals(code), not with ==.
     */
    public static final String ERROR_CODE_NO_BAND_BANK = "1020";//未绑卡
    public static final String ERROR_CODE_NO_REAL_NAME = "1019";//未实名认证
    public static final String ERROR_CODE_NO_PAY = "1027";//用户有交易
    public static final String ERROR_CODE_NO_QUOTA = "1029";//剩余未投资额度大于零
    private static final long serialVersionUID = 1L;
    private String userId;//用户ID
    private ArrayList<BuyRobotProductBean> prodList;//用户详细产品列表

    /******************************** service in ********************************/

    public List<BuyRobotProductBean> getProdList() {
        return prodList;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 设置产品列表
     *
     * @param prodList
     */
    public void setProdList(ArrayList<BuyRobotProductBean> prodList) {
        this.prodList = prodList;
    }

 /* service out ****************************************************************/

    @Override
    public Body praseJsonObj(String json) {
        return null;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

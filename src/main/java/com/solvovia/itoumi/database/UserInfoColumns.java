/*
 * Column names of the user info table as public static strings, used by DatabaseHelper to build
 * the table and by UserInfoManager as the userId filter when updating.
 */
package com.solvovia.itoumi.database;

/**
 * 用户信息表字段名
 * 
 */
public class UserInfoColumns {
    public static String alertMessage="alertMessage";
    /**
     * The column is created under this capitalized name; SQLite matches column names without
     * regard to case.
     */
    public static String bankCardBean = "BankCardBean";//'绑定银行卡信息',
    public static String birthday = "birthday";//'生日'
    public static String documentNo = "documentNo";//'证件号码'
    public static String gender = "gender";//'性别'
    public static String mobile = "mobile";//'手机号'
    public static String realName= "realName";//'真实姓名'
    public static String shareLink="shareLink";//'分享链接'
    public static String status= "status";//'状态'
    public static String token= "token";//'登陆令牌'
    public static String totalMoney= "totalMoney";//'总金额'
    /**
     * Primary key of the table, and the column that UserInfoManager's update matches against.
     */
    public static String userId= "userId";//'用户id'
    //用户银行卡信息
    public static String bankAccountName="bankAccountName";//'持卡人姓名',
    public static String bankCode="bankCode";
    public static String bankHeadName="bankHeadName";
    public static String cardNo="cardNo";//'银行卡卡号'
    public static String paymentLimit="paymentLimit";//'限额'
    public static String isEvaluated ="isEvaluated";//'是否已经测评'
    public static String abroadStatus ="abroadStatus";//'是否海外用户'
    
    public static String isAuto ="isAuto";//'是否开启了自动调配服务'
    public static String modelId ="modelId";//'风险评测风险类型Id'
    /**
     * This and the following names are created as TEXT columns, like every other column in the
     * table.
     */
    public static String combOrderId ="combOrderId";
    public static String investName = "investName";
    public static String iconUrlApp ="iconUrlApp";
    public static String description1 ="description1";
    public static String description2 ="description2";
}

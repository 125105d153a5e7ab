/*
 * Body subclass with no readable data whose praseJsonObj ignores its input and returns null.
 */
package com.solvovia.itoumi.bean_v3;

import cn.com.prinoto.model.bean.base.Body;

public class NullBean extends Body {
    
    public NullBean()
    {
        
    }
    
    /** 无响应报文时使用的占位字段 **/
    private String nullbody = "";
    
    @Override
    public Body praseJsonObj(String json)
    {
        return null;
    }
    
}

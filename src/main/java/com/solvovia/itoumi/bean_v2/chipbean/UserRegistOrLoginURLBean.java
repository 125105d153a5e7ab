/*
 * Serializable pair of registration and login URL strings. Both start as "", so the getters return
 * "" rather than null until a setter runs; the setters store any value, null included.
 */
package com.solvovia.itoumi.bean_v2.chipbean;

import java.io.Serializable;

public class UserRegistOrLoginURLBean implements Serializable
{
    
    private static final long serialVersionUID = 1L;
    
    private String registUrl = "";
    private String loginUrl = "";
    
    public UserRegistOrLoginURLBean()
    {
    
    }
    
    public String getLoginUrl()
    {
        return loginUrl;
    }
    
    public String getRegistUrl()
    {
        return registUrl;
    }
    
    public void setLoginUrl(String loginUrl)
    {
        this.loginUrl = loginUrl;
    }
    
    public void setRegistUrl(String registUrl)
    {
        this.registUrl = registUrl;
    }
    
}

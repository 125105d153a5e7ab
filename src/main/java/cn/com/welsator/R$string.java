package cn.com.welsator;

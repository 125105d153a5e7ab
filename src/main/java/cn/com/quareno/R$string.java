package cn.com.quareno;

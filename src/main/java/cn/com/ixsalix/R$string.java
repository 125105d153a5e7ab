package cn.com.ixsalix;

package cn.com.taldelio.view;

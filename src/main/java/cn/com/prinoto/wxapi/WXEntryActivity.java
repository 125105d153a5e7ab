package cn.com.prinoto.wxapi;

public class WXEntryActivity {
}

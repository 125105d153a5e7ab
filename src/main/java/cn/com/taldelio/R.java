package cn.com.taldelio;

public final class R {
}

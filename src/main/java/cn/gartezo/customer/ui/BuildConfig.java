package cn.gartezo.customer.ui;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package cn.gartezo.fosun.entity;

/**
 * Coupon element of the couponList that URLUtils.setOrderInfo sends; no member is read.
 */
public class CouponInfo {
}

/*
 * Declares no fields or methods, so an instance carries no data.
 */
package cn.gartezo.customer.entity;

public class InfoCommentBean {
}

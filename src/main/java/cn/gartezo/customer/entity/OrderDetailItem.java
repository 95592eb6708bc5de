/*
 * Plain order-line fields without JSON annotations; with no serialVersionUID declared, Java
 * computes one from the class shape.
 */
package cn.gartezo.customer.entity;

import java.io.Serializable;

public class OrderDetailItem implements Serializable {
	public int imageId;
	public String imageUrl;
	public String merchandiseName;
	public int merchandiseNumber;
	public double merchandiseAmount;

}

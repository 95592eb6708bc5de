/*
 * A plain value pair with public fields, both set by the constructor.
 */
package cn.gartezo.fosun.entity;

/**
 * A home menu tile: its menu code and the badge count.
 */
public class MainItemEntity {
	public String code;
	public int num;

	public MainItemEntity(String code, int num) {
		this.code = code;
		this.num = num;
	}
}

/*
 * Holds the labels that ConvertBeanByResponseUtil compares with each dynamic property name to
 * choose which UserBean field receives the value.
 */
package cn.gartezo.customer.entity;

/**
 * 根据用户标签--key,dynamicProperty
 */
public interface BeanPropertyMapping
{
	public static String USER_NAME = "中文名";
	public static String USER_ENAME = "英文名";
	public static String USER_AVATAR = "头像";
	public static String USER_COMPANY ="公司";
	public static String USER_DEPTMENT = "部门";
	public static String USER_POSITION = "职位";
}

/*
 * Plain public-field course record with no logic. Unlike in CourseDetailEntity, DisplayIndex is a
 * String here, while IsDelete and IsTop are ints.
 */
package cn.gartezo.fosun.entity;

public class CourseEntity {
	public String CourseId;
	public String CourseName;
	public String VocaVerMappingID;
	public String DisplayIndex;
	public String CustomerId;
	public String CreateTime;
	public String CreateBy;
	public String LastUpdateTime;
	public String LastUpdateBy;
	public int IsDelete;
	public String CourseIcon;
	public String Remark;
	public int IsTop;
}

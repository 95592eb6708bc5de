/*
 * Plain public-field record of one course detail entry with no logic. Type, DisplayIndex, IsDelete
 * and ReadCount are ints, and every other field, including the times, is a String.
 */
package cn.gartezo.fosun.entity;

public class CourseDetailEntity {
	public String CourseDetailId;
	public String CourseId;
	public String Name;
	public String CourseName;
	public int Type;
	public String IconURL;
	public String Link;
	public String VideoURL;
	public String Content;
	public int DisplayIndex;
	public String CustomerId;
	public String CreateTime;
	public String CreateBy;
	public String LastUpdateTime;
	public String LastUpdateBy;
	public int IsDelete;
	public int ReadCount;
	public String Essentials;
}

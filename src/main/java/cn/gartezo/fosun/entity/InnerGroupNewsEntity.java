/*
 * Holds one group news message with its department, read state, user counts, and both raw and
 * preformatted time values (CreateTime and CreateTimeStr, spanNow and spanNowStr).
 */
package cn.gartezo.fosun.entity;

public class InnerGroupNewsEntity {
	public String CreateBy;
	public int BusType ;
	public String DeptName;
	public String GroupNewsId;
	public int IsRead;
	public String DeptID;
	public String Title;
	public String Text;
	public String CreateTime;
	
	public int NewsUserCount;
	public int ReadUserCount;
	public String MsgTime;
	public int spanNow ;
	public String spanNowStr ;
	public String CreateTimeStr;
}

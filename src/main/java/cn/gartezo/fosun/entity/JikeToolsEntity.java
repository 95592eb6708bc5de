/*
 * Flat record of one tool: name, image and URL, lifetime, type, read and push flags, event link,
 * time window and display order.
 */
package cn.gartezo.fosun.entity;

public class JikeToolsEntity {

	public String SetoffToolID;	public String SetOffToolName;	public String ImageUrl;
	public String URL;	public String ServiceLife;	public String ToolType;
	public int IsRead;	public String IsPush;	public String SetoffEventID;
	public String StartTime;	public String EndTime;	public String ObjectId;
	public int DisplayIndex;
}

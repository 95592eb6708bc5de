/*
 * Serializable Gson model of a course chapter read from camelCase keys, plus unannotated download
 * and selection state that starts false or null.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseBean implements Serializable
{
	private static final long serialVersionUID = 201310291735L;
	@Expose 
    @SerializedName("courseID")
	public String CourseID;
	@Expose 
    @SerializedName("courseType")
	public String CourseType;
	@Expose 
    @SerializedName("courseName")
	public String CourseName;
	@Expose 
    @SerializedName("chapterID")
	public String ChapterID;
	@Expose 
    @SerializedName("chapterTitle")
	public String ChapterTitle;
	@Expose 
    @SerializedName("chapterNumber")
	public String ChapterNumber;
	@Expose 
    @SerializedName("chapterFileURL")
	public String ChapterFileURL;
	@Expose 
    @SerializedName("chapterCompletion")
	public String ChapterCompletion;
	/**课程最后更新时间*/
	@Expose 
	@SerializedName("lastUpdateTime")
	public String lastUpdateTime;
	/** 删除标志位:1，课程不存在 **/
	@Expose 
	@SerializedName("isDelete")
	public String isDelete;
	/**
	 * CDownloadingHolder下载时使用变量
	 */
	public boolean IsDownloading = false;

	public String percentage;

	public String isDownloaded;
	
	public boolean Ischecked = false;
}

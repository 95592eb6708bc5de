/*
 * Holds one training course parsed from JSON, with its chapters nested as CourseBean entries and
 * its chapter counts kept as strings.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * （知识目录）
 * 
 */
public class LessonBean implements Serializable {
	/**
	 * Changing this fixed value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 201310301050L;
	/** 培训课程编号 */
	@Expose
	@SerializedName("trainingCourseID")
	public String TrainingCourseID;
	/** 标题 */
	@Expose
	@SerializedName("trainingCourseTitle")
	public String TrainingCourseTitle;
	/** 介绍 */
	@Expose
	@SerializedName("trainingCourseIntroduction")
	public String TrainingCourseIntroduction;
	/** 含章节数 */
	@Expose
	@SerializedName("chapterNumber")
	public String ChapterNumber;
	/** 已完成章节数 */
	@Expose
	@SerializedName("completedChapterNumber")
	public String CompletedChapterNumber;
	/**
	 * Stays null when the JSON has no chapterList key.
	 */
	@Expose
	@SerializedName("chapterList")
	public List<CourseBean> ChapterList;
}

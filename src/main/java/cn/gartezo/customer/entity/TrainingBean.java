/*
 * Describes one training category as parsed by Gson. Its courses come from "courseList" into a
 * typed list. Java serialization is also supported, with a fixed serialVersionUID.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrainingBean implements Serializable {
	private static final long serialVersionUID = 2203747917417851711L;
	@Expose
	@SerializedName("isDelete")
	public String IsDelete;
	@Expose
	@SerializedName("trainingCategoryID")
	public String TrainingCategoryID;
	@Expose
	@SerializedName("trainingCategoryName")
	public String TrainingCategoryName;
	@Expose
	@SerializedName("courseNumber")
	public String CourseNumber;
	@Expose
	@SerializedName("courseList")
	public List<CourseBean> CourseList;

}

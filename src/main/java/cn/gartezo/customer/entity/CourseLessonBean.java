/*
 * Wraps the LessonBean that Gson reads from the course key.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseLessonBean
{
	@Expose
	@SerializedName("course")
	public LessonBean lessonBean;
}

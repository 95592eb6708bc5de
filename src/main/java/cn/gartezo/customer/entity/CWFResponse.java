/*
 * Generic Gson model for a list response: status fields sit at the top level and the payload sits
 * in the nested Content object, whose lists each bind to their own JSON key. The getters read
 * those lists straight out of content, so a response without a content object makes them throw
 * NullPointerException. A list whose key was absent comes back null. Every list uses the element
 * type E except the group list, which is fixed to GroupBean.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 返回的数据有结构
 */
public class CWFResponse<E>
{
	/**
	 * ResultCode is read as a number, while code is kept as text under its own key.
	 */
	@Expose
	@SerializedName("ResultCode")
	public int resultCode;

	@Expose
	@SerializedName("code")
	public String code;

	@Expose
	@SerializedName("description")
	public String description;

	@Expose
	@SerializedName("timestamp")
	public String timestamp;

	@Expose
	@SerializedName("Message")
	public String Message;
	
	@Expose
	@SerializedName("totalPage")
	public int totalPage;

	@Expose
	@SerializedName("content")
	public Content<E> content;

	public class Content<E>
	{
		/** 是否可以获取全部群动态信息 */
		@Expose
		@SerializedName("param1")
		public String IsAll;

		@Expose
		@SerializedName("param2")
		public String param2;
		
		/** 群成员列表 */
		@Expose
		@SerializedName("userList")
		public List<E> list2;
		
		/** 群列表 */
		@Expose
		@SerializedName("groupList")
		public List<GroupBean> list3;

		/** 列表1 */
		@Expose
		@SerializedName("list1")
		public List<E> list;

		@Expose
		@SerializedName("trainingList")
		public List<E> list4;

		@Expose
		@SerializedName("chapterList")
		public List<E> chapterList;

		@Expose
		@SerializedName("eventList")
		public List<E> eventList;
		
		@Expose
		@SerializedName("voteList")
		public List<E> voteList;
		@Expose
		@SerializedName("commentList")
		public List<E> commentList;

		@Expose
		@SerializedName("InnerGroupNewsList")
		public List<E> InnerGroupNewsList;
		
		/**
		 * Builds the text by reflection over the fields, so added fields appear without edits
		 * here.
		 */
		@Override
		public String toString()
		{
			return ToStringBuilder.reflectionToString(this);
		}

	}

	@Override
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}

	/**
	 * Reads the list sent under list1; getList2 reads userList and getList4 reads trainingList.
	 */
	public List<E> getList1()
	{
		return content.list;
	}

	public List<E> getList2()
	{
		return content.list2;
	}
	
	public List<GroupBean> getGroupList()
	{
		return content.list3;
	}

	public List<E> getList4()
	{
		return content.list4;
	}

	public List<E> getChapterList()
	{
		return content.chapterList;
	}
	public List<E> getEventList()
	{
		return content.eventList;
	}

	public List<E> getVoteList()
	{
		return content.voteList;
	}
	public List<E> getCommentList()
	{
		return content.commentList;
	}
}

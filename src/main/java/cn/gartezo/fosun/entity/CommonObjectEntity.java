/*
 * Gson response envelope in which @SerializedName maps the server keys: code is lowercase, while
 * Message, IsSuccess, ResultCode and Data are capitalized. @Expose marks the fields read by a Gson
 * built with excludeFieldsWithoutExposeAnnotation. Data holds a Content whose typed fields each
 * match one response key, so a call fills only the field its payload carries and the rest stay
 * null.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonObjectEntity<T> {
	@Expose
	@SerializedName("code")
	public String code;
	@Expose
	@SerializedName("Message")
	public String message;
	@Expose
	@SerializedName("IsSuccess")
	public boolean isSuccess;
	@Expose
	@SerializedName("ResultCode")
	public int resultCode;
	@Expose
	@SerializedName("Data")
	public Content<T> data;

	/**
	 * Content declares its own type parameter, which the outer data field binds to the envelope's
	 * T. The OrderList key is read into dataList, and MyReward is a single T rather than a list.
	 */
	public class Content<T> {
		/**
		 * 订单列表
		 */
		@Expose
		@SerializedName("OrderList")
		private List<T> dataList;
		@Expose
		@SerializedName("RewardList")
		private List<T> RewardList;
		@Expose
		@SerializedName("MyReward")
		private T MyReward;
		@Expose
		@SerializedName("ZMBACourseList")
		private List<T> ZMBACourseList;
		@Expose
		@SerializedName("ZMBACourseDetailList")
		private List<T> ZMBACourseDetailList;

		public List<T> getDataList() {
			return dataList;
		}

		public void setDataList(List<T> dataList) {
			this.dataList = dataList;
		}

		public List<T> getRewardList() {
			return RewardList;
		}

		public void setRewardList(List<T> rewardList) {
			RewardList = rewardList;
		}

		public T getMyReward() {
			return MyReward;
		}

		public void setMyReward(T myReward) {
			MyReward = myReward;
		}

		public List<T> getZMBACourseList() {
			return ZMBACourseList;
		}

		public void setZMBACourseList(List<T> zMBACourseList) {
			ZMBACourseList = zMBACourseList;
		}

		public List<T> getZMBACourseDetailList() {
			return ZMBACourseDetailList;
		}

		public void setZMBACourseDetailList(List<T> zMBACourseDetailList) {
			ZMBACourseDetailList = zMBACourseDetailList;
		}
	}

}

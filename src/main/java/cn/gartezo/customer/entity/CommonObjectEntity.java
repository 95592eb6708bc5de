/*
 * Generic Gson model for an object response: status fields at the top level plus a Content object
 * read from the Data key. Content gathers many lists, all typed with the one element type T the
 * caller parses with, along with the paging fields TotalPages and isNext and a single
 * orderListInfo item. Callers reach it through getContent and the per-list getters, which return
 * null for any list whose key was missing.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公共JSON对象类response:{}
 */
public class CommonObjectEntity<T>
{
	public class Content<T>
	{
		/**
		 * Order rows come from OrderList and service order rows from ServiceOrderList; both use
		 * the element type T.
		 */
		@Expose
        @SerializedName("OrderList")
        private List<T> dataList;    //支持任意类型

		@Expose
        @SerializedName("ServiceOrderList")
        private List<T> orderGroupList;
		
		/**
		 * Kept as the text sent; nothing here turns it into a boolean.
		 */
		@Expose
        @SerializedName("isNext")
        private String isNext;
		
		/** 标签 **/
		@Expose
		@SerializedName("TagTypesAndTags")
		private List<T> TagTypesAndTags;
		
		/** 身份标签 **/
		@Expose
		@SerializedName("IdentityTagsList")
		private List<T> IdentityTagsList;

		/** 物流公司 **/
		@Expose
		@SerializedName("LogisticsCompanyList")
		private List<T> UnitList;

		/** 部门 **/
		@Expose
		@SerializedName("DeptList")
		private List<T> DeptList;
		
		@Expose
		@SerializedName("InnerGroupNewsList")
		private List<T> InnerGroupNewsList;
		
		private List<T> VipServicesLogList;

		public List<T> getTagTypesAndTags()
		{
			return TagTypesAndTags;
		}

		public void setTagTypesAndTags(List<T> tagTypesAndTags)
		{
			TagTypesAndTags = tagTypesAndTags;
		}

		public List<T> getIdentityTagsList()
		{
			return IdentityTagsList;
		}

		
		public void setIdentityTagsList(List<T> identityTagsList)
		{
			IdentityTagsList = identityTagsList;
		}

		public List<T> getUnitList()
		{
			return UnitList;
		}

		public void setUnitList(List<T> unitList)
		{
			UnitList = unitList;
		}

		public List<T> getDeptList()
		{
			return DeptList;
		}

		public void setDeptList(List<T> deptList)
		{
			DeptList = deptList;
		}

		public List<T> getInnerGroupNewsList()
		{
			return InnerGroupNewsList;
		}

		public void setInnerGroupNewsList(List<T> innerGroupNewsList)
		{
			InnerGroupNewsList = innerGroupNewsList;
		}

		public String getIsNext()
		{
			return isNext;
		}

		public void setIsNext(String isNext)
		{
			this.isNext = isNext;
		}

		public List<T> getDataList() {
			return dataList;
		}
		
		public void setDataList(List<T> dataList) {
			this.dataList = dataList;
		}

		@Expose
		@SerializedName("orderStatusList")
		private List<T> orderStatusList;

		public List<T> getOrderStatusList() {
			return orderStatusList;
		}

		/**
		 * orderActionList is read from Actions, and orderListInfo holds a single T rather than a
		 * list.
		 */
		@Expose
		@SerializedName("Actions")
		public List<T> orderActionList;

		@Expose
		@SerializedName("OrderListInfo")
		public T orderListInfo;

		public List<T> getOrderGroupList() {
			return orderGroupList;
		}

		public void setOrderGroupList(List<T> orderGroupList) {
			this.orderGroupList = orderGroupList;
		}
		
		
		/**
		 * Like VipServicesLogList, these three lists have no annotations and match keys equal to
		 * their field names.
		 */
		private List<T> VipAmountdetailList;
		
		private List<T> DeliveryOrderList;
		/** 优惠卷列表 */
		private List<T> ApiCouponDataList;

		/**
		 * An int page count; it stays 0 when the key is absent.
		 */
		@Expose 
		@SerializedName("TotalPages")
		private int TotalPages;
		public int getTotalPages()
		{
			return TotalPages;
		}

		public void setTotalPages(int totalPages)
		{
			TotalPages = totalPages;
		}
		
		public T getOrderListInfo() {
			return orderListInfo;
		}

		public void setOrderListInfo(T orderListInfo) {
			this.orderListInfo = orderListInfo;
		}
		
		public List<T> getVipAmountdetailList() {
			return VipAmountdetailList;
		}

		public void setVipAmountdetailList(List<T> vipAmountdetailList) {
			VipAmountdetailList = vipAmountdetailList;
		}
		public List<T> getDeliveryOrderList() {
			return DeliveryOrderList;
		}

		public void setDeliveryOrderList(List<T> deliveryOrderList) {
			DeliveryOrderList = deliveryOrderList;
		}

		public List<T> getApiCouponDataList()
		{
			return ApiCouponDataList;
		}

		public void setApiCouponDataList(List<T> apiCouponDataList)
		{
			ApiCouponDataList = apiCouponDataList;
		}
		public List<T> getVipServicesLogList() {
			return VipServicesLogList;
		}
		public void setVipServicesLogList(List<T> vipServicesLogList) {
			VipServicesLogList = vipServicesLogList;
		}
	}

	public int getResultCode()
	{
		return resultCode;
	}

	public void setResultCode(int code)
	{
		resultCode = code;
	}

	/**
	 * The numeric ResultCode and the text code come from separate keys and are stored
	 * independently.
	 */
	@Expose
	@SerializedName("ResultCode")
	public int resultCode;

	@Expose
	@SerializedName("code")
	public String code;

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * The description property binds to the Message key, so getDescription returns the server's
	 * message text.
	 */
	@Expose
	@SerializedName("Message")
	private String description;

	@Expose
	@SerializedName("IsSuccess")
	private boolean isSuccess;

	@Expose
	@SerializedName("exception")
	private String exception;

	public String getException() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	/**
	 * The field type names the outer class, so T binds both levels to one element type.
	 */
	@Expose
	@SerializedName("Data")
	private CommonObjectEntity<T>.Content<T> content;



	public Content<T> getContent() {
		return content;
	}

	public void setContent(Content<T> content) {
		this.content = content;
	}
}

/*
 * Models one user in two roles. The @Expose fields are filled by Gson from the login or profile
 * JSON, with key casing set by each @SerializedName. The unannotated fields (Id, Name, Type,
 * isChecked, checkAble and others) hold contact-picker state set through the constructors. A Gson
 * built with excludeFieldsWithoutExposeAnnotation neither reads nor writes them. The three
 * role-code constants are static, so neither Gson nor Java serialization stores them.
 */
package cn.gartezo.customer.entity;

import cn.gartezo.fosun.entity.TradeRemarkIconEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户实体类
 */
public class UserBean implements Serializable {
	/**
	 * Fixed so that serialized copies still load after compatible field changes. Changing it makes
	 * older serialized data unreadable.
	 */
	private static final long serialVersionUID = -2131944642525120390L;
	/**
	 * 客户端ID
	 */
	@Expose
	@SerializedName("clientID")
	public String clientID;

	/**
	 * 客户ID
	 */
	@Expose
	@SerializedName("CustomerId")
	public String customerId;

	/**
	 * 客户名
	 */
	@Expose
	@SerializedName("CustomerName")
	public String customerName;

	/**
	 * 登录名
	 */
	@Expose
	@SerializedName("loginName")
	public String loginName;

	/**
	 * 用户ID
	 */
	@Expose
	@SerializedName("UserId")
	public String userId;

	/**
	 * 组織單元標識
	 */
	@Expose
	@SerializedName("UnitId")
	public String unitId;
	
	/**
	 * 组織單元名稱
	 */
	@Expose
	@SerializedName("UnitName")
	public String unitName;

	/**
	 * 角色码表
	 */
	@Expose
	@SerializedName("RoleCodeList")
	public ArrayList<RoleCodeEntity> roleCodeList;
	
	/**
	 * 菜单码表
	 */
	@Expose
	@SerializedName("MenuCodeList")
	public ArrayList<RoleCodeEntity> menuCodeList;

	/**
	 * 用户类型
	 */
	@Expose
	@SerializedName("userType")
	public String userType;

	/**
	 * 用户中文名
	 */
	@Expose
	@SerializedName("UserName")
	public String userName;

	@Expose
	@SerializedName("updateURL")
	public String updateURL;

	/**
	 * A Gson int, so a missing "Status" key leaves it 0, and a non-numeric value makes the parse
	 * fail.
	 */
	@Expose
	@SerializedName("Status")
	public int Status;
	
	@Expose
	@SerializedName("IsMandatory")
	public String IsMandatory;
	/**
	 * 登陆LongCall标志
	 */
	@Expose
	@SerializedName("isLoginLicall")
	public String isLoginLicall;

	/**
	 * VIP激活标识（0：未激活，其他激活）
	 */
	@Expose
	@SerializedName("isActivation")
	public int isActivation;
	

/**
	 * 是否已被添加为好友(0:(表示未添加);1:(表示已添加)											
	 */
	@Expose
	@SerializedName("isFriend")
	public String isFriend;

	@Expose
	@SerializedName("oaUrl")
	public String oaUrl;

	/**
	 * 允许下线标志0：不允许，1：允许并強制下線
	 */
	@Expose
	@SerializedName("isMandatoryUpdate")
	public int isMandatoryUpdate;
	
	//0:不可以创建,1:可以创建	
	@Expose
	@SerializedName("groupViable")
	public int             groupViable;
	@Expose
	@SerializedName("refreshTime")
	public int  refreshTime;
	//底部标签标识  1 good图 0 常规图   
	@Expose
	@SerializedName("HeadImg")
	public String  HeadImg;
	
	/**
	 * Parsed from "CustomerBasicCodeList" into a typed list; its element type lives in another
	 * package.
	 */
	@Expose
	@SerializedName("CustomerBasicCodeList")
	public ArrayList<TradeRemarkIconEntity> CustomerBasicCodeList; //行业图标

	public String  Id;
	public String  Name;
	public String  EName;
	public String  Position; 
	public String  Deptment; 
	public String  Company;
	public String  AvatarUrl; 
	public boolean isShowDelete;
	public int     Type;
	public boolean isChecked;
	/**
	 * Defaults to true, so the no-arg and type-only constructors give a selectable entry; only the
	 * four-argument constructor can set it false.
	 */
	public boolean checkAble  = true;
	
	
	/**
	 * static and final, so the transient modifier has no further effect on serialization; these
	 * strings are meant to be compared against roleCode values.
	 */
	public static final transient String roleCodeService = "CustomerService";          //客服
	
	public static final transient String releCodeOrder    = "CustomerOrders";         // 渠道
	
	public static final transient String releCodeSales   =  "EveryoneSales";          // 一二级代理
	
	/**
	 * Used by Gson and Java deserialization; every field keeps its default.
	 */
	public UserBean(){}
	
	public UserBean(int type){
		this.Type = type;
	}
	
	/**
	 * Builds a picker entry from an id and a name, setting both whether it is selected and whether
	 * it may be toggled.
	 */
	public UserBean(String id,String name,boolean isChecked,boolean checkAble){
		this.Id        = id;
		this.Name      = name;
		this.isChecked = isChecked;
		this.checkAble = checkAble;
	}
	
	/**
	 * Static nested, so it can be created without a UserBean. Each list element carries a role
	 * code and a menu code.
	 */
	public static class RoleCodeEntity implements Serializable {
		private static final long serialVersionUID = 1L;
		public RoleCodeEntity() {
			
		}

		/**
		 * Sets roleCode only; menuCode stays null.
		 */
		public RoleCodeEntity(String roleCode) {
			this.roleCode = roleCode;
		}

		@Expose
		@SerializedName("RoleCode")
		public String roleCode;
		
		@Expose
		@SerializedName("MenuCode")
		public String menuCode;

	}

	@Override
	public String toString() {
		// The text includes hashCode() and Object's toString(), which already contains the class
		// name and hash, so the output differs between otherwise equal instances.
		return "UserBean [isLoginLicall=" + isLoginLicall + ", clientID=" + clientID
				+ ", customerId=" + customerId + ", customerName="
				+ customerName + ", loginName=" + loginName + ", userId="
				+ userId + ", unitId=" + unitId + ", roleCodeList="
				+ roleCodeList + ", menuCodeList=" + menuCodeList
				+ ", userType=" + userType + ", userName=" + userName
				+ ", updateURL=" + updateURL + ", IsMandatory=" + IsMandatory
				+ ", isActivation=" + isActivation + ", isFriend=" + isFriend
				+ ", oaUrl=" + oaUrl + ", isMandatoryUpdate="
				+ isMandatoryUpdate + ", groupViable=" + groupViable
				+ ", refreshTime=" + refreshTime + ", Id=" + Id + ", Name="
				+ Name + ", EName=" + EName + ", Position=" + Position
				+ ", Deptment=" + Deptment + ", Company=" + Company
				+ ", AvatarUrl=" + AvatarUrl + ", isShowDelete="
				+ isShowDelete + ", Type=" + Type + ", isChecked=" + isChecked
				+ ", checkAble=" + checkAble + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
	
}

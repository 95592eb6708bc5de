/*
 * Carries the member summary from one response: a ranking, status counts, total and page counts,
 * and one page of member entries. The page count arrives with the data and is not worked out here.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的会员总数、总页数等、从用户接口响应接口中取出
 * 
 */
public class MyMemberInfo {
	/** 排名 */
	@Expose
	@SerializedName("Ranking")
	public int Ranking;
	/** 我的会员个数 */
	@Expose
	@SerializedName("MyVipCount")
	public int MyVipCount;
	/** 已注册个数 */
	@Expose
	@SerializedName("Registered")
	public int Registered;
	/** 已冒泡个数 */
	@Expose
	@SerializedName("Latent")
	public int Latent;
	/** 已失效个数 */
	@Expose
	@SerializedName("Disabled")
	public int Disabled;
	/** 总个数 */
	@Expose
	@SerializedName("TotalCount")
	public int TotalCount;
	/** 总页数 */
	@Expose
	@SerializedName("TotalPageCount")
	public int TotalPageCount;
	/** 会员列表 */
	@Expose
	@SerializedName("MyVipList")
	public List<MyVipEntity> MyVipList;

	/**
	 * The getters and setters read and write the same public fields, so a value set through either
	 * route is seen through the other.
	 */
	public int getRanking() {
		return Ranking;
	}

	public void setRanking(int ranking) {
		Ranking = ranking;
	}

	public int getMyVipCount() {
		return MyVipCount;
	}

	public void setMyVipCount(int myVipCount) {
		MyVipCount = myVipCount;
	}

	public int getRegistered() {
		return Registered;
	}

	public void setRegistered(int registered) {
		Registered = registered;
	}

	public int getLatent() {
		return Latent;
	}

	public void setLatent(int latent) {
		Latent = latent;
	}

	public int getDisabled() {
		return Disabled;
	}

	public void setDisabled(int disabled) {
		Disabled = disabled;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}

	public int getTotalPageCount() {
		return TotalPageCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		TotalPageCount = totalPageCount;
	}

	public List<MyVipEntity> getMyVipList() {
		return MyVipList;
	}

	public void setMyVipList(List<MyVipEntity> myVipList) {
		MyVipList = myVipList;
	}

	@Override
	public String toString() {
		// The list is printed through its own toString, which calls MyVipEntity.toString for each
		// entry, so one call prints the whole page.
		return "MyMemberInfo [Ranking=" + Ranking + ", MyVipCount=" + MyVipCount + ", Registered=" + Registered + ", Latent=" + Latent + ", Disabled=" + Disabled + ", TotalCount="
				+ TotalCount + ", TotalPageCount=" + TotalPageCount + ", MyVipList=" + MyVipList + "]";
	}

	
}

/*
 * Public-field record of one day's unit sales figures. It holds new-member, returning-member,
 * sales-amount and coupon-use values, each with a day-over-day String, plus three top-ranking
 * lists and yesterday's plain values.
 */
package cn.gartezo.fosun.entity;

import java.util.List;

/**
 * 当日销售亮点
 */
public class CurrentDayReportEntity {

	public int UnitCurrentDayNewVipCount;
	public String UnitCurrentDayNewVipCountDoD;
	public int UnitCurrentDayOldVipBackCount;
	public String UnitCurrentDayOldVipBackCountDoD;
	public String UnitCurrentDaySalesAmount;
	public String UnitCurrentDaySalesAmountDoD;
	public int UnitCurrentDayUseCouponCount;
	public String UnitCurrentDayUseCouponCountDoD;
	public List<UnitDaySetoffEmplTopEntity> UnitCurrentDaySetoffEmplTopList;
	public List<UnitSalesAmountEmplTopEntity> UnitCurrentDaySalesAmountEmplTopList;
	public List<UnitProductSalesTopEntity> UnitCurrentDayProductSalesTopList;
	/**
	 * Yesterday's values have no comparison field of their own.
	 */
	public int UnitYestodyDayNewVipCount;
	public int UnitYestodyDayOldVipBackCount;
	public String UnitYestodyDaySalesAmount;
	public int UnitYestodyDayUseCouponCount;

}

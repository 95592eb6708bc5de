/*
 * Public-field record of a month's unit figures. Each current value is paired with a
 * month-over-month and a year-over-year String, and the record adds three top-ranking lists and
 * last month's raw values.
 */
package cn.gartezo.fosun.entity;

import java.util.List;

public class CurrentMonthReportEntity {

	public int UnitCurrentMonthNewVipCount;
	public String UnitCurrentMonthNewVipCountMoM;
	public String UnitCurrentMonthNewVipCountYoY;
	public int UnitCurrentMonthOldVipBackCount;
	public String UnitCurrentMonthOldVipBackCountMoM;
	public String UnitCurrentMonthOldVipBackCountYoY;
	public String UnitCurrentMonthSalesAmount;
	public String UnitCurrentMonthSalesAmountMoM;
	public String UnitCurrentMonthSalesAmountYoY;
	public int UnitCurrentMonthUseCouponCount;
	public String UnitCurrentMonthUseCouponCountMoM;
	public String UnitCurrentMonthUseCouponCountYoY;

	/**
	 * The setoff ranking uses a month-specific entity type, while the sales-amount and product
	 * rankings reuse the types shared with the day report.
	 */
	public List<UnitMonthSetoffEmplTopEntity> UnitCurrentMonthSetoffEmplTopList;
	public List<UnitSalesAmountEmplTopEntity> UnitCurrentMonthSalesAmountEmplTopList;
	public List<UnitProductSalesTopEntity> UnitCurrentMonthProductSalesTopList;

	public int UnitLastMonthNewVipCount;
	public int UnitLastMonthOldVipBackCount;
	public int UnitLastMonthUseCouponCount;
	public String UnitLastMonthSalesAmount;

}

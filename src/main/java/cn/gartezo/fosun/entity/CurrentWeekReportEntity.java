/*
 * Public-field record of a week's unit figures. Unlike in the day and month reports, the
 * week-over-week comparisons are doubles rather than Strings. The sales, new-member and
 * returning-member values also come as per-entry lists for both the current week and the last
 * week.
 */
package cn.gartezo.fosun.entity;

import java.util.List;

public class CurrentWeekReportEntity {

	public int UnitCurrentWeekNewVipCount;
	public double UnitCurrentWeekNewVipCountWoW;
	public int UnitCurrentWeekOldVipBackCount;
	public double UnitCurrentWeekOldVipBackCountWoW;
	public String UnitCurrentWeekSalesAmount;
	public double UnitCurrentWeekSalesAmountWoW;
	public int UnitCurrentWeekUseCouponCount;
	public double UnitCurrentWeekUseCouponCountWoW;
	public int UnitLastWeekNewVipCount;
	public int UnitLastWeekOldVipBackCount;
	public int UnitLastWeekUseCouponCount;
	public String UnitLastWeekSalesAmount;

	/**
	 * The last-week lists use the same element types as their current-week counterparts further
	 * down.
	 */
	public  List<WeekSaleEntity> UnitLastWeekSalesAmountList;
	public  List<NewVipEntity> UnitLastWeekNewVipCountList;
	public  List<WeekOldVipEntity> UnitLastWeekOldVipBackCountList;

	public List<UnitWeekSetoffEmplTopEntity> UnitCurrentWeekSetoffEmplTopList;
	public List<UnitSalesAmountEmplTopEntity> UnitCurrentWeekSalesAmountEmplTopList;
	public List<UnitProductSalesTopEntity> UnitCurrentWeekProductSalesTopList;
	public  List<WeekSaleEntity> UnitCurrentWeekSalesAmountList;
	public  List<NewVipEntity> UnitCurrentWeekNewVipCountList;
    public  List<WeekOldVipEntity> UnitCurrentWeekOldVipBackCountList;

}

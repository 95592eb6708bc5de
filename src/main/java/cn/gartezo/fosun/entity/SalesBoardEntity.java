/*
 * Holds sales-board figures: daily amounts for seven days plus current-day and current-month
 * totals, targets, remaining days and rates, kept as Strings while each day's SalesAmount is a
 * double.
 */
package cn.gartezo.fosun.entity;

import java.util.List;

public class SalesBoardEntity {


    /** Unit7DaysSalesAmount */
    public List<UnitDaySalesAmount> Unit7DaysSalesAmountList;
    /** UnitCurrentDaySalesAmount */
    public String UnitCurrentDaySalesAmount;
    /** UnitCurrentMonthCompleteSalesAmount */
    public String UnitCurrentMonthCompleteSalesAmount;
    /** UnitCurrentMonthDaysRemaining */
    public String UnitCurrentMonthDaysRemaining;
    /** UnitCurrentMonthDayTargetSalesAmount */
    public String UnitCurrentMonthDayTargetSalesAmount;
    /** UnitCurrentMonthNoCompleteSalesAmount */
    public String UnitCurrentMonthNoCompleteSalesAmount;
    /** UnitCurrentMonthSalesAmountPlan */
    public String UnitCurrentMonthSalesAmountPlan;
    /** UnitCurrentMonthSalesAchievementRate */
    public String UnitCurrentMonthSalesAchievementRate;

    /**
     * Static nested, so rows can be created without a SalesBoardEntity; Date is a String, so
     * ordering or date arithmetic needs parsing first.
     */
    public static class UnitDaySalesAmount {
        /** Date */
        public String Date;
        /** SalesAmount */
        public double SalesAmount;
    }
}

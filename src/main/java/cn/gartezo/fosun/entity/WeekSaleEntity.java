package cn.gartezo.fosun.entity;

//单位周销售明细
public class WeekSaleEntity {

	public String Date;//日期：格式yyyy-MM-dd
	/**
	 * One row per Date; the amount is a double.
	 */
	public double SalesAmount;//销售金额
}

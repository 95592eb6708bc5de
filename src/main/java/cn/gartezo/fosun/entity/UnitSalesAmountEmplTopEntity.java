package cn.gartezo.fosun.entity;

//单位当月各营业员开单金额排名
public class UnitSalesAmountEmplTopEntity {

	public int TopIndex;//序号
	public String EmplName;//员工名称
	/**
	 * Here the amount is a String, unlike the double used in the product ranking.
	 */
	public String SalesAmount;//开单金额
	
}

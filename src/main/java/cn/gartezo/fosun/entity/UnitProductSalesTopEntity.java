package cn.gartezo.fosun.entity;

//商品销售排行
public class UnitProductSalesTopEntity {

	public int TopIndex;//序号
	
	public String ProductSKU;//商品货号
	
	public String ProductName;//商品名称
	
	/**
	 * Amount is a double, so sums may show floating point rounding.
	 */
	public double SalesAmount;//本月销售金额
}

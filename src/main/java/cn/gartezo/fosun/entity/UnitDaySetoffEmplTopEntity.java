package cn.gartezo.fosun.entity;

//单位当天开单员工排名
public class UnitDaySetoffEmplTopEntity {
	/**
	 * TopIndex is the ranking position supplied with the data, not computed here.
	 */
	public int TopIndex;//序号
	public String EmplName;//员工名称
	public int SetoffCount;//当天开单笔数
}

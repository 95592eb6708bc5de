package cn.gartezo.fosun.entity;

//单位当周开单员工排名
public class UnitWeekSetoffEmplTopEntity {

	public int TopIndex;//序号
	public String EmplName;//员工名称
	/**
	 * Weekly and monthly counts are held side by side for the same employee.
	 */
	public int WeekSetoffCount;//员工本周开单笔数
	public int MonthSetoffCount;//员工当月开单笔数
}

package cn.gartezo.fosun.entity;

//单位当月各营业员开单笔数排名
public class UnitMonthSetoffEmplTopEntity {
	
	public int TopIndex;//序号
	public String EmplName;//员工名称
	public int AllSetoffCount;//员工开单总笔数
	/**
	 * The monthly count sits alongside the overall total.
	 */
	public int MonthSetoffCount;//员工当月开单笔数
}

/*
 * Holds a month, member counts and a card level name.
 */
package cn.gartezo.fosun.entity;

// 单位新增会员数
public class UnitVipCountByVipCardLevelEntity {
	
	public String Month;//月份：格式yyyy-MM
	
	public int NewVipCount;//新增会员数
	
	public  int VipCount;
	
	public String VipCardLevelName;

}

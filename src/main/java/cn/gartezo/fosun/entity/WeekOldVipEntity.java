package cn.gartezo.fosun.entity;

//老会员周回头客数
public class WeekOldVipEntity {

	public String Date;//日期：格式yyyy-MM-dd
	/**
	 * One row per Date in the week.
	 */
	public int OldVipBackCount;//老会员回头客数
}

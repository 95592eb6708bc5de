package cn.gartezo.fosun.entity;

/**
 * Description:月新增VIP会员实体
 */
public class MonthVipEntity {
    /*返回的月份*/
    public String Month;
    /*月新增VIP会员数*/
    public int NewVipCount;
}

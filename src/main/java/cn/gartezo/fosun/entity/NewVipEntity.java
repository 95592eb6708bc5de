package cn.gartezo.fosun.entity;

/**
 * Description:新增VIP会员实体
 */
public class NewVipEntity {
    /*返回的初始时间*/
    public String Date;
    /*返回的初新增VIP会员数*/
    public int NewVipCount;
}

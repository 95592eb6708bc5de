/*
 * Groups per-card-level VIP count lists (total, active, new this month, high value) with a
 * month-on-month new-VIP figure held as an int and a twelve-month list of MonthVipEntity items.
 */
package cn.gartezo.fosun.entity;

import java.util.List;

public class ReportVipLeftEntity {
    /** 各卡等级会员数 */
    public List<UnitVipCountByVipCardLevelEntity> UnitVipCountList;
    /** 各卡等级活跃会员数 */
    public List<UnitVipCountByVipCardLevelEntity> UnitActiveVipCountList;
    /** 本月新增会员数环比 */
    public int UnitCurrentMonthNewVipCountMoM;
    /** 本月各卡等级新增会员数 */
    public List<UnitVipCountByVipCardLevelEntity> UnitCurrentMonthNewVipCountList;
    /** 各卡等级高价值会员数 */
    public List<UnitVipCountByVipCardLevelEntity> UnitHighValueVipCountList;

    /** 近12个月每月新增会员数 */
    public List<MonthVipEntity> Unit12MonthNewVipCountList;
}

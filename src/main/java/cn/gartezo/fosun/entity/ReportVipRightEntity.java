/*
 * Holds two per-card-level lists for this month's birthday VIPs: all of them, and those who have
 * not returned.
 */
package cn.gartezo.fosun.entity;

import java.util.List;

public class ReportVipRightEntity {

    /** 本月各卡等级生日会员数 */

    public List<UnitVipCountByVipCardLevelEntity> UnitCurrentMonthBirthdayVipCountList;

    /** 本月各卡等级生日未回店会员数 */
    public List<UnitVipCountByVipCardLevelEntity> UnitCurrentMonthBirthdayVipNoBackCountList;
}

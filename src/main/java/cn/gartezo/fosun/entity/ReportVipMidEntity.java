/*
 * Holds two per-card-level lists of returning old VIPs, one for the current month and one for the
 * current year.
 */
package cn.gartezo.fosun.entity;

import java.util.List;

public class ReportVipMidEntity {
    /** 本月各卡等级老会员回店数 */

    public List<UnitVipCountByVipCardLevelEntity> UnitCurrentMonthOldVipBackCountList;
    /** 本年各卡等级老会员回店数 */

    public List<UnitVipCountByVipCardLevelEntity> UnitCurrentYearOldVipBackCountList;
}

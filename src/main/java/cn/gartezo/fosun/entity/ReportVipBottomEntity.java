/*
 * Holds a paged VIP list: VipEntity rows with name, phone and sort value, plus total page and row
 * counts, all as public fields.
 */
package cn.gartezo.fosun.entity;

import java.util.List;

public class ReportVipBottomEntity {


    /** VIPList */
    public List<VipEntity> VipList;
    /** TotalPageCount */
    public int TotalPageCount;
    /** TotalCount */
    public int TotalCount;

    public class VipEntity {
        /** VipName */
        public String VipName;
        /** VipPhone */
        public String VipPhone;
        /** Sort */
        public int Sort;
    }
}

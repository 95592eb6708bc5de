/*
 * Wraps a list of SourceEntity order channels in a single object.
 */
package cn.gartezo.fosun.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单的来源渠道实体类，用于包装List
 */
public class OrderChannelListEntity {
    /**
     * The field keeps the caller's list by reference, not as a copy. The constructor and setter
     * demand an ArrayList, while the getter hands it back as a List.
     */
    private ArrayList<SourceEntity> OrderChannelList;

    public OrderChannelListEntity() {
        super();
    }

    public OrderChannelListEntity(ArrayList<SourceEntity> orderChannelList) {
        super();
        OrderChannelList = orderChannelList;
    }

    public List<SourceEntity> getOrderChannelList() {
        return OrderChannelList;
    }

    public void setOrderChannelList(ArrayList<SourceEntity> orderChannelList) {
        OrderChannelList = orderChannelList;
    }

    @Override
    public String toString() {
        return "OrderChannelListEntity [OrderChannelList=" + OrderChannelList + "]";
    }

}

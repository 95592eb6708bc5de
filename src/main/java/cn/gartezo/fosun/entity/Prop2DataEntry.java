/*
 * Carries the second-level attribute options of a product as PropListEntity items, built either
 * empty or around a given ArrayList, which is stored as passed rather than copied.
 */
package cn.gartezo.fosun.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：二级属性获取数据实体类
 */

public class Prop2DataEntry {

    private ArrayList<PropListEntity> prop2List;

    public Prop2DataEntry() {
        super();
    }

    public Prop2DataEntry(ArrayList<PropListEntity> prop2List) {
        super();
        this.prop2List = prop2List;
    }

    /**
     * Exposes the list through the List interface, while the constructor and setter accept only
     * ArrayList.
     */
    public List<PropListEntity> getProp2List() {
        return prop2List;
    }

    public void setProp2List(ArrayList<PropListEntity> prop2List) {
        this.prop2List = prop2List;
    }

    @Override
    public String toString() {
        // Concatenation calls each element's toString, so the output shows every PropListEntity
        // field; a null list prints as null.
        return "Prop2DataEntry [prop2List=" + prop2List + "]";
    }

}

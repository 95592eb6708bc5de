/*
 * Wraps the list of store details that arrives under the JSON key storeList.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreDetailInfoList {

    /**
     * The Java field name differs from the key, so this annotation is what binds the two.
     */
    @SerializedName("storeList")
    private List<StoreDetailInfo> infoList;

    public List<StoreDetailInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<StoreDetailInfo> infoList) {
        this.infoList = infoList;
    }

    @Override
    public String toString() {
        return "StoreDetailInfoList{" +
                "infoList=" + infoList +
                '}';
    }
}

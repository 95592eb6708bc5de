/*
 * Three string fields that Gson fills from keys named like the fields and that are only read
 * afterwards. Being Serializable, the whole object can travel as one extra.
 */
package cn.gartezo.fosun.entity;

import java.io.Serializable;

/**
 * A pick-up store of getStoreListByItem; passed between screens as a Serializable extra.
 */
public class StoreDetailInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String storeName;
	private String tellphone;
	private String address;

	public String getStoreName() {
		return storeName;
	}

	public String getTellphone() {
		return tellphone;
	}

	public String getAddress() {
		return address;
	}
}

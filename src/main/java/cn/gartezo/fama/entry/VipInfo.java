/*
 * Wraps a list of VipEntry members held by reference; toString prints the entries through their
 * own toString.
 */
package cn.gartezo.fama.entry;

import java.util.ArrayList;

public class VipInfo {
	private ArrayList<VipEntry> VipList;

	public VipInfo() {
		super();
	}

	public VipInfo(ArrayList<VipEntry> vipList) {
		super();
		VipList = vipList;
	}

	public ArrayList<VipEntry> getVipList() {
		return VipList;
	}

	public void setVipList(ArrayList<VipEntry> vipList) {
		VipList = vipList;
	}

	@Override
	public String toString() {
		return "VipInfo [VipList=" + VipList + "]";
	}
}

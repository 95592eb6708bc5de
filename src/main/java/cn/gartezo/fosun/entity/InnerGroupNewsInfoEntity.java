/*
 * Pairs a single news item with a list of news items, plus a lighter NewsInfo view whose IsRead is
 * a String rather than the int used in InnerGroupNewsEntity.
 */
package cn.gartezo.fosun.entity;

import java.util.List;

public class InnerGroupNewsInfoEntity {
	
	 public InnerGroupNewsEntity InnerGroupNewsInfo;
	
	 
	 public List<InnerGroupNewsEntity> InnerGroupNewsList;
	 
	 /**
	  * This is a non-static inner class, so a NewsInfo created with new needs an enclosing
	  * InnerGroupNewsInfoEntity instance.
	  */
	 public class NewsInfo{
		 public String GroupNewsId;
		 public String CreateTime;
		 public String Text;
		 public String IsRead;
		 public String Title;
	 }
	 public NewsInfo NewsInfo;

	public void setInnerGroupNewsInfo(InnerGroupNewsEntity innerGroupNewsInfo) {
		InnerGroupNewsInfo = innerGroupNewsInfo;
	}

	public List<InnerGroupNewsEntity> getInnerGroupNewsList() {
		return InnerGroupNewsList;
	}

	public void setInnerGroupNewsList(
			List<InnerGroupNewsEntity> innerGroupNewsList) {
		InnerGroupNewsList = innerGroupNewsList;
	}
	 
	 
}

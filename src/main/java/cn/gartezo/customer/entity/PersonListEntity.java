/*
 * Gson maps the chat reply onto this nesting. Only content is kept from the outer object. From it
 * come the item list and the two cursor strings that the next request sends back.
 */
package cn.gartezo.customer.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Chat reply: {code, description, content:{conversationList, CurrentGetTime, NextTime}}. The item
 * keys are the field names below.
 */
public class PersonListEntity {
	private Content content;

	public Content getContent() {
		return content;
	}

	public static class Content {
		private List<ConverSationItem> conversationList;
		/** Cursor for the next poll (yyyy-MM-ddTHH:mm:ss.SSS). */
		public String CurrentGetTime;
		/** Cursor for the next history page. */
		public String NextTime;

		public List<ConverSationItem> getConversationList() {
			return conversationList;
		}

		/**
		 * One message, or one conversation in the member list. Passed between screens as a
		 * Serializable extra.
		 */
		public static class ConverSationItem implements Serializable {
			/**
			 * The version id is pinned rather than computed, so an item written into an extra
			 * reads back under the same class id.
			 */
			private static final long serialVersionUID = 1L;
			/**
			 * The public fields below are read directly by other code; the private ones only
			 * through their getters.
			 */
			public String vipID;
			public String vipName;
			public String vipHeadImage;
			public String cSMessageID;
			/** Not 0 when the staff side sent the message. */
			public int isCS;
			/** Send time in epoch milliseconds. */
			public long timeStamp;
			public String headImageUrl;
			/** 1 text, 2 image URL, 5 JSON {"content","hName"}. */
			private int contentTypeID;
			/**
			 * The meaning depends on contentTypeID: plain text, an image address, or a JSON string
			 * that needs a second parse.
			 */
			private String content;
			private String person;
			/**
			 * Stays 0 when the key is missing from the reply.
			 */
			private int unReadCount;
			private String lastUpdateTime;

			public String getVipID() {
				return vipID;
			}

			public int getContentTypeID() {
				return contentTypeID;
			}

			public String getContent() {
				return content;
			}

			public String getPerson() {
				return person;
			}

			public String getHeadImageUrl() {
				return headImageUrl;
			}

			public int getUnReadCount() {
				return unReadCount;
			}

			public String getLastUpdateTime() {
				return lastUpdateTime;
			}
		}
	}
}

/*
 * Builds the address of each older server interface on demand by joining the root_url setting,
 * /Interface/ and a handler name. Every getter calls Configuration.getProperty at call time, so
 * the addresses follow whichever settings file is loaded when they are asked for, not when this
 * class loads.
 */
package cn.gartezo.fosun.global;

/**
 * Addresses of the older interfaces, under root_url.
 */
public class Constants {

	/**
	 * Example: a root_url of R gives R/Interface/ChatList.ashx. No slash is trimmed, so a root_url
	 * ending in one yields a double slash, and a missing key puts the text null in front.
	 */
	private static String url(String path) {
		return Configuration.getProperty("root_url") + "/Interface/" + path;
	}

	public static String GET_AILIAO_LOGIN_JSON() {
		return url("AiLiaoLogin.ashx");
	}

	public static String GET_BUSINESS_LIST_URL() {
		return url("BusinessList.ashx");
	}

	public static String GET_CHAT_LIST_URL() {
		return url("ChatList.ashx");
	}

	public static String GET_COURSE_DETAIL_URL() {
		return url("CourseDetail.ashx");
	}

	public static String GET_CREATE_GROUP_URL() {
		return url("CreateGroup.ashx");
	}

	public static String GET_DELETE_GROUP_URL() {
		return url("DeleteGroup.ashx");
	}

	public static String GET_EVENT_COMMENT_LIST_URL() {
		return url("EventCommentList.ashx");
	}

	public static String GET_EVENT_DETAIL_URL() {
		return url("EventDetail.ashx");
	}

	public static String GET_EVENT_USER_LIST_URL() {
		return url("EventUserList.ashx");
	}

	public static String GET_EVENT_VOTE_LIST_URL() {
		return url("EventVoteList.ashx");
	}

	public static String GET_FORGET_PASSWORD_URL() {
		return url("ForgetPassword.ashx");
	}

	public static String GET_FRIEND_LIST_URL_JSON() {
		return url("FriendList.ashx");
	}

	public static String GET_GROUP_USER_LIST_URL() {
		return url("GroupUserList.ashx");
	}

	public static String GET_INFO_MARQUEE_LIST_URL() {
		return url("InfoMarqueeList.ashx");
	}

	public static String GET_PRIVATE_LETTER_USER_LIST() {
		return url("PrivateLetterUserList.ashx");
	}

	public static String GET_QUIT_GROUP_URL() {
		return url("QuitGroup.ashx");
	}

	public static String GET_SEARCH_USER_INFO_URL() {
		return url("SearchUserInfo.ashx");
	}

	public static String GET_SUBMIT_INFO_URL() {
		return url("SubmitInfo.ashx");
	}

	public static String GET_TRAINING_LIST_URL() {
		return url("TrainingList.ashx");
	}

	public static String GET_USER_LIST_URL() {
		return url("UserList.ashx");
	}

	public static String GET_VERSION_UPDATE() {
		return url("VersionUpdate.ashx");
	}

	public static String JOIN_GROUP_URL() {
		return url("JoinGroup.ashx");
	}
}

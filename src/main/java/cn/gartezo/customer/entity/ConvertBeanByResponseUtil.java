/*
 * Builds UserBean objects from tag-based user records, where details sit in property groups as
 * name and value pairs. getUserBean resolves option values, copies the six known labels, and
 * updates the session for the signed-in user. getUserBean2 only copies the labels, and
 * getUserBeanList maps each tag through getUserBean in order.
 */
package cn.gartezo.customer.entity;

import cn.gartezo.fosun.global.SessionApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回的数据用户信息是在标签关系中,有关系的才是好友
 */
public class ConvertBeanByResponseUtil
{
	/**
	 * 解析动态标签
	 */
	public static UserBean getUserBean(final UserTag userTag)
	{
		UserBean user = new UserBean();
		user.Id = userTag.userID;
		user.isFriend = userTag.isFriend;
		user.isActivation = userTag.isActivation;
		// Properties are visited in group order, so a label that appears twice keeps its last
		// value.
		for (PropertyGroup group : userTag.propertyGroup)
		{
			if (group.propertyList.size() > 0)
			{
				// For controlType 3 the value is an option ID, and it is overwritten in the
				// caller's DynamicProperty with the option text.
				for (DynamicProperty pre : group.propertyList)
				{
					// 字典类型的属性取选项对应的值
					if ("3".equals(pre.controlType))
						pre.propertyValue = getOptionValue(pre);
					
					// Example: a property named USER_POSITION with value Manager sets
					// user.Position to Manager; names matching none of the six labels are ignored.
					if (BeanPropertyMapping.USER_NAME.equals(pre.propertyName))
					{
						user.Name = pre.propertyValue;
					}
					else if (BeanPropertyMapping.USER_ENAME.equals(pre.propertyName))
						user.EName = pre.propertyValue;
					else if (BeanPropertyMapping.USER_COMPANY.equals(pre.propertyName))
						user.Company = pre.propertyValue;
					else if (BeanPropertyMapping.USER_DEPTMENT.equals(pre.propertyName))
						user.Deptment = pre.propertyValue;
					else if (BeanPropertyMapping.USER_POSITION.equals(pre.propertyName))
						user.Position = pre.propertyValue;
					else if (BeanPropertyMapping.USER_AVATAR.equals(pre.propertyName))
						user.AvatarUrl = pre.propertyValue;
				}
			}
		}
		
		// 用户是自己的情况下,更新会话中的用户信息
		if(SessionApp.userId.equalsIgnoreCase(user.Id))
		{
			// Reached only when SessionApp.userId equals the user ID ignoring case; English name
			// and department are not copied into the session.
			SessionApp.userName = user.Name;
			SessionApp.userPosition = user.Position;
			SessionApp.userCompany = user.Company;
			SessionApp.userImage = user.AvatarUrl;
		}
		
		return user;
	}

	/**
	 * Same label mapping without option resolution, isActivation or the session update, so
	 * controlType 3 values stay raw option IDs.
	 */
	public static UserBean getUserBean2(final UserTag userTag)
	{
		UserBean user = new UserBean();
		user.Id = userTag.userID;
		user.isFriend = userTag.isFriend;
		for (PropertyGroup group : userTag.propertyGroup)
		{
			if (group.propertyList.size() > 0)
			{
				for (DynamicProperty pre : group.propertyList)
				{
					if (BeanPropertyMapping.USER_NAME.equals(pre.propertyName))
					{
						user.Name = pre.propertyValue;
					}
					else if (BeanPropertyMapping.USER_ENAME.equals(pre.propertyName))
						user.EName = pre.propertyValue;
					else if (BeanPropertyMapping.USER_COMPANY.equals(pre.propertyName))
						user.Company = pre.propertyValue;
					else if (BeanPropertyMapping.USER_DEPTMENT.equals(pre.propertyName))
						user.Deptment = pre.propertyValue;
					else if (BeanPropertyMapping.USER_POSITION.equals(pre.propertyName))
						user.Position = pre.propertyValue;
					else if (BeanPropertyMapping.USER_AVATAR.equals(pre.propertyName))
						user.AvatarUrl = pre.propertyValue;
				}
			}
		}
		return user;
	}
	
	/**
	 * 解析用户列表
	 */
	public static List<UserBean> getUserBeanList(final List<UserTag> list)
	{
		List<UserBean> userList = new ArrayList<UserBean>();

		for (UserTag userTag : list)
		{
			UserBean user = getUserBean(userTag);
			userList.add(user);
		}
		return userList;
	}

	/**
	 * Returns the text of the first option whose lookup ID equals the value, or an empty string;
	 * for options a to X and b to Y with value b, it returns Y.
	 */
	private static String getOptionValue(final DynamicProperty pre)
	{
		String result = "";
		for (Option opt : pre.optionList)
		{
			if (opt.optionLookupID.equals(pre.propertyValue))
			{
				result = opt.optionValue;
				break;
			}
		}
		return result;
	}
}

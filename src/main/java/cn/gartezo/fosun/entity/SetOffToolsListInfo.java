/*
 * Wraps a public list of JikeToolsEntity items in the field SetOffToolsList.
 */
package cn.gartezo.fosun.entity;

import java.util.List;

public class SetOffToolsListInfo {

	public List<JikeToolsEntity> SetOffToolsList;
}

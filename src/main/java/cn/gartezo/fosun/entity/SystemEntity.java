/*
 * Holds the default application code, id and name as public strings.
 */
package cn.gartezo.fosun.entity;

public class SystemEntity {

	public String Def_App_Code;
	public String Def_App_Id;
	public String Def_App_Name;
}

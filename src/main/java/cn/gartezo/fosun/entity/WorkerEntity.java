/*
 * Holds one staff user's identifiers, contact numbers and timestamps as strings, plus a flag that
 * defaults to false.
 */
package cn.gartezo.fosun.entity;

public class WorkerEntity {
	
   public String Create_Time;
   public String Modify_Time;
   public String User_Cellphone;
   public String User_Code;
   public String User_Id;
   public String User_Name;
   public String User_Telephone;
   public boolean flag;

}

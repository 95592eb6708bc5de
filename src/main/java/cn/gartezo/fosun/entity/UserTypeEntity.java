/*
 * Holds one user role as a public id and name pair.
 */
package cn.gartezo.fosun.entity;

public class UserTypeEntity {
   public String Role_Id;
   public String Role_Name;
}

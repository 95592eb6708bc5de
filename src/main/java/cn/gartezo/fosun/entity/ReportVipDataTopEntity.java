/*
 * Holds a level name with three numbered count slots and three numbered name slots, all exposed as
 * public fields with no accessors.
 */
package cn.gartezo.fosun.entity;

public class ReportVipDataTopEntity {


    /** LevelName */
    public String levelName;
    /** Level1Count */
    public int level1Count;
    /** Level2Count */
    public int level2Count;
    /** Level3Count */
    public int level3Count;
    /** Name1 */
    public String name1;
    /** Name2 */
    public String name2;
    /** Name3 */
    public String name3;
}

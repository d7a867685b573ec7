/*
 * Integer ids for data-binding variable names, with _all fixed at 0. DataBinderMapperImpl maps 0
 * and ids 13 to 17 back to their names. The other ids here give null from its convertBrIdToString.
 */
package com.qk.driver;

public class BR {

	public static final int _all = 0;
	public static final int record_id = 13;
	public static final int driver_id = 14;
	public static final int validate_code = 15;
	public static final int drvm = 16;
	public static final int validate_code_img = 17;
	public static final int itemClickListener = 12;
	public static final int indexSize = 10;
	public static final int stationIndex = 11;
	public static final int busTextColor= 4;
    public static final int nearestStationVisibility = 9;
    public static final int stationName = 8;
    public static final int nameSize = 6;
    public static final int stationDrawable = 7;
    public static final int viewHolder = 1;
    public static final int itemEventHandler = 2;
    public static final int bsivm = 5;
    public static final int model = 3;
}

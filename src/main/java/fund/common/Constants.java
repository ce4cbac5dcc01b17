/*
 * Holds distinct integer codes for a point's normal, selected or wrong state.
 */
package fund.common;

public class Constants {
	public static final int POINT_STATE_NORMAL = 0; // 正常状态
	public static final int POINT_STATE_SELECTED = 1; // 选中
	public static final int POINT_STATE_WRONG = 2;    // 错误状态

}

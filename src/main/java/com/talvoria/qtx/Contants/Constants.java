/*
 * Shared integer and string codes for side-panel visibility, first-login flags, a fade message and
 * update or download outcomes. panelState is the only mutable field and starts as
 * PANEL_STATE_GONE.
 */
package com.talvoria.qtx.Contants;

public class Constants {
    public static final int PANEL_STATE_VISIABLE = 1;
    public static final int PANEL_STATE_GONE = 0;
    public static int panelState = PANEL_STATE_GONE;
    public static final String WEATHER_FIRST_LOGIN = "welcome_type";
    public static final String IS_FIRST_LOGIN = "0";
    public static final String IS_NOT_FIRST_LOGIN = "1";
    public static final int MESSAGE_FADE_SIDE_PANEL = 0;
    public static final int PANEL_TIME_VISIABLE = 2;

	/**
	 * The update and download result codes run 0 to 3 and reuse the panel values, so a reader must
	 * know which set a given int belongs to.
	 */
	public static final int UPDATE_ERROR = 0;

	public static final int NEED_UPDATE = 1;

	public static final int DOWNLOAD_SUCCESS = 2;

	public static final int DOWNLOAD_ERROR = 3;


}

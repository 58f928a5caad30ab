/*
 * Holds shared names and numbers: event target keys that match EventManager inbox names, event
 * type strings, integer ids for game states, and file paths built from the working directory.
 */
package dalsalor;

public class Constants {
	
	public static final String PLAYER = "player";
	public static final String SHIP = "ship";
	public static final String WORLD = "world";
	public static final String MSG_CTR = "msg_ctr";
	public static final String PARTICLES = "particles";
	
	public static final String TURN = "turn";
	public static final String SPEED = "speed";
	public static final String FIRE = "fire";
	
	public static final int TITLE_STATE = 0;
	public static final int INSTRUCTIONS_STATE = 1;
	public static final int SHOOTER_STATE = 2;
	public static final int HIGH_SCORES = 3;
	
	/**
	 * PATH ends with the platform separator, so IMG_PATH resolves to the working directory plus
	 * data and img, with a trailing separator.
	 */
	public static final String PATH =System.getProperty("user.dir") +
										System.getProperty("file.separator");
	public static final String IMG_PATH = PATH + "data" +
															System.getProperty("file.separator") +
															"img" +
															System.getProperty("file.separator");
}

/*
 * Holds application-wide static values: fixed names and extensions, storage roots built once from
 * FileUtil.getSDPath() when the class loads, mutable session fields that other code reads and
 * writes directly, and per-user directory paths. The four per-user getters return empty strings
 * until initUserDirs runs, which derives a folder name from a server address and domain through
 * getFileName and creates the directories on storage.
 */
package com.common.utils;

import com.common.play.PlayNode;

import java.io.File;

public class CommonData {
	public static final String APPNAME = "GarlaZa";
	public static final String URI = "intent:"
			+ "#Intent;launchFlags=0x10000000;package=com.garlaza.wanjiaan;"
			+ "component=com.garlaza.wanjiaan/.activity.TransitionActivity;"
		    + "S.CameraId={CameraId};"
			+ "S.DevUmid={DevUmid};"
			+ "i.AlarmEvent={AlarmEvent};"
			+ "S.AlarmTime={AlarmTime};"
			+ "S.CameraName={CameraName};"
			+ "S.AlarmSmallImg={AlarmSmallImg};"
			+ "end";
	public static final String FAVORITE_SEPERATOR = "@";
	public static final String ROUTE_SEPERATOR = "###";  // 路径分隔符
	public static final String VIDEO_EX = "mp4";
	/**
	 * VIDEO_EX and IAMGE_EX carry no leading dot while IMAGE_EX includes one, so code building a
	 * filename from them must add the dot only for the first two.
	 */
	public static final String IAMGE_EX = "jpeg";
	public static final String IMAGE_EX = ".dat";
	public static final String SETTING_PATH = FileUtil.getSDPath()+"GarlaZa/setting.dat";
	/**
	 * These roots are static finals, so the SD path is read only once, when the class loads, and
	 * later changes to it do not reach them.
	 */
	private static final String MEDIA_DIR  = FileUtil.getSDPath()+"GarlaZa/Media/";
	private static final String THUMB_DIR = FileUtil.getSDPath()+"GarlaZa/Thumb/";
	private static final String DOWNLOAD_DIR = FileUtil.getSDPath()+"GarlaZa/Download/";
    public static String Devicetype = "";
 /*账号与密码*/
    public static String UserName = "";
    public static String Password = "";
    public static boolean IsRemember;
    public static int FileTime;
    public static String WebAddress = "v4.api.vendor-cloud.example";
    public static String CustomName    = "1000000241";
	public static String alarmCameraId;
	public static String ConfigXmlname = "AppConfigInfo";

	public static String CAMERA_DEV_SHOW_TYPE = "CAMERA_DEV_SHOW_TYPE";
	public static String CAMERA_DEV_SORTING = "CAMERA_DEV_SORTING";


	// 设置
	public static String DISTURB_MODE = "DISTURB_MODE";
    public static String ALARM_AUDIO = "ALARM_AUDIO";
    public static String SCREEN_SCALE = "SCREEN_SCALE";
	public static String FLUENT = "FLUENT";
	public static String PTZ_LENGTH = "PTZ_LENGTH";
	public static String GETUI_CID = "";
	/**
	 * These stay empty until initUserDirs fills them.
	 */
	private static String userImageDir = "";
	private static String thumbDir = "";
	private static String userVideoDir = "";
	private static String downloadDir = "";

	public static String getUserImageDir() {
		return userImageDir;
	}

	public static String getThumbDir() {
		return thumbDir;
	}

	public static String getUserVideoDir() {
		return userVideoDir;
	}

	public static String getDownloadDir() {
		return downloadDir;
	}

	public static void initUserDirs(String ServerAddr,String domain){
		userImageDir = MEDIA_DIR + getFileName(ServerAddr,domain) + "/";
		userVideoDir = MEDIA_DIR + getFileName(ServerAddr,domain) + "/";
		thumbDir = THUMB_DIR + getFileName(ServerAddr,domain) + "/";
		downloadDir = DOWNLOAD_DIR + getFileName(ServerAddr,domain) + "/";

		File dirImage = new File(userImageDir);
		// mkdirs creates any missing parents too; its boolean result is ignored, so the path
		// fields are set whether or not the folder could be made.
		if(!dirImage.exists()){
			dirImage.mkdirs();
		}
		// This is the same path as the image folder, so after the step above this check finds it
		// already present.
		File dirVideo = new File(userVideoDir);
		if(!dirVideo.exists()){
			dirVideo.mkdirs();
		}
		File dirThumb = new File(thumbDir);
		if(!dirThumb.exists()){
			dirThumb.mkdirs();
		}
		File dirDownloas = new File(downloadDir);
		if(!dirDownloas.exists()){
			dirDownloas.mkdirs();
		}

	}

	// 只清理服务器地址中的字符，域名原样追加
	public static String getFileName(String ServerAddr,String domain){
		String temp = ServerAddr;
		temp = temp.replace(":", "");
		temp = temp.replace(".", "");
		temp = temp.replace("//","");
		return temp + domain;
	}

	public static int Port = 8300;
	public static String userName = "";
	public static String imsi = "";
	public static String PLATFORM_FLAG = "getui";
	public static boolean isFromNotify = false;//是否由通知栏点击进入的
	public static boolean isService = false;//是否在后台
	public static PlayNode modifiNode = null;

	public static String PLAY_DATA_COUNT_ALL = "PLAY_DATA_COUNT_ALL";   //手机总流量
}

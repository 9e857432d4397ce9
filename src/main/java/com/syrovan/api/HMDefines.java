/*
 * Holds the shared constants and plain records used across com.syrovan.api, some of which the
 * HMCallback listeners deliver. Constant groups are nested final classes of int codes, and records
 * are mutable classes with public fields and no methods, so nothing here validates, converts or
 * links values. A caller matches an int field such as OpenVideoParam.codeStream against the right
 * constant group by hand. Every nested class is static and final, so each can be built without an
 * HMDefines instance and cannot be subclassed.
 */
package com.syrovan.api;

import android.graphics.Bitmap;

public class HMDefines {
	/**
	 * Zero is the only result code defined in this class.
	 */
	public static final int HMEC_OK             = 0;

	/*搜索模式*/
	public static final class LanSearchMode {
	    /**
	     * NONE is zero and BC and MC are distinct single bits. LanSearchParam.lanSearchMode is a
	     * plain int, so any value fits there with no check.
	     */
	    public static final int LAN_SEARCH_MODE_NONE = 0;		/*None*/
	    public static final int LAN_SEARCH_MODE_BC   = 0x01;    /*广播*/
	    public static final int LAN_SEARCH_MODE_MC   = 0x02;    /*组播*/ 
    }

	/*搜索到的局域网设备信息结构*/
	public static final class LanSearchInfo {
    	/**
    	 * Every field starts at the Java default, 0 or null, until whatever fills the record sets
    	 * it, so a reader should test the strings for null before use.
    	 */
    	public  int        ipStatus;		    			/*网络状态*/
		public  int        updateStatus;                /*升级状态*/
		public  String     type;						/*设备类型*/
		public  int        channelCount;				/*设备对应的总通道数*/
		public  String     channelName;			/*设备对应的通道名称*/
		public  String     name;						/*设备名称*/
		public  String     ip;							/*ip*/
		public  int        port;						/*端口*/
		public String     lot;
		public String     macAddress;					/*网卡物理地址*/
		public String     wifiMacAddress;              /*wifiMac地址*/
		public String     sn;							/*序列号*/
		public String	  httpAddr;					/*http地址*/
		public String     upnpStatus;
		public String     version;
	   	public String     loginKey;
	}

	/* 设备连接参数 */
	public static final class ConnectPolicy {
	    /**
	     * ConnectPolicy repeats the ConnectMode numbers 0 to 3 and adds DEFAULT as 4, so a policy
	     * of 4 has no ConnectMode counterpart.
	     */
	    public static final int CONN_POLICY_NONE        = 0;	/*None*/
	    public static final int CONN_POLICY_DIRECT      = 1;	/*直连*/
	    public static final int CONN_POLICY_NAT         = 2;	/*NAT*/
	    public static final int CONN_POLICY_NVS 		= 3;	/*NVS*/
	    public static final int CONN_POLICY_DEFAULT 	= 4;	/*default*/	    
    }
	
	/*WIFI sta 连接模式*/
	public static final class ConnectMode {
	    public static final int CONN_MODE_NONE      = 0;		/*None*/
	    public static final int CONN_MODE_DIRECT    = 1;		/*直连*/
	    public static final int CONN_MODE_NAT       = 2;		/*NAT*/
	    public static final int CONN_MODE_NVS      = 3;		/*NVS*/
	}
	
	/*用户管理结构*/
	public static final class UserInfo {
		/**
		 * Dates such as regDate and lastLoginDate are raw strings with no format fixed here, so
		 * comparing or sorting them needs parsing first.
		 */
		public int    id;			/*用户id*/
		public String name;			/*名称*/
		public String email;		/*邮箱*/
		public boolean    emailValid;	/*email是否有效*/
		public String mobile;		/*手机*/
		public String address;		/*地址*/
		public String tel;			/*固定电话*/
		public String nickName;		/*昵称*/
		public String regDate;		/*注册日期*/
		public String roles1;		/*角色1*/
		public String roles2;		/*角色2*/
		public String lastLoginDate;/*最后登录日期*/
		public int    actor;		/*角色*/
		public boolean useAlarmService; /*启用告警服务*/
		/**
		 * This is an int, unlike the boolean useAlarmService above, so it can carry more than two
		 * states and reads 0 when never set.
		 */
		public int    useTransferService; /*启用转发服务*/
	}
		
	/*设备信息*/
	public static final class DeviceInfo {
		public int deviceId;			/*设备id*/
		public String devType;      	/*设备类型*/
		public String devName;       	/*设备名称*/
		public String sn;				/*设备序列号*/
    	public int totalChannel;		/*总通道数*/
		public int alramInCount;    
		public int alarmOutCount;   
		public int sensorCount; 					
	}

	/*设备系统信息*/
	public static final class DeviceSystemInfo {
		public String sn;	/*序列号*/
		public String hardVersion;	/*硬件版本*/
		public String softVersion;	/*软件版本*/
	}

	/*WIFI 配置*/
	public static final class WifiConfig {
		/**
		 * authMode, encryType and networkType are plain ints whose code groups are AuthMode,
		 * EncryType and NetworkType below. None of those groups has a zero entry, so a freshly
		 * built WifiConfig holds 0 in each, which matches no defined code.
		 */
		public int authMode;       				/*认证模式*/
		public int encryType;      				/*加密类型*/
		public String wapPwd;      				/*WIFI密码*/
		public int keyType;        				/*key值类型*/
		public String wapName;     				/*WIFI名字*/
		public int networkType;     			/*网络类型*/
	}

	/*认证模式*/
	public static final class AuthMode {
		public static final int AUTH_MODE_OPEN     = 0x01;
		public static final int AUTH_MODE_WEP      = 0x02;
		public static final int AUTH_MODE_WPA_PSK  = 0x03;
		public static final int AUTH_MODE_WPA2_PSK = 0x04;
	}
	
	 /*加密类型*/
	public static final class EncryType {
		public static final int ENCRY_TYPE_WEP64  = 0x01;
		public static final int ENCRY_TYPE_WEP128 = 0x02;
		public static final int ENCRY_TYPE_TKIP   = 0x03;
		public static final int ENCRY_TYPE_AES    = 0x04;
	}

	/*网络类型*/
    public static final class NetworkType {
    	public static final int NETWORK_TYPE_AP = 0x01;
    	public static final int NETWORK_TYPE_STA = 0x02;   		
    }
	
    /*流类型*/
    public static final class CodeStream {
		/**
		 * CodeStream and VideoStream each declare their own STREAM_NONE, both zero, so a reference
		 * has to be qualified by its class name.
		 */
		public static final int STREAM_NONE = 0;  
	    public static final int MAIN_STREAM = 1;	/*主码流*/
	    public static final int SEC_STREAM  = 2; 	/*子码流*/
    }
    
    /*视频流类型*/
    public static final class VideoStream {
		public static final int STREAM_NONE = 0;
	    public static final int REAL_STREAM = 1;	/*实时流*/
	    public static final int PRERECORD_STREAM  = 2;	/*预录流*/
    }
    
    /*视频编码类型*/
    public static final class VideoEncode {
	    /**
	     * The two named encodings are 0 and 4, not consecutive; OpenVideoRes.videoEncode is an int
	     * and can carry other values with no check.
	     */
	    public static final int VIDEO_ENCODE_MPEG4 = 0;  
	    public static final int VIDEO_ENCODE_H264 = 4;
    }

    /*音频编码*/
    public static final class AudioEncode {
	    public static final int AUDIO_ENCODE_PCMS8      = 0; 	
	    public static final int AUDIO_ENCODE_ARM        = 1; 
	    public static final int AUDIO_ENCODE_SPEEX      = 2; 
    } 
 	   	    
    /*打开视频结构*/
	public static final class OpenVideoParam {
		/**
		 * codeStream lines up with CodeStream and videoType with VideoStream only by name; nothing
		 * in code ties the fields to those groups.
		 */
		public int channel;		/*通道号*/
	    public int codeStream;	/*码流类型*/
	    public int videoType;   /*视频类型*/
	}
	 	    
    /*打开视频结果*/
	public static final class OpenVideoRes {
		public int channel;		/*通道号*/
	  	public int videoEncode;	/*编码类型*/
	   	public int imageWidth;	/*宽*/
	   	public int imageHeight;	/*高*/
	   	public int fps;			/*帧率*/
	   	/**
	   	 * basetime is the only long in this record, so it can hold values past the int range that
	   	 * the other fields cannot.
	   	 */
	   	public long basetime;	    /*结束帧的时间*/
	}
	
	/*打开音频结构*/
	public static final class OpenAudioParam {
		public int channel;
	}
	 
	/*打开音频结果*/
	public static final class OpenAudioRes {
	   	public int channel;				/*通道号*/
	  	public int audioEncode;
	   	public int audioChannel;  
	   	public int sample;				/*采样频率*/
	}
	
    /*对讲结构*/
	public static final class OpenTalkParam {
		/**
		 * The encode, channel and sample fields mirror those of OpenAudioRes, so values read from
		 * an opened audio stream can be copied across field by field.
		 */
		public int channel;
	  	public int  audioEncode;	/*音频编码*/
	   	public int  audioChannel;	/*声道数*/
	   	public int  sample;			/*采样频率*/
	}
	
	/*搜索文件模式*/
	public static final class RemoteFindFileMODE {
	   	public static final int REMOTE_FIND_FILE_MODE_NONE = 0;  
	    public static final int REMOTE_FIND_FILE_TIME  = 1;	/*按照时间*/
	    public static final int REMOTE_FIND_FILE_MONTH  = 2;	/*按照月*/
	}
	 
	/*远程录像类型*/
	public static final class RemoteVideoRecordType {
		/**
		 * MANUAL, ALARM and TIMER are 1, 2 and 4, distinct single bits, unlike the sequential
		 * codes in most other groups here.
		 */
		public static final  int REMOTE_VIDEO_RECORD_TYPE_NONE = 0;  
	    public static final  int REMOTE_VIDEO_RECORD_TYPE_MANUAL = 1;	/*手动*/
	    public static final  int REMOTE_VIDEO_RECORD_TYPE_ALARM  = 2;	/*报警*/
	    public static final  int REMOTE_VIDEO_RECORD_TYPE_TIMER  = 4;	/*定时*/
	}

	/*隐私设置*/
	public static final class PrivacySet {
	    /**
	     * NONE is -1 rather than 0, so an int field left at its default of 0 reads as OFF, not as
	     * NONE.
	     */
	    public final static int PRIVACY_SET_OFF = 0;   /*关*/       
	    public final static int PRIVACY_SET_ON  = 1;   /*开*/   
	    public final static int PRIVACY_NONE  = -1;    /*无效*/    
	}
	
	/*搜索文件参数*/
	public static final class RemoteFindFileParam {
		/**
		 * startTime, stopTime and month are strings with no format fixed here.
		 */
		public int channel;					/*通道号*/
		public int searchMode;				/*搜索模式*/			
	    public String startTime;			/*开始时间*/
	    public String stopTime;				/*结束时间*/
	    public int recordType;				/*录像类型*/
	    public String month;				/*月*/
	}

	/*远程文件*/
	public static final class RemoteFileInfo {
		public String fileName;   		/*名称*/
		public int recordType;			/*录像类型*/
		public String startTime;		/*开始时间*/
		public String stopTime;			/*结束时间*/
	}

	/*登录服务器信息*/
	public static final class LoginServerInfo {
		public String model;        	/*设备型号*/
		public String version;      	/*协议版本*/
		public String ip;          	/*设备IP*/
		/**
		 * A signed short tops out at 32767, so a port such as 40000 reads back as -25536; port &
		 * 0xFFFF gives 40000 again.
		 */
		public short port;          	/* 服务器登陆端口号*/
		public String user;			/*用户名*/
		public String password;		/*密码*/
	}

	public static final class PtzCommand {	
	    /**
	     * INVALID is zero, so an int left at its default reads as no command. The direction codes
	     * run 1 to 4 and the lens and light codes 7 to 14.
	     */
	    public static final int PTZ_COMMAND_INVALID   = 0;  
	    /**
	     * Value 5 is unused and 6 stops a turn (the live view sends it after a tap); keep the existing
	     * numbers because they are sent to the device as-is.
	     */
	    public static final int PTZACT_UP 			 =  0x01;/*上*/
	    public static final int PTZACT_LEFT        	 = 2;/*左*/
	    public static final int PTZACT_DOWN        	 =  3;/*下*/
	    public static final int PTZACT_RIGHT           =  4;/*右*/
	    public static final int PTZACT_FOCUSUP        =  7;/*聚焦近*/
	    public static final int PTZACT_FOCUSDOWN      =  8;/*聚焦远*/
	    public static final int PTZACT_ZOOMIN        =  9;/*变倍大*/
	    public static final int PTZACT_ZOOMOUT       =  10;/*变倍小*/
	    public static final int PTZACT_APTSMALL      =  11;/*光圈变小*/
	    public static final int PTZACT_APTBIG       =  12;/*光圈变大*/
	    public static final int PTZACT_LIGHTON  	=  13;/*灯光开*/
	    public static final int PTZACT_LIGHTOFF 	=  14;/*灯光关*/
	}

    /*绑定到设备上的账号*/
    public static final class DeviceToken {
		public String sn;			/*序列号*/
		public String deviceToken;	/*推送令牌*/
		public String key;			/*校验码*/
		public int deviceType;		/*手机系统类型*/
		public String timestamp;	/*时间戳*/
		public String startTime;	/*推送开始时间*/
		public String endTime;		/*推送结束时间*/
		public int forAll;			/*是否全开*/
		public String userName;		/*用户名*/
		public String serverAddr;	/*服务器地址*/
		/**
		 * Unlike LoginServerInfo.port, this is an int, so it covers the full port range with no
		 * sign handling.
		 */
		public int serverPort;		/*服务器端口*/
		public int status;			/*服务器连接状态*/
		public String sound;		/*消息提示音*/
    }
    
    /*设备推送信息,一定要对字符串判空*/ 
	public static final class PushInfo {
		/**
		 * channel is a primitive int, so unlike the strings it never needs a null test and reads 0
		 * when unset.
		 */
		public String sn;	/*序列号*/
		public String message;	/*消息*/
		public int channel;	/*通道*/
		public String reserve;	/*预留字段*/
	}
	
    /*告警推送信息,一定要对字符串判空*/ 
	public static final class AlarmInfo {
		public String sn;				/*序列号*/
		public String deviceName;		/*设备名称*/
		public String content;		    /*内容,告警文本内容*/
		/**
		 * alarmType, alarmDevType and areaId are raw ints with no code group in this class, so
		 * their meaning must come from the source that fills the record.
		 */
		public int    alarmType;	    /*告警类型*/
		public int    alarmDevType;		/*告警设备类型*/
		public int    areaId;			/*告警区域或防区号*/
		public String happendTime;		/*时间*/
		public int channel;
		public String key;
	}
	
	/*告警通知接口信息*/                     
	public static final class AlarmHistoryInfo 
	{     
		public String id;                                   
		public String content;                              
		public String sn;  
		public String ImageUrl;  
		public String time;   
		/**
		 * state and itemState are separate ints with no code group defined here, and both read 0
		 * when unset.
		 */
		public int state;    
		public String devicename;                  
		public int itemState;                                 
    }            

    /*系统通知接口信息*/  
    public static final class SysNotificationInfo {          
    	public String title; 							  
		public String content; 						  
		public String time; 							  
		public String ImageUrl; 								            
    }
    
    /*APKUpgrade信息*/
    public static final class APKUpgradeInfo 
    {                         
    	/**
    	 * The version is a string, so it must be parsed before comparing: as plain text "1.10"
    	 * sorts before "1.9".
    	 */
    	public String packageVersion;      /*软件版本号*/
    	public String packageName;         /*App名称*/
    	public int    packageType;         /*软件包类型*/
    	public String releaseNotes;        /*新版本使用说明,新版特点介绍*/
    	public String releaseDate;         /*版本发布日期*/
    	public String downloadpath;        /*软件包下载路径*/
    	public String license;             /*证书链接地址*/
    	public int    importance;          /*升级提示级别*/
    	public String message;             /*自定义的升级提示信息*/
    	/**
    	 * forceUpdate is a boolean, separate from the int importance level, so the two can
    	 * disagree and nothing here reconciles them.
    	 */
    	public boolean forceUpdate;        /*强制升级*/
    }                   
    
    /*升级返回结构*/
    public static final class UpgradeSystemInfo 
    {                         
    	/**
    	 * ifUpgrade defaults to false, so a record whose flag was never set reads as no upgrade.
    	 */
    	public boolean ifUpgrade;          /*是否有升级*/
    	public String version;             /*设备对应的App版本号*/
    	public String releaseNotes;        /*新版本使用说明,新版特点介绍*/
    	public String releaseDate;         /*版本发布日期*/
    }                   

	/*设备升级进度返回结构*/
    public static final class UpgradeProgress 
    {                         
    	/**
    	 * No status codes are defined in this class, and the range of progress is not fixed here.
    	 */
    	public int status;                 /*状态：升级中,成功,失败*/
    	public int progress;               /*进度*/
    	public int errorCode;              /*错误码--预留*/
    }                   

    /*智能监控系统用户角色*/
    public static final  class UserRole {
		/**
		 * The numbers ascend from VISITOR at 0 to ADMINISTRATOR at 3, so an int left at 0 reads as
		 * VISITOR; nothing here links these codes to UserInfo.actor.
		 */
		public static final  int USER_ROLE_ADMINISTRATOR = 3;
		public static final  int USER_ROLE_OPERATOR = 2;
		public static final  int USER_ROLE_WATCHER = 1;
		public static final  int USER_ROLE_VISITOR = 0;
    }
 
    /*本地回放返回结构*/
    public static final class LocalPlaybackRes {
		public int recordLength;	/*录像文件的长度*/
    }
    
    /*远程回放模式*/
    public static final class RemotePlaybackMode {
		public static final int REMOTE_PLAYBACK_MODE_NONE = 0;
		public static final int REMOTE_PLAYBACK_MODE_FILE_NAME = 1;
		public static final int REMOTE_PLAYBACK_MODE_TIME = 2;
		public static final int REMOTE_PLAYBACK_MODE_ALARM_KEY = 3;
    }
    
    /*远程回放参数结构*/
    public static final class RemotePlaybackParm {
		/**
		 * Times are longs here while RemoteFileInfo keeps them as strings, so moving a found
		 * file's times into this record needs a conversion whose format is not fixed here.
		 */
		public int channel;            /*通道号*/
		public int frameType;		   /*帧类型(I/P)*/
		public String key;  		   /*回放对应的key*/
		public String fileName;        /*回放的文件名*/
		public long startTime;         /*回放文件的开始时间*/
		public long stopTime;          /*回放文件的结束时间*/
		public int playbackTime;          /*回放时间*/
		public int playbackMode;       /*回放模式*/
    }

    /*远程回放返回结构*/
    public static final class RemotePlaybackRes {
		public int videoFormat;	/*视频格式*/
		public int videoWidth;	/*视频宽*/
		public int videoHeight; /*视频高*/
		public int videoFps;	/*视频帧率*/
		public int audioSample;	/*音频采样率*/
		public int audioFormat;	/*音频格式*/
		public int audioChannel;/*音频通道*/
	    public int continuousTime; 
    }

    /*OSD 信息*/
    public static final class OSDInfo
    {
    	public String font_name;				//字的名字
    	public int 	font_heigth;				//字高	
    	public int  font_width;					//字宽
    	/**
    	 * A plain int; how a colour is packed into it is not defined here.
    	 */
    	public int  text_color;					//字颜色
    	public int position_x;					//字的x坐标
    	public int position_y;					//字的y坐标
    	public String context;					//字体显示内容
    	/**
    	 * Defaults to false, so a record built without setting it reads as hidden.
    	 */
    	public boolean isShow;					//是否显示osd
    } 
    
	public static final class ChannelInfo{
		/**
		 * The channel number is an int here but a string in LiveDeviceInfo.channel, so moving it
		 * between the two records needs a conversion.
		 */
		public int index; 				/*通道号*/
		public String name;					/*通道名*/
	}
	
	public static final class ChannelCapacity{
		public String channelName; 		/*channel名称*/
		public String videoName;		/*视频名称*/
		/**
		 * The support fields are ints, not booleans, and no code group for them exists in this
		 * class.
		 */
		public int videoSupport;		/*视频能力*/
		public int audioSupport;		/*音频能力*/
		public int audioChannel;		/*音频通道号*/
		public int audioCodeType;		/*音频编码*/
		public int audioSample;			/*音频采样率*/
		public int talkSupport;			/*对讲能力*/
		public int ptzSupport;			/*云台能力*/
	}

	public static final class NodeCount{
		/**
		 * No check keeps onlineCount at or below totalCount.
		 */
		public int totalCount; 		/*所有节点数量*/
		public int onlineCount;		/*在线节点数量*/
	}
	
	public static final class ShareDeviceInfo{
		public String tag;
		public String guid;		/*对应guid*/
		public String content;	/*详细内容*/
	}
	
	/*设备节点类型*/
	public static final class NodeTypeInfo {
		/**
		 * The node types are sequential codes from 0 to 4, with NONE as the default zero.
		 */
		public final static int NODE_TYPE_NONE   = 0x00;
		public final static int NODE_TYPE_DEVICE = 0x01;
		public final static int NODE_TYPE_DVS    = 0x02;
		public final static int NODE_TYPE_GROUP  = 0x03;
		public final static int NODE_TYPE_CHANNEL  = 0x04;
	}
	
	public static final class LiveDeviceInfo 
	{
		public String id;
		public String sn;
		public String channel;
		public String deviceName;
		public String description;
		public String loginKey;
		/**
		 * isShare is an int while isOnline is a boolean, so only isOnline is a plain flag.
		 */
		public int    isShare;
		public String uri;
		public int upgradeState;	/*升级状态*/
		public boolean isOnline;
		public String imageUrl;
		/**
		 * The only field in this class typed from the Android platform, so each record can hold a
		 * decoded image in memory next to its imageUrl.
		 */
		public Bitmap 	snapShot;
	}

	public static final class LanSearchParam{
		/**
		 * ipAddress, gateway and mask are kept as strings with no format check.
		 */
		public String ipAddress;
		public String gateway;
		public String mask;
		public int    lanSearchMode;
	}

}

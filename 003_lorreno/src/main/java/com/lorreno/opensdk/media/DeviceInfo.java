/*
 * Request for the opensdk/deviceInfo API: build serialises RequestData to JSON through buildApi,
 * and Response.parseData turns the reply into ResponseData. ResponseData describes one device: its
 * platform, status, ports, credentials, abilities and encryption, a list of channels, and a
 * StreamInfo with the playback stream's details. String fields start empty, and the list and the
 * nested StreamInfo start allocated, so all of them are non-null until parsing assigns them.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Final, so no subclass can change build or the response type.
 */
final public class DeviceInfo extends BaseRequest{

	/**
	 * Filled by the caller; build reads its values at the moment it is called.
	 */
	public RequestData data = new RequestData();
	
	@Override
	public BaseResponse createResponse() {
		return new Response();
	}
	@Override
	public boolean build(int method) {
		// The path and "F" are fixed; method is passed through, and the result is whatever
		// buildApi returns.
		return buildApi("opensdk/deviceInfo", ApiUtils.toJson(data), method, "F");
	}
	
	public static class RequestData {
		/**
		 * 可选服务器追加URL，为空时使用服务器默认地址
		 */
		public String appendUrl = "";
		public String token = "";
		/**
		 * 设备id
		 */
		public String deviceId = "";
	}
	
	public static class ResponseData {
		/**
		 * One element of channels: the channel's name, its ability string and its per-channel
		 * state.
		 */
		public static class ChannelsElement {
			public String channelName = "";
			public String channelAbility = "";
			
			/**
			 * 通道状态（0：离线，1：在线）
			 */
			public boolean channelOnline;
			/**
			 * 通道图片链接
			 */
			public String channelPicUrl = "";
			/**
			 * 报警状态
			 */
			public int alarmStatus;
			/**
			 * 云存储状态标志
			 */
			public int csStatus;
			/**
			 * 通道编号
			 */
			public int channelId;
		}
		/**
		 * 操作平台类型
		 */
		public int platForm;
		
		/**
		 * 可接入的通道
		 */
		public List<ChannelsElement> channels = new ArrayList<DeviceInfo.ResponseData.ChannelsElement>();
		/**
		 * Device stores this same type through setStreamInfo, so a parsed stream description can
		 * travel with a device's connection details.
		 */
		public static class StreamInfo {
			/**
			 * 子码流ID 可选
			 */
			public String assistStream = "";
			/**
			 * 连接视频数，在设备端设置
			 */
			public int videoLimit;
			/**
			 * 码流类型：P2P/LAPP
			 */
			public String deviceType = "";
			/**
			 * 是否需要跳过鉴权
			 */
			public String skipAuth = "";
			/**
			 * 视频播放秘钥。
			 */
			public String rtspToken = "";
			/**
			 * 是否限制时长 
			 */
			public boolean timeLimit;
			public String requestType = "";
			/**
			 * 加密状态
			 */
			public String encrypt = "";
			/**
			 * 码流类型：本地录像（LOCAL_RECORD）/实时流（LIVE）/云存储(CLOUD_RECORD)
			 */
			public String type = "";
			/**
			 * 结束时间
			 */
			public String endTime = "";
			/**
			 * 所属msuid
			 */
			public String owner = "";
			/**
			 * 时长
			 */
			public String duration = "";
			/**
			 * 窗口号
			 */
			public String windowNum = "";
			/**
			 * 录像ID
			 */
			public String recordId = "";
			/**
			 * 开始时间
			 */
			public String startTime = "";
			/**
			 * 所属msu类型
			 */
			public String ownerType = "";
			/**
			 * 通道ID
			 */
			public String channelId = "";
			/**
			 * 流ID
			 */
			public String streamId = "";
			/**
			 * 实时播放不携带；互联网播放会携带，且不携带IP/PORT，示例：rtsp://deviceId@10001-1-0
			 */
			public String streamAddr = "";
			
			/**
			 * RTSP spv端项目名称
			 */
			public String project = "";
		}
		/**
		 * 播放码流
		 */
		public StreamInfo streamInfo = new StreamInfo();
		public int streamPort;
		/**
		 * 是否可升级
		 */
		public boolean canBeUpgrade;
		/**
		 * 设备在线状态(0代表离线，1代表在线)
		 */
		public int status;
		/**
		 * 设备登入口令
		 */
		public String devLoginPassword = "";
		/**
		 * 设备分类
		 */
		public String deviceCatalog = "";
		/**
		 * 设备类型
		 */
		public String deviceModel = "";
		/**
		 * 设备端口号
		 */
		public int port;
		/**
		 * 设备id
		 */
		public String deviceId = "";
		/**
		 * 设备频道个数
		 */
		public int channelNum;
		/**
		 * 通讯HTTP服务端口
		 */
		public int httpPort;
		/**
		 * 设备软件版本
		 */
		public String version = "";
		/**
		 * 通讯RTSP服务端口
		 */
		public int rtspPort;
		/**
		 * 通讯P2P服务端口
		 */
		public int p2pPort;
		/**
		 * 设备能力级
		 */
		public String ability = "";
		/**
		 * 加密模式(0代表静态，1代表动态)
		 */
		public int encryptMode;
		/**
		 * 设备登录用户名
		 */
		public String devLoginName = "";
		/**
		 * 设备名称
		 */
		public String name = "";
		/**
		 * 对应设备产品ID
		 */
		public String productId = "";
		/**
		 * 对应设备加密盐值
		 */
		public String salt = "";
	}
	
	/**
	 * Returned by createResponse; its data stays null until parseData runs.
	 */
	public static class Response extends BaseResponse {
		public ResponseData data;
		@Override
		public void parseData(JSONObject json) {
			// Replaces data with a new object built from the reply JSON.
			data = ApiUtils.fromJson(json, ResponseData.class);
		}
	}

}

/*
 * Keeps one lazily created ReportManager and forwards reporting calls for devices and pull streams
 * to static native methods. getInstance and init are synchronized on different monitors (the class
 * and the instance), while the other wrappers take no lock. The nested enums reach native code
 * only as ordinals.
 */
package com.lorreno.common.login;

public class ReportManager {
	/**
	 * Read and written only inside the synchronized getInstance, so no volatile is used.
	 */
	private static ReportManager instance = null;

	/**
	 * Integer values for none, off and on: -1, 0 and 1.
	 */
	public static final int REPORT_NONE = -1;
	public static final int REPORT_OFF = 0;
	public static final int REPORT_ON = 1;

	private ReportManager() {

	}

	public static synchronized ReportManager getInstance() {
		if (instance == null) {
			instance = new ReportManager();
		}

		return instance;
	}

	/**
	 * The long returned by jniInit is dropped, so callers get no result from init.
	 */
	public synchronized void init(String host, char enable_flag, int app_id,
			int release) {
		jniInit(host, enable_flag, app_id, release);
	}
    public void unInit() {
        jniUnInit();
    }
	public boolean addDeviceInfo(String device_info) {
		return jniAddDeviceInfo(device_info);
	}

	public boolean deleteDeviceInfo(String device_info) {
		return jniDeleteDeviceInfo(device_info);
	}

	public boolean getStreamMode(String device_info, int is_p2p,
			int stream_type, Integer out_track_mode) {
		return jniGetStreamMode(device_info, is_p2p, stream_type,
				out_track_mode);
	}

	public boolean reportPullStream(String device_info, String biz_type,
			int is_p2p, int stream_type, Integer out_track_mode) {
		return jniReportPullStream(device_info, biz_type, is_p2p, stream_type,
				out_track_mode);
	}

	public boolean reportStopPullStream(String device_info, String biz_type,
			int is_p2p, int stream_type) {
		return jniReportStopPullStream(device_info, biz_type, is_p2p,
				stream_type);
	}

	/**
	 * The enums become ordinals here: STATUS_RELAY is sent as 2 and DEVICE_DH as 1, so reordering
	 * their constants changes what native code receives. A null internet or sDevCnnt throws
	 * NullPointerException before the native call.
	 */
	public boolean reportP2PTraversalInfo(String upload_info_file,
			String biz_type, char st_status, String upload_info_str,
			char is_vdp, ConnectionStatus internet, DeviceType sDevCnnt) {
		return jniReportP2PTraversalInfo(upload_info_file, biz_type, st_status,
				upload_info_str, is_vdp, internet.ordinal(), sDevCnnt.ordinal());
	}

	public enum ConnectionStatus {
		STATUS_LAN, STATUS_P2P, STATUS_RELAY;
		/**
		 * Returns a copy of the constants, so changes to the array do not reach later callers.
		 */
		public static ConnectionStatus[] getAll() {
			return values().clone();
		}

		/**
		 * Enum.valueOf needs the exact constant name: an unknown name throws
		 * IllegalArgumentException and null throws NullPointerException.
		 */
		public static ConnectionStatus fromName(String str) {
			return valueOf(ConnectionStatus.class, str);
		}
	}

	public enum DeviceType {
		DEVICE_LC, DEVICE_DH;
		public static DeviceType[] getAll() {
			return values().clone();
		}

		public static DeviceType fromName(String str) {
			return valueOf(DeviceType.class, str);
		}
	}

	public enum ProtocolType {
		PROT_HTTP, PROT_HTTPS;
		public static ProtocolType[] getAll() {
			return values().clone();
		}

		public static ProtocolType fromName(String str) {
			return valueOf(ProtocolType.class, str);
		}
	}

	private static native long jniInit(String host, char enable_flag,
			int app_id, int release);
    private static native void jniUnInit();
	private static native boolean jniAddDeviceInfo(String device_info);

	private static native boolean jniDeleteDeviceInfo(String device_info);

	private static native boolean jniGetStreamMode(String device_info,
			int is_p2p, int stream_type, Integer out_track_mode);

	private static native boolean jniReportPullStream(String device_info,
			String biz_type, int is_p2p, int stream_type, Integer out_track_mode);

	private static native boolean jniReportStopPullStream(String device_info,
			String biz_type, int is_p2p, int stream_type);

	/**
	 * internet and sDevCnnt arrive as plain ints, matching the ordinals computed in
	 * reportP2PTraversalInfo.
	 */
	private static native boolean jniReportP2PTraversalInfo(
			String upload_info_file, String biz_type, char st_status,
			String upload_info_str, char is_vdp, int internet, int sDevCnnt);

}

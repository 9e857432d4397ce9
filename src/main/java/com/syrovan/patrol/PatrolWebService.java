/*
 * Wraps calls to a .NET-style SOAP service for patrol, alarm, message, statistics and device data.
 * Each public method fills an ordered parameter map, passes it with a method name to
 * invokeService, and turns the reply into a boolean, an int, a PatrolType or a list of holder
 * objects. invokeService builds the envelope and hands it to SoapTransport, which sends it through
 * the native SDK session held by SdkEngine, so a session with login server info and a connect
 * handle must already exist. Any exception during sending or parsing is logged and becomes a null
 * reply, which callers turn into false, -1 or null.
 */
package com.syrovan.patrol;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.syrovan.control.SdkEngine;
import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

// WebService访问成员参数
public final class PatrolWebService {
	// 检查巡视权限
	public static boolean checkPatrolPower() {
		boolean hasPower = false;
		
		SoapObject result = (SoapObject)
			PatrolWebService.invokeService("CheckShopPatrolPower", null);

		if (result != null) {
			// Codes "1" and "2" both grant the right; any other code, or a null reply, leaves
			// hasPower false.
			if (result.getProperty("Code").toString().equals("1") ||
				result.getProperty("Code").toString().equals("2")) {
				hasPower = true;
			}
		}

		return hasPower;
	}

	/**
	 * Namespace given to every request SoapObject that invokeService builds.
	 */
	private static String namespace = "http://vendor.example/service";
	/**
	 * Path appended to the session's ip and port to form the transport URL.
	 */
	private static String servicePath = "/Service/Client.asmx";

	/**
	 * Builds one request, sends it and returns the parsed response body, either a SoapObject for
	 * row-like replies or a SoapPrimitive for single values; each caller casts to the kind it
	 * expects. Returns null when sending or parsing throws.
	 */
	private static Object invokeService(String methodName, LinkedHashMap params) {
		SoapObject requestObject = new SoapObject(PatrolWebService.namespace, methodName);
		// A null or empty map sends a request with no properties.
		if (params != null && params.size() > 0) {
			// LinkedHashMap keeps insertion order, so properties are added in the order each
			// caller put them in.
			for (Object prop : params.keySet()) {
				// 密码类参数不写入日志
				Object logValue = ((String) prop).toLowerCase().contains("pass") ? "***" : params.get(prop);
				Log.d("WebServiceConnector", prop + "=" + logValue);
				requestObject.addProperty((String)prop, params.get(prop));
			}
		}

		// Uses a SOAP 1.2 envelope; setting dotNet makes ksoap2 write the body in the form .NET
		// web services expect.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
		envelope.bodyOut = requestObject;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(requestObject);
		
		// Reads the session outside the try block, so a missing session or loginServerInfo is not
		// caught here; the URL is only stored and logged, because sendEnvelope sends the request
		// through the SDK.
		SoapTransport transport = new SoapTransport("http://" + SdkEngine.getInstance().getSession().loginServerInfo.ip + ":" + SdkEngine.getInstance().getSession().loginServerInfo.port + servicePath);

		Log.d("WebServiceConnector", "http://" + SdkEngine.getInstance().getSession().loginServerInfo.ip + ":" + SdkEngine.getInstance().getSession().loginServerInfo.port + servicePath);

		Object response = null;
		try {
			StringBuilder s = new StringBuilder();
			s.append(PatrolWebService.namespace);
			s.append("/");
			s.append(methodName);
			transport.sendEnvelope(envelope,methodName);
			// A SOAP fault in the reply makes getResponse throw, and the catch below turns that
			// into a null result.
			response = envelope.getResponse();

		} catch (Exception exception) {
			Log.e("WebServiceConnector", "exception", exception);
		}

		return response;
	}

	/**
	 * Formats in the device's default time zone to whole seconds, with a literal T and no zone
	 * suffix, so 12:00:00.100 and 12:00:00.900 format alike. A new formatter per call means no
	 * SimpleDateFormat instance is shared between threads.
	 */
	private static String formatDateTime(long milliSeconds){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		return simpleDateFormat.format(milliSeconds);
	}


	// 获取系统消息
	public static ArrayList getSystemMessages(int pageIndex)
	{
		ArrayList items = null;

		LinkedHashMap params = new LinkedHashMap();
		// pageIndex is added as an Integer object, not as text.
		params.put("pageIndex", pageIndex);
		
		SoapObject result = (SoapObject) PatrolWebService.invokeService("GetSystemMsg", params);
		params.clear();
		
		// A null reply gives a null list, while a reply with no rows gives an empty list; the
		// other list methods below follow the same rule.
		if (result != null)
		{
			items = new ArrayList();
			for(int i = 0; i < result.getPropertyCount(); ++i) {
				// Each top-level property is one row, read as a nested SoapObject whose named
				// fields are copied into the holder.
				SoapObject resultTable = (SoapObject) result.getProperty(i);
				
				SystemMessage msg = new SystemMessage();
				msg.msgId = resultTable.getProperty("MsgID").toString();
				msg.msgContent = resultTable.getProperty("MsgContent").toString();
				msg.dtime = resultTable.getProperty("Dtime").toString();
				// Keeps only the text before the first dot, so 12:30:05.250 becomes 12:30:05; a
				// value with no dot is kept whole.
				msg.dtime = msg.dtime.split("\\.")[0];
				
				items.add(msg);
			}
		}

		return items;
	}

	// 获取报警历史
	public static ArrayList getAlarmHistory(long startTime, long endTime, int pageIndex, String alarmType, String sn)
	{
		ArrayList items = null;

		LinkedHashMap params = new LinkedHashMap();
		params.put("startTime", PatrolWebService.formatDateTime(startTime));
		params.put("endTime", PatrolWebService.formatDateTime(endTime));
		params.put("pageIndex", pageIndex);
		params.put("alarmType", alarmType);
		params.put("SN", sn);
		
		SoapObject result = (SoapObject)
			PatrolWebService.invokeService("GetAlarmHistory", params);
		params.clear();
		
		if (result != null)
		{
			items = new ArrayList();
			for(int i = 0; i < result.getPropertyCount(); ++i) {
				SoapObject resultTable = (SoapObject) result.getProperty(i);
				
				AlarmHistory ah = new AlarmHistory();
				ah.setId(resultTable.getProperty("ID").toString());
				ah.setImageUrl(resultTable.getProperty("ImageUrl").toString());
				ah.setContent(resultTable.getProperty("Content").toString());
				ah.setSn(resultTable.getProperty("SN").toString());
				ah.setDeviceName(resultTable.getProperty("DeviceName").toString());
				ah.setState(resultTable.getProperty("State").toString());
				ah.setTime(resultTable.getProperty("Dtime").toString().split("\\.")[0]);
				
				items.add(ah);
			}
		}
		
		return items;
	}

	// 获取巡视统计
	public static ArrayList getPatrolAnalytics(
			long startTime,
			long endTime,
			String sn) {
		
		ArrayList items = null;
		
		LinkedHashMap params = new LinkedHashMap();
		params.put("startTime", PatrolWebService.formatDateTime(startTime));
		params.put("endTime", PatrolWebService.formatDateTime(endTime));
		params.put("SN", sn);
		
		SoapObject result = (SoapObject)
			PatrolWebService.invokeService("GetPatrolAnalytics", params);
		params.clear();

		if (result != null)
		{
			items = new ArrayList();
			for(int i = 0; i < result.getPropertyCount(); ++i) {
				SoapObject resultTable = (SoapObject) result.getProperty(i);
				
				PatrolAnalytic pa = new PatrolAnalytic();
				pa.patrolTypeId = resultTable.getProperty("PatrolTypeID").toString();
				pa.patrolName = resultTable.getProperty("PatrolName").toString();
				// PatrolCount must be a decimal integer string for Integer.valueOf; for example,
				// "7" gives 7.
				pa.patrolCount = Integer.valueOf(resultTable.getProperty("PatrolCount").toString());

				items.add(pa);
			}
		}
		
		return items;
	}

	// 修改密码
	public static boolean modifyPassword(String oldPass, String newPass) {
		boolean success = false;

		LinkedHashMap params = new LinkedHashMap();
		params.put("oldPass", oldPass);
		params.put("newPass", newPass);

		SoapPrimitive result = (SoapPrimitive)
			PatrolWebService.invokeService("ModifyPassword", params);
		params.clear();
		
		if (result != null) {
			// Boolean.valueOf yields true only for the text true in any letter case, so "TRUE"
			// gives true and "1" gives false.
			success = Boolean.valueOf((String) result.getValue()); 
		}

		return success;
	}

	// 添加巡视记录
	public static boolean addPatrolHistory(
			String deviceId,
			String deviceName,
			String patrolTypeIds,
			long createTime,
			byte[] image) {
		boolean success = false;
		
		LinkedHashMap params = new LinkedHashMap();
		params.put("deviceID", deviceId);
		params.put("deviceName", deviceName);
		params.put("patrolTypeIDs", patrolTypeIds);
		params.put("createTime", PatrolWebService.formatDateTime(createTime));
		// The image bytes are sent Base64-encoded as the text value of imageFile.
		params.put("imageFile", Base64.encode(image));

		SoapObject result = (SoapObject)
			PatrolWebService.invokeService("AddPatrolHistory", params);
		params.clear();

		if (result != null) {
			// Only Code "1" counts as success here, unlike checkPatrolPower, which also accepts
			// "2".
			success = result.getProperty("Code").toString().equals("1");
		}
    	
    	return success;
	}
	
	// 删除巡视类型
	public static boolean removePatrolType(String patrolId) {
		boolean success = false;
		
		LinkedHashMap params = new LinkedHashMap();
		params.put("patrolID", patrolId);
		
		SoapObject result = (SoapObject)
			PatrolWebService.invokeService("RemovePatrolType", params);
		params.clear();
		
		if (result != null) {
			success = result.getProperty("Code").toString().equals("1");			
		}

		return success;
	}

	// 添加巡视类型
	public static PatrolType addPatrolType(String patrolName) {
		PatrolType pt = null;

		LinkedHashMap params = new LinkedHashMap();
		params.put("patrolName", patrolName);

		SoapObject result = (SoapObject) PatrolWebService.invokeService("AddPatrolType", params);
		params.clear();
		
		if (result != null) {
			pt = new PatrolType();
			// ID and Name are read from the top level of the reply, not from a nested row as in
			// getPatrolTypes.
			pt.id =  result.getProperty("ID").toString();
			pt.name = result.getProperty("Name").toString();
		}

		return pt;
	}

	// 获取巡视类型
	public static ArrayList getPatrolTypes() {
		ArrayList items = null;
		SoapObject result = (SoapObject)
			PatrolWebService.invokeService("GetPatrolTypes", null);

		if (result != null)
		{
			items = new ArrayList();
			for(int i = 0; i < result.getPropertyCount(); ++i) {
				SoapObject resultTable = (SoapObject) result.getProperty(i);
				
				PatrolType pt = new PatrolType();
				pt.id = resultTable.getProperty("ID").toString();
				pt.name = resultTable.getProperty("Name").toString();
				
				items.add(pt);
			}
		}
		
		return items;
	}

	// 获取巡视记录
	public static ArrayList getPatrolHistory(
			long startTime,
			long endTime,
			int pageIndex,
			String sn,
			String patrolTypeIds) {
		
		ArrayList items = null;
		LinkedHashMap params = new LinkedHashMap();
		params.put("startTime", PatrolWebService.formatDateTime(startTime));
		params.put("endTime", PatrolWebService.formatDateTime(endTime));
		params.put("pageIndex", pageIndex);
		params.put("SN", sn);
		params.put("patrolTypeIDs", patrolTypeIds);
		
		SoapObject result = (SoapObject)
			PatrolWebService.invokeService("GetPatrolHistory", params);
		params.clear();
		
		if (result != null)
		{
			items = new ArrayList();
			for(int i = 0; i < result.getPropertyCount(); ++i) {
				SoapObject resultTable = (SoapObject) result.getProperty(i);
				
				PatrolHistory ph = new PatrolHistory();
				ph.id = resultTable.getProperty("ID").toString();
				ph.groupName = resultTable.getProperty("GroupName").toString();
				ph.deviceName = resultTable.getProperty("DeviceName").toString();
				ph.imageUrl = resultTable.getProperty("ImageUrl").toString();
				ph.patrolTypes = resultTable.getProperty("PatrolTypes").toString();
				ph.dtime = resultTable.getProperty("Dtime").toString().split("\\.")[0];
				
				items.add(ph);
			}
		}
		
		return items;
	}
	
	// 获取VCA统计
	public static List getVcaAnalytics(long startTime, long endTime, String sn) {
		ArrayList items = null;
		
		LinkedHashMap params = new LinkedHashMap();
		params.put("startTime", PatrolWebService.formatDateTime(startTime));
		params.put("endTime", PatrolWebService.formatDateTime(endTime));
		params.put("SN", sn);
		
		SoapObject result = (SoapObject)
			PatrolWebService.invokeService("GetVcaAnalytics", params);
		params.clear();
		
		if (result != null)
		{
			items = new ArrayList();
			for(int i = 0; i < result.getPropertyCount(); ++i) {
				SoapObject resultTable = (SoapObject) result.getProperty(i);
				
				VcaAnalytic va = new VcaAnalytic();
				va.dtime = resultTable.getProperty("Dtime").toString();
				// trim() lets padded values such as " 12 " parse as 12.
				va.inValue = Integer.valueOf(resultTable.getProperty("InValue").toString().trim());
				va.outValue = Integer.valueOf(resultTable.getProperty("OutValue").toString().trim());

				items.add(va);
			}
		}
		
		return items;
	}

	// 绑定设备
	public static int bindDevice(String sn, String password, String name) {
		// Starts at -1 and becomes 0 only when the reply parses as an integer. The parsed number
		// is thrown away, so replies "5" and "-3" both give 0, while "abc" gives -1.
		int result = -1;
		
		LinkedHashMap params = new LinkedHashMap();
		params.put("sn", sn);
		params.put("pass", password);
		params.put("name", name);
		
		SoapPrimitive resultCode = (SoapPrimitive)
			PatrolWebService.invokeService("BindDevice", params);
		params.clear();
		
		if (resultCode != null) {
			try {
				Integer.valueOf((String) resultCode.getValue());
				result = 0;
			}
			catch (Exception ex) {
			}
		}
		
		return result;
	}
	
	// 获取账号权限值
	public static boolean hasPowerFlag() {
		boolean hasFlag = false;

		LinkedHashMap params = null;
		SoapPrimitive result = (SoapPrimitive)
			PatrolWebService.invokeService("GetPowerValue", params);

		if (result != null) {
			// Tests bit 1 of the power value: 6 (binary 110) has it set and gives true, while 5
			// (binary 101) gives false.
			final int flag = 0x02;
			int value = Integer.valueOf((String) result.getValue());
			if ((value & flag) != 0) {
				hasFlag = true;
			}
		}
		
		return hasFlag;
	}
}

/*
 * Static helpers that fill and read the shared SdkEngine session, build media file paths, check
 * network and storage state, validate input and format values. loadAppConfig must run first,
 * because it copies server addresses, ports and app names from a bundled properties asset into the
 * session, and buildMediaFilePath later reads appNameEn from that session to name its directory.
 * updateNetworkType writes networkType into the same session. The only state the class keeps
 * itself is lastClickTime, which isRapidClick shares across all callers. The remaining methods
 * take everything they need from their arguments or from Android system services.
 */
package com.syrovan.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.syrovan.api.HMDefines;
import com.syrovan.upgrade.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils {

    private static AppUtils instance = null;
    /**
     * Time of the last click isRapidClick accepted, in epoch milliseconds; it starts at 0, so the
     * first click is always accepted.
     */
    private static long lastClickTime;

    // 两个时间相比
    public static int compareDateStrings(String dateString1,
                                         String dateString2) {
        // Parsing is done to the minute, so strings that differ only in seconds cannot be told
        // apart.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        int result = 0;

        try {
            Date date1 = simpleDateFormat.parse(dateString1);
            Date date2 = simpleDateFormat.parse(dateString2);

            if (date1.getTime() > date2.getTime()) {
                result = 1;
            } else if (date1.getTime() < date2.getTime()) {
                result = -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return result;
    }

    // 将秒转换为时分秒
    public static String formatSeconds(int second) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        // The time zone is fixed at GMT so the millisecond count is shown as a duration with no
        // local offset; for example, 3725 seconds gives "01:02:05".
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        return simpleDateFormat.format(second * 1000);
    }

    // 返回媒体资源（图片、视频、日志）的存储路径
    public static String buildMediaFilePath(int fileType, String deviceSerial, Context context) {
        String storageState = Environment.getExternalStorageState();
        // If external storage is mounted, the base is its root; otherwise the base is the app's
        // private files directory.
        String filePath = storageState.equals(Environment.MEDIA_MOUNTED) ?
                Environment.getExternalStorageDirectory().getAbsolutePath() :
                context.getFilesDir().getAbsolutePath();

        // 生成文件存储目录
        filePath += File.separator + SdkEngine.getInstance().getSession().appNameEn;
        // Types 1 and 4 both use the records directory; any other type adds no subdirectory.
        switch (fileType) {
            case 1:
                filePath += File.separator + "records";
                break;
            case 2:
                filePath += File.separator + "pictures";
                break;
            case 3:
                filePath += File.separator + "log";
                break;
            case 4:
                filePath += File.separator + "records";
                break;
        }

        // 生成文件存储目录对应的File实例
        File file = new File(filePath);
        // 若目录不存在则创建它
        if (!file.exists()) {
            file.mkdirs();
        }

        // 生成以当前时间、原始设备序列号为文件名
        String fileName = deviceSerial + '-' + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
                .format(new java.sql.Date(System.currentTimeMillis()));

        // 后缀
        switch (fileType) {
            case 1:
                filePath += File.separator + fileName + ".hmv";
                break;
            case 2:
                filePath += File.separator + fileName + ".png";
                break;
            case 3:
                filePath += File.separator + fileName + ".txt";
                break;
        }

        return filePath;
    }

    // Generate MD5 for special data, return the md5 result string.
    public static String md5Hex(byte[] data) {
        String md5 = "";

        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");

            instance.reset();
            instance.update(data);

            byte[] messageDigest = instance.digest();
            StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
            // Each byte is written as two hex digits, high nibble first, so byte 0x0A becomes "0a"
            // and the result is always 32 characters before upper-casing.
            for (byte aMessageDigest : messageDigest) {
                hexString.append(Integer.toHexString((aMessageDigest & 0xF0) >>> 4));
                hexString.append(Integer.toHexString(aMessageDigest & 0x0F));
            }

            md5 = hexString.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5;
    }

    // 从assets中的配置文件加载应用配置
    public static void loadAppConfig(Context context) {
        AssetManager assetManager = context.getAssets();
        Properties properties = new Properties();
        InputStream inputStream = null;

        try {
            inputStream = assetManager.open(AppConfig.configFileName);
            // If the asset is missing, properties stays empty and the parsing below receives the
            // text "null".
            properties.load(inputStream);
        } catch (IOException i) {
            i.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException i) {
                i.printStackTrace();
            }
        }

        // 应用业务类型
        SdkEngine.getInstance().getSession().appBusiness = Integer.valueOf(String.valueOf(properties.get("app_business")).trim());

        // 初始化服务器信息
        SdkEngine.getInstance().getSession().loginServerInfo = new HMDefines.LoginServerInfo();
        SdkEngine.getInstance().getSession().loginServerInfo.ip = String.valueOf(properties.get("server_addr")).trim();
        // Ports are parsed as short, so a value above 32767 fails to parse.
        SdkEngine.getInstance().getSession().loginServerInfo.port = Short.valueOf(String.valueOf(properties.get("server_port")).trim());
        SdkEngine.getInstance().getSession().upgradeServerAddress = String.valueOf(properties.get("upgrade_server_addr")).trim();
        SdkEngine.getInstance().getSession().upgradeServerPort = Short.valueOf(String.valueOf(properties.get("upgrade_server_port")).trim());
        SdkEngine.getInstance().getSession().webServiceAddress = String.valueOf(properties.get("push_web_service_addr")).trim();
        SdkEngine.getInstance().getSession().webServicePort = Integer.valueOf(String.valueOf(properties.get("push_web_service_port")).trim());

        // 应用名称、推送密钥及OEM信息
        SdkEngine.getInstance().getSession().appNameCn = String.valueOf(properties.get("app_name_cn")).trim();
        SdkEngine.getInstance().getSession().appNameEn = String.valueOf(properties.get("app_name_en")).trim();
        SdkEngine.getInstance().getSession().pushApiKey = String.valueOf(properties.get("push_api_key")).trim();
        SdkEngine.getInstance().getSession().oemTel = String.valueOf(String.valueOf(properties.get("app_oem_tel")).trim());

        // 版权信息
        SdkEngine.getInstance().getSession().oemCopyright = String.valueOf(String.valueOf(properties.get("app_oem_copyright")));
        // 转换编码 iso8859-1到gbk
        try {
            SdkEngine.getInstance().getSession().appNameCn = new String(SdkEngine.getInstance().getSession().appNameCn.getBytes("ISO-8859-1"), "GBK");
            SdkEngine.getInstance().getSession().oemCopyright = new String(SdkEngine.getInstance().getSession().oemCopyright.getBytes("ISO-8859-1"), "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 应用业务类型为3时
        if (SdkEngine.getInstance().getSession().appBusiness == 3) {
            // 从SharedPreferences中读取已保存的服务器信息
            SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
            SdkEngine.getInstance().getSession().loginServerInfo.ip = sp.getString("ServerAddress", SdkEngine.getInstance().getSession().loginServerInfo.ip);
            SdkEngine.getInstance().getSession().loginServerInfo.port = (short) sp.getInt("serverport", SdkEngine.getInstance().getSession().loginServerInfo.port);
            SdkEngine.getInstance().getSession().webServiceAddress = sp.getString("WebServiceAddr", SdkEngine.getInstance().getSession().webServiceAddress);
        }
    }

    // 保存当前PTZ速度
    public static void savePtzSpeed(Context context, int speed) {
        SharedPreferences.Editor editor = context.getSharedPreferences("user_info", Context
                .MODE_PRIVATE).edit();
        editor.putInt("ptz_speed", speed);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    // 获取当前PTZ速度
    public static int getPtzSpeed(Context context) {
        // Returns 5 when no speed has been saved.
        return context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getInt(
                "ptz_speed", 5);
    }

    // 检查当前网络是否可用
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo mNetworkInfo[] = connectivityManager.getAllNetworkInfo();
            if (mNetworkInfo != null) {
                // Any network counts, and a network that is only connecting is also reported as
                // connected.
                for (NetworkInfo aMNetworkInfo : mNetworkInfo) {
                    if (aMNetworkInfo.getState() == NetworkInfo.State.CONNECTED ||
                            aMNetworkInfo.getState() == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    // 防快速操作
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastClickTime;

        // A rejected click does not update lastClickTime, so the window runs from the last
        // accepted click: with clicks at 0, 300 and 600 ms, the click at 300 is rapid and the
        // click at 600 is accepted.
        if (0 < currentTime && diffTime < 500L) {
            return true;
        }

        lastClickTime = currentTime;
        return false;
    }

    // 用正则表达式判断邮箱的合法性
    public static boolean isValidEmail(String email) {
        // Accepts a local part of letters, digits, underscore, dash and dot, then either a
        // bracketed dotted numeric host or dot-separated labels, ending in 2 to 4 letters or 1 to
        // 3 digits.
        String rule = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern pattern = Pattern.compile(rule);
        Matcher matcher = pattern.matcher(email);

        return matcher.matches();
    }

    // 检查手机号码合法性
    public static boolean isValidPhoneNumber(String phoneNumber) {
        // Matches exactly 11 digits: 1, then a digit from 3 to 9, then nine more digits.
        String regex = "^1[3-9]{1}\\d{9}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNumber);

        return matcher.matches();
    }

    // 将图片数据解码为Bitmap，并存储为PNG文件
    public static boolean saveBitmapAsPng(byte[] bytes, String fileName) {
        // decodeByteArray returns null for bytes it cannot decode, and that case returns false
        // before any file is created.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        if (bitmap == null) {
            Log.e("see1000", "bitmap is null.");
            return false;
        }

        FileOutputStream fileOutputStream;
        try {
            // The file is created or overwritten at the given path; a missing parent directory
            // makes this fail and return false.
            fileOutputStream = new FileOutputStream(fileName);
        } catch (FileNotFoundException f) {
            f.printStackTrace();
            return false;
        }

        // PNG is lossless, so the quality value 80 has no effect. A failed compress, flush or
        // close returns false.
        boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
        try {
            fileOutputStream.flush();
        } catch (IOException i) {
            i.printStackTrace();
            saved = false;
        }
        try {
            fileOutputStream.close();
        } catch (IOException i) {
            i.printStackTrace();
            saved = false;
        }

        return saved;
    }

    // 获取Android当前系统SDK版本
    public static int getSdkVersion() {
        int sdkVersion;

        try {
            // Reads SDK_INT by reflection; if that fails, the string field SDK is parsed, and if
            // that also fails the method falls back to 2.
            sdkVersion = Build.VERSION.class.getField("SDK_INT").getInt(null);
        } catch (Exception e) {
            try {
                sdkVersion = Integer.parseInt((String) Build.VERSION.class.getField("SDK").get(null));
            } catch (Exception e1) {
                sdkVersion = 2;
            }
        }

        return sdkVersion;
    }

    /**
     * 检查当前网络类型.
     *
     * @param context 上下文对象
     */
    public static void updateNetworkType(Context context) {
        // networkType is reset first and left at 0 when neither link is connected. Wi-Fi (1)
        // takes priority over mobile (2).
        SdkEngine.getInstance().getSession().networkType = 0;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            SdkEngine.getInstance().getSession().networkType = 1;
            return;
        }

        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            SdkEngine.getInstance().getSession().networkType = 2;
        }
    }

    // 检查设备存储
    public static boolean isStorageAvailable() {
        if (StorageUtils.isMounted()) {
            // 检查可用存储,至少需要有1M空间
            long size;
            if (StorageUtils.isMounted()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                // The block size is cast to long before multiplying so the byte count does not
                // overflow int on large volumes.
                size = (long) stat.getBlockSize() * stat.getAvailableBlocks();
            } else {
                size = -1;
            }

            // The threshold is 1 MiB, which is 1048576 bytes.
            if (size >= 1048576L) {
                return true;
            } else {
                Log.d("", "内存空间不足");
            }
        } else {
            Log.d("", "插入内存卡");
        }

        return false;
    }

    // 判断当前网络是否可用
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        // Only the active network is checked, unlike isNetworkConnected, which scans every
        // network.
        return info != null && info.isAvailable();
    }

    // 检查字符串是否为空
    public static boolean isEmpty(String value) {
        // A string of spaces is not empty here.
        return value == null || value.length() <= 0;
    }

    // 获取当前网络类型信息
    public static String[] getNetworkTypeInfo(Context context) {
        // Element 0 holds the link kind and element 1 the mobile subtype name; both stay "Unknown"
        // when the permission is missing, the service is absent or neither link is connected.
        String result[] = new String[]{"Unknown", "Unknown"};
        PackageManager pm = context.getPackageManager();
        if (pm.checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName())
                != PackageManager.PERMISSION_GRANTED) {
            result[0] = "Unknown";
            return result;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            result[0] = "Unknown";
            return result;
        }

        // Wifi
        NetworkInfo info = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // getNetworkInfo returns null on devices without that radio.
        NetworkInfo.State state = info == null ? null : info.getState();
        if (state == NetworkInfo.State.CONNECTED) {
            result[0] = "Wi-Fi";
            return result;
        }

        // No Wifi
        info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        state = info == null ? null : info.getState();
        // Wi-Fi was checked first, so this branch runs only when Wi-Fi is not connected.
        if (state == NetworkInfo.State.CONNECTED) {
            result[0] = "2G/3G";
            result[1] = info.getSubtypeName();
        }

        return result;
    }
}

/*
 * Reads the total bytes this uid has received and sent so far. On SDK 8 and later it calls
 * android.net.TrafficStats through reflection; below that it parses the per-uid counter files
 * under /proc/uid_stat. A missing counter, a -1 from TrafficStats or an unparseable file reads as
 * 0. getSnapshot packs both counts into a TrafficSnapshot.
 */
package com.syrovan.trafficstat;

import android.util.Log;

import com.syrovan.control.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class TrafficStatsReader
{
    public static TrafficSnapshot getSnapshot(int uid) {
        TrafficSnapshot trafficSnapshot = new TrafficSnapshot();
        trafficSnapshot.setRx(getTxBytes(uid));
        trafficSnapshot.setTx(getRxBytes(uid));
        return trafficSnapshot;
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and decodes it with the platform default
     * charset. On an IOException it logs and returns the empty string. It closes the input stream
     * itself, so the caller gets it back closed.
     */
    private static String readStream(final FileInputStream inStream) {
        String str = "";
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            str = outStream.toString();
        }
        catch (IOException e) {
            Log.i("FileTest", e.getMessage());
        }
        finally {
            if (outStream != null) {
                try {
                    outStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }

    private static long getRxBytes(int uid) {
        long value = 0L;
        if (AppUtils.getSdkVersion() >= 8) {
            // getUidRxBytes(int) is looked up by name; a null or non-Long result leaves 0.
            Object o = ReflectionUtil.invokeStaticByName("android.net.TrafficStats", "getUidRxBytes", new Object[]{uid} ,int.class);
            if (o != null && o instanceof Long) {
                value = (Long)o;
                // TrafficStats returns -1 when per-uid counting is unsupported, and that is
                // reported as 0 bytes rather than a negative count.
                if (value == -1L) {
                    value = 0L;
                }
            }
        }
        else {
            // Older SDKs: read the kernel's per-uid counter file
            FileInputStream fIn = null;
            try {
                // For uid 10050 this reads /proc/uid_stat/10050/tcp_rcv, and content such as
                // "12345\n" is trimmed and parsed to 12345.
                final String filePath = "/proc/uid_stat/" + String.valueOf(uid) + "/tcp_rcv";
                final File file = new File(filePath);
                // A missing file leaves 0 without any error being printed.
                if (file.exists()) {
                    fIn = new FileInputStream(file);
                    // An unreadable or malformed number leaves 0.
                    value = Long.parseLong(readStream(fIn).trim());
                }
            }
            catch (FileNotFoundException | NumberFormatException e) {
                // A file that disappears between the exists check and the open ends up here and
                // also leaves 0.
                e.printStackTrace();
            } finally{
                if (fIn != null) {
                    try {
                        fIn.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return value;
    }

    /**
     * Mirrors getRxBytes for sent bytes, using getUidTxBytes and the tcp_snd file under the same
     * rules.
     */
    private static long getTxBytes(int uid) {
        long value = 0L;
        if (AppUtils.getSdkVersion() >= 8) {
            Object o = ReflectionUtil.invokeStaticByName("android.net.TrafficStats", "getUidTxBytes", new Object[]{uid} ,int.class);
            if (o != null && o instanceof Long) {
                value = (Long)o;
                if (value == -1L) {
                    value = 0L;
                }
            }
        }
        else {
            // Older SDKs: read the kernel's per-uid counter file
            FileInputStream fIn = null;
            try {
                final String filePath = "/proc/uid_stat/" + String.valueOf(uid) + "/tcp_snd";
                final File file = new File(filePath);
                if (file.exists()) {
                    fIn = new FileInputStream(file);
                    value = Long.parseLong(readStream(fIn).trim());
                }
            }
            catch (FileNotFoundException | NumberFormatException e) {
                e.printStackTrace();
            } finally{
                if (fIn != null) {
                    try {
                        fIn.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return value;
    }
}

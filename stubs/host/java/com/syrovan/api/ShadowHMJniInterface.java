/*
 * Stand-in for the native platform SDK (libhmsdk behind com.syrovan.api.HMJniInterface), that is the
 * platform server and its cameras, as a Robolectric shadow on the test classpath. It keeps plain
 * in-memory state seeded from stubs/host/resources/platform.properties and answers from that state
 * and its input: handles are > 0, -1 is a failure. It answers only at the address and port its
 * data names. sendCmd2Server answers the SOAP 1.2 methods of com.syrovan.patrol from the same state.
 */
package com.syrovan.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(HMJniInterface.class)
public class ShadowHMJniInterface {
    /** An account of the platform. */
    public static final class Account {
        public String password;
        public int powerValue;
        public int patrolCode;
        public int rights;
        public int useTransfer;
    }

    /** A camera (IPC) or a video server (DVS) with its channels. */
    public static final class Device {
        public int id;
        public String sn;
        public String account;
        public String name;
        public int type;
        public boolean online;
        public String bindCode;
        public int channels;
        public String group;
        public int privacy;
    }

    /** A node of a tree the app has fetched. */
    static final class Node {
        int id;
        int type;
        String name;
        Device device;
        int channel;
        final List<Node> children = new ArrayList<>();
    }

    static final class Tree {
        String account;
        Node root;
        String filter = "";
    }

    public static final Properties data = new Properties();
    public static final Map<String, Account> accounts = new LinkedHashMap<>();
    public static final Map<String, Device> devices = new LinkedHashMap<>();
    static final Map<Integer, String> connections = new HashMap<>();
    static final Map<Integer, Tree> trees = new HashMap<>();
    static final Map<Integer, Node> nodes = new HashMap<>();
    static int nextHandle;
    public static boolean initialized;

    static {
        reset();
    }

    /** Reloads the seed data; a test calls it to start from a fresh platform. */
    public static synchronized void reset() {
        data.clear();
        accounts.clear();
        devices.clear();
        connections.clear();
        trees.clear();
        nodes.clear();
        nextHandle = 1;
        initialized = false;
        try (InputStream in = ShadowHMJniInterface.class.getResourceAsStream("/platform.properties")) {
            data.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String key : new java.util.TreeSet<>(data.stringPropertyNames())) {
            String[] v = data.getProperty(key).split("\\|", -1);
            if (key.startsWith("account.")) {
                Account a = new Account();
                a.password = v[0];
                a.powerValue = Integer.parseInt(v[1]);
                a.patrolCode = Integer.parseInt(v[2]);
                a.rights = Integer.decode(v[3]);
                a.useTransfer = Integer.parseInt(v[4]);
                accounts.put(key.substring(8), a);
            } else if (key.startsWith("device.")) {
                Device d = new Device();
                d.id = devices.size() + 1;
                d.sn = key.substring(7);
                d.account = v[0];
                d.name = v[1];
                d.type = Integer.parseInt(v[2]);
                d.online = "1".equals(v[3]);
                d.bindCode = v[4];
                d.channels = Integer.parseInt(v[5]);
                d.group = v[6];
                devices.put(d.sn, d);
            }
        }
    }

    static synchronized int newHandle() {
        return nextHandle++;
    }

    /** The account logged in on a server connection, or null. */
    static String user(int connectHandle) {
        return connections.get(connectHandle);
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int init() {
        initialized = true;
        return 0;
    }

    @Implementation
    protected int uninit() {
        initialized = false;
        return 0;
    }

    /* Server session -------------------------------------------------------------------------- */

    @Implementation
    protected synchronized int connectServer(HMDefines.LoginServerInfo info, StringBuilder error) {
        if (!info.ip.equals(data.getProperty("platform.address"))
                || (info.port & 0xffff) != Integer.parseInt(data.getProperty("platform.port"))) {
            return -1; // nobody answers there: no error code
        }
        Account account = accounts.get(info.user);
        if (account == null) {
            error.append("2");
            return -1;
        }
        if (!account.password.equals(info.password)) {
            error.append("3");
            return -1;
        }
        int handle = newHandle();
        connections.put(handle, info.user);
        return handle;
    }

    @Implementation
    protected synchronized int disconnectServer(int connectHandle) {
        return connections.remove(connectHandle) != null ? 0 : -1;
    }

    @Implementation
    protected synchronized int getDeviceList(int connectHandle) {
        return user(connectHandle) != null ? 0 : -1;
    }

    @Implementation
    protected synchronized HMDefines.UserInfo getUserInfo(int connectHandle) {
        String user = user(connectHandle);
        if (user == null) {
            return null;
        }
        HMDefines.UserInfo info = new HMDefines.UserInfo();
        info.name = user;
        info.useTransferService = accounts.get(user).useTransfer;
        return info;
    }

    @Implementation
    protected synchronized int getTransferInfo(int connectHandle) {
        return user(connectHandle) != null ? 0 : -1;
    }

    /* Device tree ----------------------------------------------------------------------------- */

    Node node(int type, String name, Device device, int channel) {
        Node n = new Node();
        n.id = newHandle();
        n.type = type;
        n.name = name;
        n.device = device;
        n.channel = channel;
        nodes.put(n.id, n);
        return n;
    }

    @Implementation
    protected synchronized int getTree(int connectHandle) {
        String user = user(connectHandle);
        if (user == null) {
            return -1;
        }
        Tree tree = new Tree();
        tree.account = user;
        tree.root = node(3, user, null, 0);
        Map<String, Node> groups = new LinkedHashMap<>();
        for (Device d : devices.values()) {
            if (!user.equals(d.account)) {
                continue;
            }
            Node group = groups.get(d.group);
            if (group == null) {
                groups.put(d.group, group = node(3, d.group, null, 0));
                tree.root.children.add(group);
            }
            Node device = node(d.type, d.name, d, 0);
            group.children.add(device);
            for (int c = 0; d.type == 2 && c < d.channels; c++) {
                device.children.add(node(4, d.name + "-" + (c + 1), d, c));
            }
        }
        int handle = newHandle();
        trees.put(handle, tree);
        return handle;
    }

    /** Orders every node's children by name. */
    @Implementation
    protected synchronized int sortTree(int treeHandle) {
        Tree tree = trees.get(treeHandle);
        if (tree == null) {
            return -1;
        }
        sort(tree.root);
        return 0;
    }

    static void sort(Node n) {
        n.children.sort((a, b) -> a.name.compareTo(b.name));
        n.children.forEach(ShadowHMJniInterface::sort);
    }

    @Implementation
    protected synchronized int filterTree(int treeHandle, int treeNewId, String keyword) {
        Tree tree = trees.get(treeHandle);
        if (tree == null) {
            return -1;
        }
        tree.filter = keyword == null ? "" : keyword.toLowerCase();
        return 0;
    }

    @Implementation
    protected synchronized int releaseTree(int treeHandle) {
        return trees.remove(treeHandle) != null ? 0 : -1;
    }

    @Implementation
    protected synchronized int getRoot(int treeHandle) {
        Tree tree = trees.get(treeHandle);
        return tree == null ? 0 : tree.root.id;
    }

    Tree treeOf(Node n) {
        for (Tree t : trees.values()) {
            if (contains(t.root, n)) {
                return t;
            }
        }
        return null;
    }

    static boolean contains(Node parent, Node n) {
        if (parent == n) {
            return true;
        }
        for (Node c : parent.children) {
            if (contains(c, n)) {
                return true;
            }
        }
        return false;
    }

    /** A node passes the tree's keyword when it or a node below it is a device whose name holds it. */
    static boolean matches(Node n, String filter) {
        if (filter.isEmpty() || n.device != null && n.device.name.toLowerCase().contains(filter)) {
            return true;
        }
        for (Node c : n.children) {
            if (c.type != 4 && matches(c, filter)) {
                return true;
            }
        }
        return false;
    }

    List<Node> visibleChildren(int nodeId) {
        Node n = nodes.get(nodeId);
        List<Node> list = new ArrayList<>();
        if (n == null) {
            return list;
        }
        Tree tree = treeOf(n);
        for (Node c : n.children) {
            if (tree == null || c.type == 4 || matches(c, tree.filter)) {
                list.add(c);
            }
        }
        return list;
    }

    @Implementation
    protected synchronized int getChildrenCount(int nodeId) {
        return visibleChildren(nodeId).size();
    }

    @Implementation
    protected synchronized int getChildAt(int nodeId, int index) {
        List<Node> list = visibleChildren(nodeId);
        return index < list.size() ? list.get(index).id : 0;
    }

    @Implementation
    protected synchronized int getParentId(int nodeId) {
        Node n = nodes.get(nodeId);
        for (Node p : nodes.values()) {
            if (p.children.contains(n)) {
                return p.id;
            }
        }
        return 0;
    }

    @Implementation
    protected synchronized String getNodeName(int nodeId) {
        Node n = nodes.get(nodeId);
        return n == null ? null : n.name;
    }

    @Implementation
    protected synchronized int getNodeType(int nodeId) {
        Node n = nodes.get(nodeId);
        return n == null ? 0 : n.type;
    }

    @Implementation
    protected synchronized boolean isOnline(int nodeId) {
        Node n = nodes.get(nodeId);
        if (n == null) {
            return false;
        }
        if (n.device != null) {
            return n.device.online;
        }
        HMDefines.NodeCount count = new HMDefines.NodeCount();
        getOnlineCount(nodeId, count);
        return count.onlineCount > 0;
    }

    /** Devices under a group, or channels of a DVS. */
    @Implementation
    protected synchronized int getOnlineCount(int nodeId, HMDefines.NodeCount count) {
        count.totalCount = 0;
        count.onlineCount = 0;
        Node n = nodes.get(nodeId);
        if (n == null) {
            return -1;
        }
        for (Node c : visibleChildren(nodeId)) {
            if (c.device == null) {
                HMDefines.NodeCount sub = new HMDefines.NodeCount();
                getOnlineCount(c.id, sub);
                count.totalCount += sub.totalCount;
                count.onlineCount += sub.onlineCount;
            } else {
                count.totalCount++;
                count.onlineCount += c.device.online ? 1 : 0;
            }
        }
        return 0;
    }

    @Implementation
    protected synchronized HMDefines.ChannelInfo getChannelInfo(int nodeId) {
        Node n = nodes.get(nodeId);
        if (n == null || n.device == null) {
            return null;
        }
        HMDefines.ChannelInfo info = new HMDefines.ChannelInfo();
        info.index = n.channel;
        info.name = n.name;
        return info;
    }

    @Implementation
    protected synchronized String getDeviceSn(int nodeId) {
        Node n = nodes.get(nodeId);
        return n == null || n.device == null ? null : n.device.sn;
    }

    @Implementation
    protected synchronized int getDeviceId(int nodeId) {
        Node n = nodes.get(nodeId);
        return n == null || n.device == null ? -1 : n.device.id;
    }

    @Implementation
    protected synchronized int getDevicePower(int nodeId) {
        Node n = nodes.get(nodeId);
        Tree tree = n == null ? null : treeOf(n);
        return tree == null ? 0 : accounts.get(tree.account).rights;
    }

    @Implementation
    protected synchronized int getServerPrivacy(int nodeId) {
        Node n = nodes.get(nodeId);
        return n == null || n.device == null ? 0 : n.device.privacy;
    }

    List<Node> allDevices(int treeHandle) {
        List<Node> list = new ArrayList<>();
        Tree tree = trees.get(treeHandle);
        if (tree != null) {
            for (Node group : tree.root.children) {
                list.addAll(group.children);
            }
        }
        return list;
    }

    @Implementation
    protected synchronized int getAllDeviceCount(int treeHandle) {
        return allDevices(treeHandle).size();
    }

    @Implementation
    protected synchronized int getAllDeviceAt(int treeHandle, int index) {
        List<Node> list = allDevices(treeHandle);
        return index < list.size() ? list.get(index).id : 0;
    }

    @Implementation
    protected synchronized int findDeviceBySn(int treeHandle, String sn) {
        for (Node n : allDevices(treeHandle)) {
            if (n.device.sn.equals(sn)) {
                return n.id;
            }
        }
        return 0;
    }

    @Implementation
    protected synchronized int unbindDevice(int connectHandle, int deviceId) {
        String user = user(connectHandle);
        for (Device d : devices.values()) {
            if (d.id == deviceId && d.account.equals(user)) {
                d.account = "";
                return 0;
            }
        }
        return -1;
    }

    /* Live view: device login, video, audio, talk, PTZ, record, capture, arming --------------- */

    /* Accounts: register, captcha, password reset ---------------------------------------------- */

    /* Binding and LAN search ------------------------------------------------------------------ */

    /* Playback: remote file search and playback, local playback -------------------------------- */

    /* Push token, privacy --------------------------------------------------------------------- */

    /* Upgrade --------------------------------------------------------------------------------- */

    @Implementation
    protected HMDefines.APKUpgradeInfo getAPKUpgradeInfo(String address, short port, String currentVersion) {
        if (!address.equals(data.getProperty("upgrade.address")) || port != Short.parseShort(data.getProperty("upgrade.port"))
                || data.getProperty("upgrade.version") == null) {
            return null;
        }
        HMDefines.APKUpgradeInfo info = new HMDefines.APKUpgradeInfo();
        info.packageVersion = data.getProperty("upgrade.version");
        info.downloadpath = data.getProperty("upgrade.url");
        info.releaseNotes = data.getProperty("upgrade.notes");
        return info;
    }

    /* SOAP service ---------------------------------------------------------------------------- */

    static final Pattern PARAM = Pattern.compile("<(?:\\w+:)?(\\w+)[^>/]*>([^<]*)</");

    /** The request's parameters by name, in order. */
    static Map<String, String> params(String method, String xml) {
        Map<String, String> params = new LinkedHashMap<>();
        int start = xml.indexOf(method);
        Matcher m = PARAM.matcher(start < 0 ? "" : xml.substring(start));
        while (m.find()) {
            params.put(m.group(1), m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        return params;
    }

    /** Rows of a result: each element a row, each value a text field. */
    static String row(String name, Object... fields) {
        StringBuilder s = new StringBuilder("<").append(name).append('>');
        for (int i = 0; i < fields.length; i += 2) {
            s.append('<').append(fields[i]).append('>').append(escape(String.valueOf(fields[i + 1])))
                    .append("</").append(fields[i]).append('>');
        }
        return s.append("</").append(name).append('>').toString();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @Implementation
    protected synchronized int sendCmd2Server(int connectHandle, String method, String request, StringBuilder out) {
        String user = user(connectHandle);
        if (user == null) {
            return -1;
        }
        String result = soap(user, method, params(method, request));
        if (result == null) {
            return -1;
        }
        out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body>")
                .append('<').append(method).append("Response xmlns=\"http://vendor.example/service\">")
                .append('<').append(method).append("Result>").append(result).append("</").append(method).append("Result>")
                .append("</").append(method).append("Response></soap:Body></soap:Envelope>");
        return 0;
    }

    /** The inner XML of the method's result, or null for a method the platform does not have. */
    String soap(String user, String method, Map<String, String> p) {
        Account account = accounts.get(user);
        switch (method) {
        case "CheckShopPatrolPower":
            return "<Code>" + account.patrolCode + "</Code>";
        case "GetPowerValue":
            return String.valueOf(account.powerValue);
        // live view: store patrol upload

        // accounts: password change

        // binding

        // messages, patrol statistics and records, people flow
        default:
            return null;
        }
    }
}

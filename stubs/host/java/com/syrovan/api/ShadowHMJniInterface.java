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

/**
 * Answers HMJniInterface calls from static, in-memory state that reset() rebuilds from the
 * /platform.properties resource: accounts, devices, alarms, system messages, patrol records and
 * people counts. Connections, tree nodes, trees, opened streams, LAN searches, remote file
 * searches and playbacks all draw their handles from one counter, so no two of them share a number
 * until the next reset(). A session runs in order: connectServer gives a connection, getTree
 * builds a tree of group, device and channel nodes for that account, and loginEx on a device node
 * opens a login. Video, audio, talk and record streams open under that login, and logout closes
 * them with it. sendCmd2Server pulls the request's parameters out with a regular expression and
 * hands them to soap(), which reads and changes the same maps, and wraps its answer in a SOAP 1.2
 * envelope. The state is static, so it carries over from one shadow instance to the next until a
 * test calls reset().
 */
@Implements(HMJniInterface.class)
public class ShadowHMJniInterface {
    /** An account of the platform. */
    public static final class Account {
        public String password;
        public int powerValue;
        public int patrolCode;
        public int rights;
        public int useTransfer;
        public String mobile = "";
        public String email = "";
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
    public static final Map<String, Camera> cameras = new HashMap<>();
    static final Map<Integer, Open> opened = new HashMap<>();
    /** Store patrol items (id → name) by account, seeded from patrol.types.<account>; the records uploaded, in order. */
    public static final Map<String, Map<String, String>> patrolTypes = new HashMap<>();
    public static final List<Map<String, String>> patrolRecords = new ArrayList<>();
    /** Alarms (newest first), system messages {id, time millis, text}, people counted per "<SN>|yyyy-MM-dd" {in, out}. */
    public static final List<Alarm> alarms = new ArrayList<>();
    public static final List<String[]> systemMessages = new ArrayList<>();
    public static final Map<String, int[]> peopleCounts = new TreeMap<>();
    static int nextHandle;
    /** The last code the platform sent by SMS to each mobile number, as that phone shows it. */
    public static final Map<String, String> smsCodes = new HashMap<>();
    static final Map<Integer, LanSearch> lanSearches = new HashMap<>();
    /** Cameras that joined the Wi-Fi LAN on hearing its string ("lan.<serial>" with a Wi-Fi). */
    static final java.util.Set<String> lanJoined = new java.util.HashSet<>();
    public static boolean initialized;
    /** The push registration the platform keeps per account (saveToken), by user name. */
    public static final Map<String, HMDefines.DeviceToken> pushTokens = new HashMap<>();
    /** The privacy level each camera itself holds (setDevicePrivacy), by serial. */
    public static final Map<String, Integer> cameraPrivacy = new HashMap<>();
    /** Open remote file searches (handle to the files still to hand out) and playbacks (handle to Playback). */
    static final Map<Integer, Object> playbacks = new HashMap<>();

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
        lanSearches.clear();
        lanJoined.clear();
        sendingSound = false;
        nodes.clear();
        playbacks.clear();
        cameras.clear();
        opened.clear();
        patrolTypes.clear();
        patrolRecords.clear();
        nextHandle = 1;
        initialized = false;
        smsCodes.clear();
        pushTokens.clear();
        cameraPrivacy.clear();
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
            } else if (key.startsWith("contact.") && accounts.containsKey(key.substring(8))) {
                accounts.get(key.substring(8)).mobile = v[0];
                accounts.get(key.substring(8)).email = v[1];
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
        loadMessages();
    }

    static synchronized int newHandle() {
        return nextHandle++;
    }

    /** The account logged in on a server connection, or null. */
    static String user(int connectHandle) {
        return connections.get(connectHandle);
    }

    /**
     * The empty body makes Robolectric skip HMJniInterface's own static initializer, so nothing
     * that initializer does runs under these tests.
     */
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
        if (!reachable(info.ip, info.port)) {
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
        String user = user(connectHandle);
        for (Tree tree : trees.values()) {
            if (tree.account.equals(user)) {
                fill(tree); // the fetched trees follow the platform's list
            }
        }
        return user != null ? 0 : -1;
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
        fill(tree);
        int handle = newHandle();
        trees.put(handle, tree);
        return handle;
    }

    /** Groups, devices and channels of the account's devices under the tree's root. */
    void fill(Tree tree) {
        tree.root.children.clear();
        Map<String, Node> groups = new LinkedHashMap<>();
        for (Device d : devices.values()) {
            if (!tree.account.equals(d.account)) {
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

    /** The account's store patrol items, id → name. */
    static Map<String, String> patrolTypes(String user) {
        Map<String, String> types = patrolTypes.get(user);
        if (types == null) {
            patrolTypes.put(user, types = new LinkedHashMap<>());
            for (String t : data.getProperty("patrol.types." + user, "").split(",")) {
                if (!t.isEmpty()) {
                    types.put(t.substring(0, t.indexOf(':')), t.substring(t.indexOf(':') + 1));
                }
            }
        }
        return types;
    }

    /** What a camera can do, holds and has received from the app, by serial (live.<serial> in the data). */
    public static final class Camera {
        public boolean audioSupport, talkSupport, ptzSupport;
        public boolean armed;
        public final List<int[]> ptz = new ArrayList<>(); // {channel, command, step}, in order
        public int videoStream; // code stream of the open video, 0 when none is open
        public boolean audio, talk;
        public long recordedBytes; // stream bytes written to local records
        public int logins; // device logins open now
    }

    /** An open handle: a device login, or a video, audio, talk or record stream under one. */
    static final class Open {
        Device device;
        int login;
        String kind;
        int channel;
        String path;
        long started;
        HMCallback.NetworkCallback network;
    }

    static Camera camera(Device d) {
        Camera c = cameras.get(d.sn);
        if (c == null) {
            String[] v = data.getProperty("live." + d.sn, "0|0|0|0").split("\\|");
            c = new Camera();
            c.audioSupport = "1".equals(v[0]);
            c.talkSupport = "1".equals(v[1]);
            c.ptzSupport = "1".equals(v[2]);
            c.armed = "1".equals(v[3]);
            cameras.put(d.sn, c);
        }
        return c;
    }

    static int open(Device device, int login, String kind, int channel) {
        Open o = new Open();
        o.device = device;
        o.login = login;
        o.kind = kind;
        o.channel = channel;
        int handle = newHandle();
        opened.put(handle, o);
        camera(device).logins += kind.equals("login") ? 1 : 0;
        return handle;
    }

    static Open get(int handle, String kind) {
        Open o = opened.get(handle);
        return o != null && o.kind.equals(kind) ? o : null;
    }

    /** The open stream of a kind under a login, or 0. */
    static int under(int login, String kind) {
        for (Map.Entry<Integer, Open> e : opened.entrySet()) {
            if (e.getValue().login == login && e.getValue().kind.equals(kind)) {
                return e.getKey();
            }
        }
        return 0;
    }

    /** Closes a stream; a record gets one second of the camera's stream for each second it ran. */
    static int close(int handle, String kind) {
        Open o = get(handle, kind);
        if (o == null) {
            return -1;
        }
        opened.remove(handle);
        Camera c = camera(o.device);
        if (kind.equals("video")) {
            c.videoStream = 0;
        } else if (kind.equals("audio")) {
            c.audio = false;
        } else if (kind.equals("talk")) {
            c.talk = false;
        } else if (kind.equals("record")) {
            long seconds = Math.max(1, (System.currentTimeMillis() - o.started) / 1000);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(o.path, true)) {
                for (int s = 0; s < seconds; s++) {
                    byte[] frame = new byte[2048];
                    byte[] head = ("HMV " + o.device.sn + " " + o.channel + " " + s + "\n").getBytes("UTF-8");
                    System.arraycopy(head, 0, frame, 0, head.length);
                    out.write(frame);
                    c.recordedBytes += frame.length;
                }
            } catch (IOException e) {
                return -1;
            }
        }
        return 0;
    }

    /** Platform device login by tree node: the device must be online and still the account's. */
    @Implementation
    protected synchronized int loginEx(int nodeId, int msgPort) {
        Node n = nodes.get(nodeId);
        Tree tree = n == null ? null : treeOf(n);
        if (tree == null || n.device == null || !n.device.online || !tree.account.equals(n.device.account)) {
            return -1;
        }
        return open(n.device, 0, "login", msgPort); // a login's channel slot keeps its mode
    }

    /** LAN login: the device answers to its serial with its bind code as the login key. */
    @Implementation
    protected synchronized int login(String host, short port, String sn, String user, String password) {
        Device d = devices.get(sn);
        if (d == null || !d.online || !d.bindCode.equals(password)) {
            return -1;
        }
        return open(d, 0, "login", 0);
    }

    /** Streams still open under the login close with it. */
    @Implementation
    protected synchronized int logout(int loginHandle) {
        Open o = get(loginHandle, "login");
        if (o == null) {
            return -1;
        }
        for (Map.Entry<Integer, Open> e : new ArrayList<>(opened.entrySet())) {
            if (e.getValue().login == loginHandle) {
                close(e.getKey(), e.getValue().kind);
            }
        }
        opened.remove(loginHandle);
        camera(o.device).logins--;
        return 0;
    }

    @Implementation
    protected synchronized HMDefines.DeviceInfo getDeviceInfo(int loginHandle) {
        Open o = get(loginHandle, "login");
        if (o == null) {
            return null;
        }
        HMDefines.DeviceInfo info = new HMDefines.DeviceInfo();
        info.deviceId = o.device.id;
        info.devType = o.device.type == 2 ? "DVS" : "IPC";
        info.devName = o.device.name;
        info.sn = o.device.sn;
        info.totalChannel = o.device.channels;
        return info;
    }

    @Implementation
    protected synchronized HMDefines.ChannelCapacity[] getChannelCapacity(int loginHandle) {
        Open o = get(loginHandle, "login");
        if (o == null) {
            return null;
        }
        Camera c = camera(o.device);
        HMDefines.ChannelCapacity[] list = new HMDefines.ChannelCapacity[o.device.channels];
        for (int i = 0; i < list.length; i++) {
            list[i] = new HMDefines.ChannelCapacity();
            list[i].channelName = o.device.name + "-" + (i + 1);
            list[i].videoSupport = 1;
            list[i].audioSupport = c.audioSupport ? 1 : 0;
            list[i].talkSupport = c.talkSupport ? 1 : 0;
            list[i].ptzSupport = c.ptzSupport ? 1 : 0;
            list[i].audioChannel = 1;
            list[i].audioCodeType = 1;
            list[i].audioSample = 8000;
        }
        return list;
    }

    @Implementation
    protected synchronized int getConnectMode(int loginHandle) {
        return get(loginHandle, "login") == null ? -1 : 1;
    }

    /** The stream is up as soon as a video is open under the login. */
    @Implementation
    protected synchronized int setNetworkCallback(int loginHandle, HMCallback.NetworkCallback callback) {
        Open o = get(loginHandle, "login");
        if (o == null) {
            return -1;
        }
        o.network = callback;
        if (callback != null && under(loginHandle, "video") != 0) {
            callback.onNetwork(0);
        }
        return 0;
    }

    /** Code stream 1 is 1280x720, 2 is 640x360. */
    @Implementation
    protected synchronized int startVideo(int loginHandle, HMDefines.OpenVideoParam param, HMDefines.OpenVideoRes res) {
        Open o = get(loginHandle, "login");
        if (o == null || param.channel < 0 || param.channel >= o.device.channels || param.codeStream < 1 || param.codeStream > 2) {
            return -1;
        }
        res.channel = param.channel;
        res.videoEncode = 1;
        res.imageWidth = param.codeStream == 1 ? 1280 : 640;
        res.imageHeight = param.codeStream == 1 ? 720 : 360;
        res.fps = 25;
        camera(o.device).videoStream = param.codeStream;
        int handle = open(o.device, loginHandle, "video", param.channel);
        if (o.network != null) {
            o.network.onNetwork(0);
        }
        return handle;
    }

    @Implementation
    protected synchronized int stopVideo(int videoHandle) {
        return close(videoHandle, "video");
    }

    /** Closes the open video and opens it again with the new code stream. */
    @Implementation
    protected synchronized int switchHDSD(int loginHandle, int videoHandle, HMDefines.OpenVideoParam param, HMDefines.OpenVideoRes res) {
        Open v = get(videoHandle, "video");
        if (v == null || v.login != loginHandle) {
            return -1;
        }
        close(videoHandle, "video");
        return startVideo(loginHandle, param, res);
    }

    @Implementation
    protected synchronized int startAudio(int loginHandle, HMDefines.OpenAudioParam param, HMDefines.OpenAudioRes res) {
        Open o = get(loginHandle, "login");
        if (o == null || !camera(o.device).audioSupport || under(loginHandle, "audio") != 0) {
            return -1;
        }
        res.channel = param.channel;
        res.audioEncode = 1;
        res.audioChannel = 1;
        res.sample = 8000;
        camera(o.device).audio = true;
        return open(o.device, loginHandle, "audio", param.channel);
    }

    @Implementation
    protected synchronized int stopAudio(int audioHandle) {
        return close(audioHandle, "audio");
    }

    @Implementation
    protected synchronized int startTalk(int loginHandle, HMDefines.OpenTalkParam param) {
        Open o = get(loginHandle, "login");
        if (o == null || !camera(o.device).talkSupport || under(loginHandle, "talk") != 0) {
            return -1;
        }
        camera(o.device).talk = true;
        return open(o.device, loginHandle, "talk", param.channel);
    }

    @Implementation
    protected synchronized int stopTalk(int talkHandle) {
        return close(talkHandle, "talk");
    }

    @Implementation
    protected synchronized int ptzControl(int loginHandle, int channel, int command, int step) {
        Open o = get(loginHandle, "login");
        if (o == null || !camera(o.device).ptzSupport) {
            return -1;
        }
        camera(o.device).ptz.add(new int[] { channel, command, step });
        return 0;
    }

    @Implementation
    protected synchronized int arming(int loginHandle, int mode, String puid) {
        Open o = get(loginHandle, "login");
        if (o == null) {
            return -1;
        }
        camera(o.device).armed = true;
        return 0;
    }

    @Implementation
    protected synchronized int disarming(int loginHandle, int mode, String puid) {
        Open o = get(loginHandle, "login");
        if (o == null) {
            return -1;
        }
        camera(o.device).armed = false;
        return 0;
    }

    @Implementation
    protected synchronized boolean getArmingState(int loginHandle) {
        Open o = get(loginHandle, "login");
        return o != null && camera(o.device).armed;
    }

    /** Records the open video into a file at the path; the bytes are written as the record closes. */
    @Implementation
    protected synchronized int startLocalRecord(int loginHandle, String path) {
        int video = under(loginHandle, "video");
        if (video == 0) {
            return -1;
        }
        try {
            new java.io.FileOutputStream(path).close();
        } catch (IOException e) {
            return -1;
        }
        Open v = opened.get(video);
        int handle = open(v.device, loginHandle, "record", v.channel);
        opened.get(handle).path = path;
        opened.get(handle).started = System.currentTimeMillis();
        return handle;
    }

    @Implementation
    protected synchronized int stopLocalRecord(int recordHandle) {
        return close(recordHandle, "record");
    }

    @Implementation
    protected synchronized int getLocalRecordTime(int recordHandle) {
        Open o = get(recordHandle, "record");
        return o == null ? 0 : (int) ((System.currentTimeMillis() - o.started) / 1000);
    }

    /** A PNG of the open video's picture: 64x36, the camera's colour, a bar per channel number. */
    @Implementation
    protected synchronized byte[] localCapture(int loginHandle) {
        int video = under(loginHandle, "video");
        if (video == 0) {
            return null;
        }
        Open v = opened.get(video);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 36, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 36; y++) {
                image.setRGB(x, y, x / 8 <= v.channel && y < 4 ? 0xffffff : 0x204060 * v.device.id & 0xffffff);
            }
        }
        return png(image);
    }

    /** The image as PNG bytes. */
    static byte[] png(java.awt.image.BufferedImage image) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }


    /* Accounts: register, captcha, password reset ---------------------------------------------- */

    static final java.util.Random random = new java.util.Random();

    /** Whether the platform answers at this address and port (connectServer and the account calls). */
    static boolean reachable(String address, short port) {
        return address.equals(data.getProperty("platform.address"))
                && (port & 0xffff) == Integer.parseInt(data.getProperty("platform.port"));
    }

    @Implementation
    protected synchronized boolean isUserExist(String address, short port, String user) {
        return reachable(address, port) && accounts.containsKey(user);
    }

    /** A new account with the platform's defaults for a new user (register.defaults). */
    static int register(String address, short port, String user, String password, String mobile, String email) {
        if (!reachable(address, port) || accounts.containsKey(user)) {
            return -1;
        }
        String[] v = data.getProperty("register.defaults").split("\\|", -1);
        Account a = new Account();
        a.password = password;
        a.powerValue = Integer.parseInt(v[0]);
        a.patrolCode = Integer.parseInt(v[1]);
        a.rights = Integer.decode(v[2]);
        a.useTransfer = Integer.parseInt(v[3]);
        a.mobile = mobile;
        a.email = email;
        accounts.put(user, a);
        return 0;
    }

    @Implementation
    protected synchronized int registerByEmail(String address, short port, String user, String password, String email) {
        return register(address, port, user, password, "", email);
    }

    @Implementation
    protected synchronized int registerByMobile(String address, short port, String user, String password, String mobile,
            String captcha) {
        if (captcha == null || !captcha.equals(smsCodes.get(mobile))
                || register(address, port, user, password, mobile, "") != 0) {
            return -1;
        }
        smsCodes.remove(mobile);
        return 0;
    }

    /** "Sends" a new six-digit code to the mobile number. */
    @Implementation
    protected synchronized int requestCaptcha(String address, short port, String user, String mobile) {
        if (!reachable(address, port)) {
            return -1;
        }
        smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return 0;
    }

    /** Mails the account's reset link when the address is the account's own. */
    @Implementation
    protected synchronized int resetPasswordByEmail(String address, short port, String user, String email) {
        Account a = accounts.get(user);
        return reachable(address, port) && a != null && a.email.equals(email) ? 0 : -1;
    }

    @Implementation
    protected synchronized int resetPasswordByMobile(String address, short port, String user, String password, String mobile,
            String captcha) {
        Account a = accounts.get(user);
        if (!reachable(address, port) || a == null || !a.mobile.equals(mobile) || captcha == null
                || !captcha.equals(smsCodes.get(mobile))) {
            return -1;
        }
        smsCodes.remove(mobile);
        a.password = password;
        return 0;
    }

    /* Binding and LAN search ------------------------------------------------------------------ */

    /** An open LAN search: the phone's network it searches and where it reports. */
    static final class LanSearch {
        HMDefines.LanSearchParam param;
        HMCallback.LanSearchCallback callback;
        boolean running;
    }

    static boolean sendingSound;

    /** A camera's ip|port|wifi when it is on the LAN now, else null. */
    static String[] lanEntry(String sn) {
        String v = data.getProperty("lan." + sn);
        String[] f = v == null ? null : v.split("\\|", -1);
        return f != null && (f[2].isEmpty() || lanJoined.contains(sn)) ? f : null;
    }

    static int ipv4(String dotted) {
        int address = 0;
        for (String part : (dotted == null ? "0.0.0.0" : dotted).split("\\.")) {
            address = address << 8 | Integer.parseInt(part);
        }
        return address;
    }

    /** The cameras on the LAN within the search's network (its address under its mask). */
    static List<HMDefines.LanSearchInfo> lanFound(LanSearch search, String onlySn) {
        List<HMDefines.LanSearchInfo> found = new ArrayList<>();
        int mask = ipv4(search.param.mask);
        for (Device d : devices.values()) {
            String[] f = lanEntry(d.sn);
            if (f == null || onlySn != null && !onlySn.equals(d.sn)
                    || (ipv4(f[0]) & mask) != (ipv4(search.param.ipAddress) & mask)) {
                continue;
            }
            HMDefines.LanSearchInfo info = new HMDefines.LanSearchInfo();
            info.sn = d.sn;
            info.name = d.name;
            info.type = d.type == 2 ? "DVS" : "IPC";
            info.channelCount = d.channels;
            info.ip = f[0];
            info.port = Integer.parseInt(f[1]);
            info.loginKey = d.bindCode;
            found.add(info);
        }
        return found;
    }

    /** Reports to the running searches a camera that just joined (outside the lock). */
    void reportJoined(String sn) {
        Map<LanSearch, List<HMDefines.LanSearchInfo>> reports = new LinkedHashMap<>();
        synchronized (this) {
            for (LanSearch search : lanSearches.values()) {
                if (search.running) {
                    reports.put(search, lanFound(search, sn));
                }
            }
        }
        reports.forEach((search, found) -> found.forEach(info -> search.callback.onLanDeviceFound(0, info)));
    }

    @Implementation
    protected synchronized int openLanSearch(HMDefines.LanSearchParam param, HMCallback.LanSearchCallback cb) {
        if (param == null || cb == null) {
            return -1;
        }
        LanSearch search = new LanSearch();
        search.param = param;
        search.callback = cb;
        int handle = newHandle();
        lanSearches.put(handle, search);
        return handle;
    }

    /** Reports the cameras found through the search's callback as a network does: from its own thread, a round trip later. */
    @Implementation
    protected int runLanSearch(int handle) {
        LanSearch search;
        List<HMDefines.LanSearchInfo> found;
        synchronized (this) {
            search = lanSearches.get(handle);
            if (search == null) {
                return -1;
            }
            search.running = true;
            found = lanFound(search, null);
        }
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            found.forEach(info -> search.callback.onLanDeviceFound(0, info));
        }).start();
        return 0;
    }

    @Implementation
    protected synchronized int closeLanSearch(int handle) {
        return lanSearches.remove(handle) != null ? 0 : -1;
    }

    /** Plays the Wi-Fi string "S:<ssid>\nP:<password>\n"; cameras waiting for that Wi-Fi join the LAN. */
    @Implementation
    protected int startBindByAudio(String wifi) {
        if (wifi == null) {
            return -1;
        }
        String ssid = null;
        String password = null;
        for (String line : wifi.replace("\"", "").split("\n")) {
            if (line.startsWith("S:")) {
                ssid = line.substring(2);
            } else if (line.startsWith("P:")) {
                password = line.substring(2);
            }
        }
        List<String> joined = new ArrayList<>();
        synchronized (this) {
            sendingSound = true;
            for (String key : data.stringPropertyNames()) {
                String sn = key.substring(key.indexOf('.') + 1);
                if (key.startsWith("lan.") && data.getProperty(key).endsWith("|" + ssid + "/" + password)
                        && lanJoined.add(sn)) {
                    joined.add(sn);
                }
            }
        }
        joined.forEach(this::reportJoined);
        return 0;
    }

    @Implementation
    protected synchronized int stopBindByAudio() {
        boolean was = sendingSound;
        sendingSound = false;
        return was ? 0 : -1;
    }

    /** Binds an unbound camera by its serial and key (the LAN search's loginKey) to the account. */
    @Implementation
    protected synchronized int bindDevice(int connectHandle, String sn, String key) {
        String user = user(connectHandle);
        Device d = devices.get(sn);
        if (user == null || d == null || !d.account.isEmpty() || !d.bindCode.equals(key)) {
            return -1;
        }
        d.account = user;
        return d.id;
    }

    /* Playback: remote file search and playback, local playback -------------------------------- */

    /*
     * Recordings are data lines "record.<serial>.<n>=channel|start|stop|type|store": times
     * "yyyy-MM-dd HH:mm:ss", type 1 manual, 2 alarm, 4 timer; store "dev" (on the camera, reached
     * by loginEx mode 3) or "nvs" (the copy on the network video storage, loginEx mode 4, named
     * under "/nvs/"). A camera names a file by its channel and start second. A search finds the
     * channel's files of the asked types that overlap the asked range. A local recording file
     * (stand-in stream bytes) lasts its size at LOCAL_BYTES_PER_SECOND, the one 2048-byte frame a
     * second the live view's local records write. Playback runs on the host's clock (SystemClock)
     * and stands still while paused.
     */
    public static final int LOCAL_BYTES_PER_SECOND = 2048;
    static int remotePlayback;

    static final class Playback {
        long length;
        long offset;
        long started = android.os.SystemClock.uptimeMillis();
        long pausedAt = -1;

        long played() {
            long now = pausedAt >= 0 ? pausedAt : android.os.SystemClock.uptimeMillis();
            return Math.max(0, Math.min(length - offset, now - started));
        }
    }

    /** The serial and the store ("dev", "nvs" for a mode-4 login) a device login reaches, or null. */
    static String[] deviceLogin(int loginHandle) {
        Open login = get(loginHandle, "login");
        return login == null ? null : new String[] {login.device.sn, login.channel == 4 ? "nvs" : "dev"};
    }

    /** Millis of "yyyy-MM-dd HH:mm[:ss]", or -1. */
    static long recordTime(String s) {
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern);
                f.setLenient(false);
                return f.parse(s).getTime();
            } catch (java.text.ParseException | NullPointerException e) {
                // next pattern
            }
        }
        return -1;
    }

    /** The recordings of a device in one store, as the device reports them. */
    static List<HMDefines.RemoteFileInfo> recordings(String sn, String store) {
        List<HMDefines.RemoteFileInfo> list = new ArrayList<>();
        for (String key : new java.util.TreeSet<>(data.stringPropertyNames())) {
            String[] v = data.getProperty(key).split("\\|", -1);
            if (key.startsWith("record." + sn + ".") && v[4].equals(store)) {
                HMDefines.RemoteFileInfo f = new HMDefines.RemoteFileInfo();
                f.fileName = ("nvs".equals(store) ? "/nvs/" + sn : "/mnt/sd") + "/ch" + v[0] + "/"
                        + v[1].replaceAll("\\D", "") + ".hmv";
                f.startTime = v[1];
                f.stopTime = v[2];
                f.recordType = Integer.parseInt(v[3]);
                list.add(f);
            }
        }
        return list;
    }

    /** The channel a file name belongs to. */
    static int channelOf(String fileName) {
        Matcher m = Pattern.compile("/ch(\\d+)/").matcher(fileName);
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }

    @Implementation
    protected synchronized int OpenFindRemoteFile(int loginHandle, HMDefines.RemoteFindFileParam p) {
        String[] login = deviceLogin(loginHandle);
        long from = recordTime(p.startTime);
        long to = recordTime(p.stopTime);
        if (login == null || p.searchMode != 1 || from < 0 || to <= from) {
            return -1;
        }
        List<HMDefines.RemoteFileInfo> found = new ArrayList<>();
        for (HMDefines.RemoteFileInfo f : recordings(login[0], login[1])) {
            if (channelOf(f.fileName) == p.channel && (f.recordType & p.recordType) != 0
                    && recordTime(f.startTime) < to && recordTime(f.stopTime) > from) {
                found.add(f);
            }
        }
        int handle = newHandle();
        playbacks.put(handle, found.iterator());
        return handle;
    }

    @Implementation
    @SuppressWarnings("unchecked")
    protected synchronized HMDefines.RemoteFileInfo findRemoteNextFile(int findHandle) {
        Object search = playbacks.get(findHandle);
        return search instanceof java.util.Iterator && ((java.util.Iterator<?>) search).hasNext()
                ? ((java.util.Iterator<HMDefines.RemoteFileInfo>) search).next() : null;
    }

    @Implementation
    protected synchronized int CloseFindRemoteFile(int findHandle) {
        return playbacks.get(findHandle) instanceof java.util.Iterator && playbacks.remove(findHandle) != null ? 0 : -1;
    }

    /** Plays a file of the login's store by name (mode 1), from playbackTime seconds on. */
    @Implementation
    protected synchronized int startRemotePlayback(int loginHandle, HMDefines.RemotePlaybackParm p, HMDefines.RemotePlaybackRes res) {
        String[] login = deviceLogin(loginHandle);
        if (login == null || p.playbackMode != 1) {
            return -1;
        }
        for (HMDefines.RemoteFileInfo f : recordings(login[0], login[1])) {
            long length = recordTime(f.stopTime) - recordTime(f.startTime);
            if (f.fileName.equals(p.fileName) && channelOf(f.fileName) == p.channel && p.playbackTime >= 0
                    && p.playbackTime * 1000L < length) {
                Playback play = new Playback();
                play.length = length;
                play.offset = p.playbackTime * 1000L;
                res.continuousTime = (int) (length / 1000);
                remotePlayback = newHandle();
                playbacks.put(remotePlayback, play);
                return remotePlayback;
            }
        }
        return -1;
    }

    /** Millis played since the current remote playback started (from its start offset). */
    @Implementation
    protected synchronized long getRemoteCurrentTime() {
        Object play = playbacks.get(remotePlayback);
        return play instanceof Playback ? ((Playback) play).played() : 0;
    }

    @Implementation
    protected synchronized int pauseRemotePlayback(int handle) {
        return pause(handle);
    }

    @Implementation
    protected synchronized int resumeRemotePlayback(int handle) {
        return resume(handle);
    }

    @Implementation
    protected synchronized int stopRemotePlayback(int handle) {
        return playbacks.get(handle) instanceof Playback && playbacks.remove(handle) != null ? 0 : -1;
    }

    @Implementation
    protected synchronized int startLocalPlayback(String path, HMDefines.LocalPlaybackRes res) {
        java.io.File file = new java.io.File(path == null ? "" : path);
        long length = file.length() * 1000 / LOCAL_BYTES_PER_SECOND;
        if (!file.isFile() || !file.canRead() || length <= 0) {
            return -1;
        }
        Playback play = new Playback();
        play.length = length;
        res.recordLength = (int) length;
        int handle = newHandle();
        playbacks.put(handle, play);
        return handle;
    }

    /** Percent of the file played. */
    @Implementation
    protected synchronized int getLocalPlaybackpostion(int handle) {
        Object play = playbacks.get(handle);
        return play instanceof Playback ? (int) (((Playback) play).played() * 100 / ((Playback) play).length) : -1;
    }

    @Implementation
    protected synchronized int pauseLocalPlayback(int handle) {
        return pause(handle);
    }

    @Implementation
    protected synchronized int resumeLocalPlayback(int handle) {
        return resume(handle);
    }

    @Implementation
    protected synchronized int stopLocalPlayback(int handle) {
        return playbacks.get(handle) instanceof Playback && playbacks.remove(handle) != null ? 0 : -1;
    }

    static int pause(int handle) {
        Object play = playbacks.get(handle);
        if (!(play instanceof Playback) || ((Playback) play).pausedAt >= 0) {
            return -1;
        }
        ((Playback) play).pausedAt = android.os.SystemClock.uptimeMillis();
        return 0;
    }

    static int resume(int handle) {
        Object play = playbacks.get(handle);
        if (!(play instanceof Playback) || ((Playback) play).pausedAt < 0) {
            return -1;
        }
        ((Playback) play).started += android.os.SystemClock.uptimeMillis() - ((Playback) play).pausedAt;
        ((Playback) play).pausedAt = -1;
        return 0;
    }

    /* Push token, privacy --------------------------------------------------------------------- */

    /** Registers the phone's push token for the account logged in on the connection. */
    @Implementation
    protected synchronized int saveToken(int connectHandle, HMDefines.DeviceToken token) {
        String user = user(connectHandle);
        if (user == null || token == null || !user.equals(token.userName)) {
            return -1;
        }
        pushTokens.put(user, token);
        return 0;
    }

    /** The platform's privacy record of each listed camera of the account (comma-joined serials). */
    @Implementation
    protected synchronized int setServerPrivacy(int connectHandle, String serials, int level) {
        String user = user(connectHandle);
        if (user == null) {
            return -1;
        }
        for (String sn : serials.split(",")) {
            Device d = devices.get(sn);
            if (d != null && user.equals(d.account)) {
                d.privacy = level;
            }
        }
        return 0;
    }

    /** The camera of a device login switches its own privacy mode. */
    @Implementation
    protected synchronized int setDevicePrivacy(int loginHandle, int level) {
        Open login = get(loginHandle, "login");
        if (login == null) {
            return -1;
        }
        cameraPrivacy.put(login.device.sn, level);
        return 0;
    }

    /* Messages: unread alarms, and the state of the messages, patrol and people-flow SOAP methods */

    /** An alarm of a camera, with its snapshot. */
    public static final class Alarm {
        public String id;
        public String account;
        public String sn;
        public String content;
        public String state; // "0" unread, "2" read
        public long time;
        public String imageUrl;
    }

    static java.io.File pictureDir;

    /** Loads the messages part of the seed data (called by reset()); times are hours before now. */
    static void loadMessages() {
        alarms.clear();
        systemMessages.clear();
        peopleCounts.clear();
        long now = System.currentTimeMillis() / 1000 * 1000;
        for (String key : new java.util.TreeSet<>(data.stringPropertyNames())) {
            String[] v = data.getProperty(key).split("\\|", -1);
            String id = key.substring(key.indexOf('.') + 1);
            if (key.startsWith("alarm.")) {
                Alarm a = new Alarm();
                a.id = id;
                a.account = v[0];
                a.sn = v[1];
                a.content = v[2];
                a.state = v[3];
                a.time = now - Long.parseLong(v[4]) * 3600000L;
                a.imageUrl = picture("alarm-" + id, 0xff000000 | id.hashCode() * 0x9e3779);
                alarms.add(a);
            } else if (key.startsWith("sysmsg.")) {
                systemMessages.add(new String[] {id, String.valueOf(now - Long.parseLong(v[0]) * 3600000L), v[1]});
            } else if (key.startsWith("patrolrecord.")) {
                // as the live view uploads them (AddPatrolHistory), with the photo as a file
                Map<String, String> record = new LinkedHashMap<>();
                record.put("account", v[0]);
                record.put("deviceID", String.valueOf(devices.get(v[1]).id));
                record.put("deviceName", devices.get(v[1]).name);
                record.put("patrolTypeIDs", v[2]);
                record.put("createTime", dtime(now - Long.parseLong(v[3]) * 3600000L).substring(0, 19));
                record.put("imageUrl", picture("patrol-" + id, 0xff000000 | id.hashCode() * 0x7f4a7c));
                patrolRecords.add(record);
            } else if (key.startsWith("people.")) {
                long day = now - Long.parseLong(id.substring(id.lastIndexOf('.') + 1)) * 86400000L;
                peopleCounts.put(id.substring(0, id.lastIndexOf('.')) + "|" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(day),
                        new int[] {Integer.parseInt(v[0]), Integer.parseInt(v[1])});
            }
        }
        alarms.sort((a, b) -> Long.compare(b.time, a.time));
        systemMessages.sort((a, b) -> Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])));
    }

    /** Writes a picture file (PNG bytes) the platform serves, and returns its file:// URL. */
    public static synchronized String savePicture(String name, byte[] png) {
        try {
            if (pictureDir == null) {
                pictureDir = java.nio.file.Files.createTempDirectory("platform-pictures").toFile();
                pictureDir.deleteOnExit();
            }
            java.io.File file = new java.io.File(pictureDir, name + ".png");
            java.nio.file.Files.write(file.toPath(), png);
            file.deleteOnExit();
            return file.toURI().toString().replace("file:/", "file:///");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 160x120 snapshot in one colour, as a picture file. */
    static String picture(String name, int color) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                image.setRGB(x, y, color);
            }
        }
        return savePicture(name, png(image));
    }

    @Implementation
    protected synchronized int getAlarmHistoryUnreadCount(int connectHandle) {
        String user = user(connectHandle);
        if (user == null) {
            return -1;
        }
        int count = 0;
        for (Alarm a : alarms) {
            count += a.account.equals(user) && "0".equals(a.state) ? 1 : 0;
        }
        return count;
    }

    @Implementation
    protected synchronized int markAlarmHistoryRead(int connectHandle, String id) {
        String user = user(connectHandle);
        for (Alarm a : alarms) {
            if (a.id.equals(id) && a.account.equals(user)) {
                a.state = "2";
                return 0;
            }
        }
        return -1;
    }

    @Implementation
    protected synchronized int markAllAlarmHistoryRead(int connectHandle) {
        String user = user(connectHandle);
        if (user == null) {
            return -1;
        }
        for (Alarm a : alarms) {
            if (a.account.equals(user)) {
                a.state = "2";
            }
        }
        return 0;
    }

    /** A request time (local "yyyy-MM-ddTHH:mm:ss") in milliseconds. */
    static long time(String text) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(text);
        }
    }

    static String dtime(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(millis);
    }

    /** Whether the 1-based page of the given size holds the row with this 0-based index. */
    static boolean onPage(int index, Map<String, String> p) {
        int size = Integer.parseInt(data.getProperty("messages.pageSize"));
        int page = Integer.parseInt(p.get("pageIndex"));
        return index >= (page - 1) * size && index < page * size;
    }

    static String deviceName(String sn) {
        Device d = devices.get(sn);
        return d == null ? "" : d.name;
    }

    static Device device(String deviceId) {
        for (Device d : devices.values()) {
            if (String.valueOf(d.id).equals(deviceId)) {
                return d;
            }
        }
        return null;
    }

    /** The account's patrol records in the request's time range, of its camera (SN, empty: all), newest first. */
    List<Map<String, String>> patrolRecords(String user, Map<String, String> p) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : patrolRecords) {
            long t = time(r.get("createTime"));
            Device d = device(r.get("deviceID"));
            if (r.get("account").equals(user) && t >= time(p.get("startTime")) && t <= time(p.get("endTime"))
                    && (p.get("SN").isEmpty() || d != null && p.get("SN").equals(d.sn))) {
                list.add(r);
            }
        }
        list.sort((a, b) -> b.get("createTime").compareTo(a.get("createTime")));
        return list;
    }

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
        case "GetPatrolTypes": {
            StringBuilder rows = new StringBuilder();
            for (Map.Entry<String, String> t : patrolTypes(user).entrySet()) {
                rows.append(row("Table", "ID", t.getKey(), "Name", t.getValue()));
            }
            return rows.toString();
        }
        case "AddPatrolHistory": {
            // the device must be the account's, every item one of its patrol items, and a picture sent
            boolean known = !p.get("patrolTypeIDs").isEmpty() && !p.get("imageFile").isEmpty();
            for (String id : p.get("patrolTypeIDs").split(",")) {
                known &= patrolTypes(user).containsKey(id);
            }
            boolean own = false;
            for (Device d : devices.values()) {
                own |= String.valueOf(d.id).equals(p.get("deviceID")) && d.account.equals(user);
            }
            if (!known || !own) {
                return "<Code>0</Code>";
            }
            Map<String, String> record = new LinkedHashMap<>(p);
            record.put("account", user);
            patrolRecords.add(record);
            return "<Code>1</Code>";
        }

        // accounts: password change
        case "ModifyPassword":
            if (!account.password.equals(p.get("oldPass"))) {
                return "false";
            }
            account.password = p.get("newPass");
            return "true";

        // binding
        case "BindDevice": {
            // the device's id, or the reason it is refused (not a number)
            Device d = devices.get(p.get("sn"));
            if (d == null || !d.account.isEmpty() || !d.bindCode.equals(p.get("pass"))) {
                return d == null ? "unknown serial" : !d.account.isEmpty() ? "already bound" : "wrong code";
            }
            d.account = user;
            d.name = p.get("name");
            return String.valueOf(d.id);
        }

        // messages, patrol statistics and records, people flow
        case "GetAlarmHistory": {
            StringBuilder rows = new StringBuilder();
            int index = 0;
            for (Alarm a : alarms) {
                if (a.account.equals(user) && a.time >= time(p.get("startTime")) && a.time <= time(p.get("endTime"))
                        && ("全部".equals(p.get("alarmType")) || a.content.equals(p.get("alarmType")))
                        && (p.get("SN").isEmpty() || p.get("SN").equals(a.sn)) && onPage(index++, p)) {
                    rows.append(row("Table", "ID", a.id, "ImageUrl", a.imageUrl, "Content", a.content, "SN", a.sn,
                            "DeviceName", deviceName(a.sn), "State", a.state, "Dtime", dtime(a.time)));
                }
            }
            return rows.toString();
        }
        case "GetSystemMsg": {
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < systemMessages.size(); i++) {
                if (onPage(i, p)) {
                    String[] m = systemMessages.get(i);
                    rows.append(row("Table", "MsgID", m[0], "MsgContent", m[2], "Dtime", dtime(Long.parseLong(m[1]))));
                }
            }
            return rows.toString();
        }
        case "AddPatrolType": {
            // Only the shop's own account (patrol code 1) edits its items, at most 10 with different
            // names; a refusal is no reply.
            Map<String, String> types = patrolTypes(user);
            if (account.patrolCode != 1 || types.size() >= 10 || types.containsValue(p.get("patrolName"))) {
                return null;
            }
            int id = 1;
            for (String t : types.keySet()) {
                id = Math.max(id, Integer.parseInt(t) + 1);
            }
            types.put(String.valueOf(id), p.get("patrolName"));
            return "<ID>" + id + "</ID><Name>" + escape(p.get("patrolName")) + "</Name>";
        }
        case "RemovePatrolType": {
            List<String> ids = java.util.Arrays.asList(p.get("patrolID").split(","));
            if (account.patrolCode != 1 || !patrolTypes(user).keySet().containsAll(ids)) {
                return "<Code>0</Code>";
            }
            patrolTypes(user).keySet().removeAll(ids);
            return "<Code>1</Code>";
        }
        case "GetPatrolAnalytics": {
            StringBuilder rows = new StringBuilder();
            List<Map<String, String>> records = patrolRecords(user, p);
            for (Map.Entry<String, String> t : patrolTypes(user).entrySet()) {
                int count = 0;
                for (Map<String, String> r : records) {
                    count += java.util.Arrays.asList(r.get("patrolTypeIDs").split(",")).contains(t.getKey()) ? 1 : 0;
                }
                rows.append(row("Table", "PatrolTypeID", t.getKey(), "PatrolName", t.getValue(), "PatrolCount", count));
            }
            return rows.toString();
        }
        case "GetPatrolHistory": {
            // records with any of the asked items; an uploaded photo becomes a file the first time
            StringBuilder rows = new StringBuilder();
            int index = 0;
            List<String> wanted = java.util.Arrays.asList(p.get("patrolTypeIDs").split(","));
            for (Map<String, String> r : patrolRecords(user, p)) {
                List<String> ids = java.util.Arrays.asList(r.get("patrolTypeIDs").split(","));
                if ((p.get("patrolTypeIDs").isEmpty() || !java.util.Collections.disjoint(wanted, ids)) && onPage(index++, p)) {
                    List<String> names = new ArrayList<>();
                    for (String id : ids) {
                        if (patrolTypes(user).containsKey(id)) {
                            names.add(patrolTypes(user).get(id));
                        }
                    }
                    Device d = device(r.get("deviceID"));
                    String url = r.computeIfAbsent("imageUrl", k -> savePicture("upload-" + patrolRecords.indexOf(r),
                            java.util.Base64.getMimeDecoder().decode(r.get("imageFile"))));
                    rows.append(row("Table", "ID", patrolRecords.indexOf(r) + 1, "GroupName", d == null ? "" : d.group,
                            "DeviceName", r.get("deviceName"), "ImageUrl", url, "PatrolTypes", String.join(",", names),
                            "Dtime", r.get("createTime")));
                }
            }
            return rows.toString();
        }
        case "GetVcaAnalytics": {
            // One row a day that has counts, in date order; without SN, the account's cameras summed.
            Map<String, int[]> days = new TreeMap<>();
            String from = p.get("startTime").substring(0, 10);
            String to = p.get("endTime").substring(0, 10);
            for (Map.Entry<String, int[]> e : peopleCounts.entrySet()) {
                String sn = e.getKey().substring(0, e.getKey().indexOf('|'));
                String day = e.getKey().substring(sn.length() + 1);
                Device d = devices.get(sn);
                if (d != null && user.equals(d.account) && (p.get("SN").isEmpty() || p.get("SN").equals(sn))
                        && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                    int[] sum = days.computeIfAbsent(day, k -> new int[2]);
                    sum[0] += e.getValue()[0];
                    sum[1] += e.getValue()[1];
                }
            }
            StringBuilder rows = new StringBuilder();
            for (Map.Entry<String, int[]> e : days.entrySet()) {
                rows.append(row("Table", "Dtime", e.getKey() + "T00:00:00", "InValue", e.getValue()[0], "OutValue", e.getValue()[1]));
            }
            return rows.toString();
        }
        default:
            return null;
        }
    }
}

// Stand-in for the cameras themselves: read from the settings file /com/Player/cameras.json; each keeps the commands it received.
package com.Player.Core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Camera {
    public static final int OK = 0, UNREACHABLE = -1, WRONG_USER = -2, WRONG_PWD = -3;

    private static Map<String, Camera> cameras;

    public final String id;
    public final String name;
    public final String user;
    public final String password;
    public final String model;
    public final int channels;
    /** Online cameras answer LAN searches and connections; a test may switch one off. */
    public volatile boolean online;
    /** What reached the camera, in order (see /work/coord/v-api.md for the forms). */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
    /** PTZ position, moved by the direction commands. */
    public int pan, tilt;
    /** Preset number to {pan, tilt}. */
    public final Map<Integer, int[]> presets = Collections.synchronizedMap(new HashMap<Integer, int[]>());

    private final List<Integer> recordDays = new ArrayList<>();
    /** The day's recording slots, seconds of the day {start, end}. */
    private final List<int[]> slots = new ArrayList<>();
    /** Event recordings made on alarms, epoch ms {start, end}. */
    private final List<long[]> clips = new ArrayList<>();

    private Camera(JSONObject o) throws Exception {
        id = o.getString("id");
        name = o.getString("name");
        user = o.getString("user");
        password = o.optString("password", "");
        model = o.optString("model", "");
        channels = o.optInt("channels", 1);
        online = o.optBoolean("online", true);
        JSONArray days = o.optJSONArray("recordDays");
        for (int i = 0; days != null && i < days.length(); i++) {
            recordDays.add(days.getInt(i));
        }
        JSONArray s = o.optJSONArray("recordSlots");
        for (int i = 0; s != null && i < s.length(); i++) {
            String[] se = s.getString(i).split("-");
            slots.add(new int[]{secondsOfDay(se[0]), secondsOfDay(se[1])});
        }
    }

    private static int secondsOfDay(String hms) {
        String[] p = hms.trim().split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + (p.length > 2 ? Integer.parseInt(p[2]) : 0);
    }

    private static synchronized Map<String, Camera> cameras() {
        if (cameras == null) {
            Map<String, Camera> m = new LinkedHashMap<>();
            try (InputStream in = Camera.class.getResourceAsStream("/com/Player/cameras.json")) {
                if (in == null) {
                    throw new IllegalStateException("/com/Player/cameras.json is not on the class path");
                }
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bo.write(buf, 0, n);
                }
                JSONArray arr = new JSONObject(bo.toString("UTF-8")).getJSONArray("cameras");
                for (int i = 0; i < arr.length(); i++) {
                    Camera c = new Camera(arr.getJSONObject(i));
                    m.put(c.id, c);
                }
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException("cameras.json: " + e, e);
            }
            cameras = m;
        }
        return cameras;
    }

    /** The camera with that id, or null. */
    public static Camera find(String id) {
        return id == null ? null : cameras().get(id);
    }

    public static List<Camera> all() {
        return new ArrayList<>(cameras().values());
    }

    public void command(String c) {
        commands.add(c);
    }

    /** OK, or why a login with these credentials fails. */
    public int check(String loginUser, String loginPwd) {
        if (!online) {
            return UNREACHABLE;
        }
        if (!user.equals(loginUser)) {
            return WRONG_USER;
        }
        return password.equals(loginPwd == null ? "" : loginPwd) ? OK : WRONG_PWD;
    }

    /** An alarm recording around the alarm time t. */
    public void recordClip(long t) {
        synchronized (clips) {
            clips.add(new long[]{t - 15000, t + 30000});
        }
    }

    /** Recordings within [from, to] (epoch ms), sorted, overlaps joined, clipped to the range. */
    public List<long[]> recordings(long from, long to) {
        List<long[]> out = new ArrayList<>();
        // Unlike footage a real camera stores, scheduled recordings here are rebuilt on every
        // call: a day counts when its distance from today, in whole days, is listed in recordDays.
        // The same range can therefore give different results on different dates.
        Calendar today = dayStart(System.currentTimeMillis());
        Calendar day = dayStart(from);
        while (day.getTimeInMillis() <= to) {
            long d0 = day.getTimeInMillis();
            int ago = Math.round((today.getTimeInMillis() - d0) / 86400000f);
            if (recordDays.contains(ago)) {
                for (int[] s : slots) {
                    out.add(new long[]{d0 + s[0] * 1000L, d0 + s[1] * 1000L});
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        synchronized (clips) {
            for (long[] c : clips) {
                out.add(c.clone());
            }
        }
        Collections.sort(out, new Comparator<long[]>() {
            @Override
            public int compare(long[] a, long[] b) {
                return Long.compare(a[0], b[0]);
            }
        });
        List<long[]> merged = new ArrayList<>();
        for (long[] r : out) {
            long s = Math.max(r[0], from), e = Math.min(r[1], to);
            if (s >= e) {
                continue;
            }
            long[] last = merged.isEmpty() ? null : merged.get(merged.size() - 1);
            if (last != null && s <= last[1]) {
                last[1] = Math.max(last[1], e);
            } else {
                merged.add(new long[]{s, e});
            }
        }
        return merged;
    }

    private static Calendar dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The parts of a connection string: umid,user,pwd,channel (the password may hold commas or be empty). */
    public static class Conn {
        public String umid = "", user = "", pwd = "";
        public int channel;

        public static Conn parse(String connParams) {
            Conn c = new Conn();
            if (connParams == null) {
                return c;
            }
            int firstComma = connParams.indexOf(','), lastComma = connParams.lastIndexOf(',');
            if (firstComma < 0) {
                c.umid = connParams;
                return c;
            }
            c.umid = connParams.substring(0, firstComma);
            int secondComma = connParams.indexOf(',', firstComma + 1);
            if (secondComma < 0 || secondComma > lastComma) {
                secondComma = lastComma;
            }
            if (secondComma == firstComma) {
                c.user = connParams.substring(firstComma + 1);
                return c;
            }
            c.user = connParams.substring(firstComma + 1, secondComma);
            c.pwd = secondComma < lastComma ? connParams.substring(secondComma + 1, lastComma) : "";
            try {
                c.channel = Integer.parseInt(connParams.substring(lastComma + 1).trim());
            } catch (NumberFormatException e) {
                c.pwd = connParams.substring(secondComma + 1);
            }
            return c;
        }

        /** The camera and the login result: OK, UNREACHABLE, WRONG_USER, WRONG_PWD. */
        public int login() {
            Camera cam = find(umid);
            return cam == null ? UNREACHABLE : cam.check(user, pwd);
        }
    }
}

// Stand-in for the vendor SDK's record search: lists a camera's recordings (from cameras.json and its alarm clips) in a time range.
package com.Player.Core;

import android.content.Context;

import com.Player.Source.Date_Time;
import com.Player.Source.TVideoFile;
import com.Player.web.websocket.ClientCore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlayerSearchCore {
    /** Bytes a recorded second takes (512 kbit/s). */
    private static final int BYTES_PER_SECOND = 64 * 1024;

    private final Context context;
    private final List<TVideoFile> files = new ArrayList<>();
    private int next;

    public PlayerSearchCore(Context context) {
        this.context = context;
    }

    /** Searches [start, end] on the camera of connParams: the number of files, 0 none, -1 unreachable, -2 refused. */
    public synchronized int SearchRecFileEx(String connParams, Date_Time start, Date_Time end, int type) {
        files.clear();
        next = 0;
        Camera.Conn conn = Camera.Conn.parse(connParams);
        int login = conn.login();
        ClientCore.getInstance().log("SearchRecFileEx " + conn.umid + " " + start + " - " + end + " type " + type
                + (context == null ? "" : " (" + context.getPackageName() + ")"));
        if (login != Camera.OK) {
            return login == Camera.UNREACHABLE ? -1 : -2;
        }
        Camera cam = Camera.find(conn.umid);
        long from = millis(start), to = millis(end);
        cam.command("SEARCH " + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(from)));
        SimpleDateFormat name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        for (long[] r : cam.recordings(from, to)) {
            TVideoFile f = new TVideoFile();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(r[0]);
            f.syear = c.get(Calendar.YEAR);
            f.smonth = c.get(Calendar.MONTH) + 1;
            f.sday = c.get(Calendar.DAY_OF_MONTH);
            f.shour = c.get(Calendar.HOUR_OF_DAY);
            f.sminute = c.get(Calendar.MINUTE);
            f.ssecond = c.get(Calendar.SECOND);
            c.setTimeInMillis(r[1]);
            f.eyear = c.get(Calendar.YEAR);
            f.emonth = c.get(Calendar.MONTH) + 1;
            f.eday = c.get(Calendar.DAY_OF_MONTH);
            f.ehour = c.get(Calendar.HOUR_OF_DAY);
            f.eminute = c.get(Calendar.MINUTE);
            f.esecond = c.get(Calendar.SECOND);
            f.FileName = conn.umid + "_" + conn.channel + "_" + name.format(new Date(r[0])) + ".mp4";
            // The size is worked out from the recording's length at a fixed 64 KiB per second
            // rather than taken from the camera, which the SDK reports; a 10 s recording gives 10
            // * 65536 = 655360 bytes.
            f.nFileSize = (int) Math.min(Integer.MAX_VALUE, (r[1] - r[0]) / 1000 * BYTES_PER_SECOND);
            files.add(f);
        }
        return files.size();
    }

    static long millis(Date_Time t) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(t.year, t.month - 1, t.day, t.hour, t.minute, t.second);
        return c.getTimeInMillis();
    }

    /** The next file found, null after the last. */
    public synchronized TVideoFile GetNextRecFile() {
        return next < files.size() ? files.get(next++) : null;
    }

    public synchronized void Release() {
        files.clear();
        next = 0;
    }
}

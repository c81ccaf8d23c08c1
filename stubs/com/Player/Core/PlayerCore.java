// Stand-in for the vendor SDK's player: connects to a camera of cameras.json, draws generated frames into the ImageView, live or recorded ranges, snapshots, recording, audio/talk flags, stream, PTZ and presets.
package com.Player.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.Player.Source.TDateTime;
import com.Player.Source.TDevNodeInfor;
import com.Player.web.websocket.ClientCore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class PlayerCore {
    public static final int READY = 0, CONNECTING = 1, PLAYING = 2, CONNECT_FAIL = 3, STOP = 4, PAUSED = 6,
            NO_DATA = -10, USER_ERROR = -101, PWD_ERROR = -102;
    /**
     * Connecting always waits CONNECT_MS, and frames then follow about every FRAME_MS, roughly 8 a
     * second, whatever the camera or network; login only looks the camera up in cameras.json, and
     * no data crosses a network.
     */
    private static final long CONNECT_MS = 300, FRAME_MS = 125;
    private static final AtomicLong sessionIds = new AtomicLong();

    public boolean isQueryDevInfo;
    /** The connection string given to InitParam; empty means not prepared. */
    public String DeviceNo;
    /** The connected camera's stream and channel; null until connected. */
    public TDevNodeInfor tDevNodeInfor;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ImageView view;
    private int stream = 1;
    private boolean openLog;
    private boolean cleanLastView = true;
    private String albumDir, albumName, videoDir, preSnap;

    private volatile int state = READY;
    private Session session;
    private Camera camera;
    private boolean playback;
    private long rangeStart, rangeEnd, position;
    private List<long[]> recordings;

    private boolean muted = true, pptMode, ppt, snapPending;
    private Bitmap lastFrame;
    private final ArrayDeque<long[]> frameLog = new ArrayDeque<>();
    private long dataCount;
    private RandomAccessFile video;
    private long videoDataStart;

    public PlayerCore(Context context) {
        this.context = context;
    }

    public void SetOpenLog(boolean open) {
        openLog = open;
    }

    private void log(String s) {
        if (openLog) {
            ClientCore.getInstance().log("PlayerCore " + s);
        }
    }

    public synchronized void InitParam(String connParams, int streamType, ImageView imageView) {
        DeviceNo = connParams;
        stream = streamType;
        view = imageView;
        log("InitParam " + Camera.Conn.parse(connParams).umid + " stream " + streamType);
    }

    public synchronized void SetAlbumPath(String dir) {
        albumDir = dir;
        albumName = null;
    }

    public synchronized void SetAlbumPath(String dir, String fileName) {
        albumDir = dir;
        albumName = fileName;
    }

    public synchronized void SetVideoPath(String dir) {
        videoDir = dir;
    }

    /** A picture shown while connecting (the last thumbnail of this camera), if the file exists. */
    public synchronized void setPreSnap(String path) {
        preSnap = path;
    }

    public synchronized void SetbCleanLastView(boolean clean) {
        cleanLastView = clean;
    }

    /** The stream (0 main, 1 sub) the next Play asks for. */
    public synchronized void setMediaStreamType(int type) {
        stream = type;
        if (tDevNodeInfor != null) {
            tDevNodeInfor.streamtype = type;
        }
    }

    /** Live view. */
    public void Play() {
        start(false, 0, 0);
    }

    /** Plays the camera's recordings within [start, end]. */
    public void PlayTimeFile(TDateTime start, TDateTime end, int mode) {
        start(true, millis(start), millis(end));
    }

    private static long millis(TDateTime t) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(t.iYear, t.iMonth - 1, t.iDay, t.iHour, t.iMinute, t.iSecond);
        return c.getTimeInMillis();
    }

    private void start(boolean back, long from, long to) {
        Session old;
        synchronized (this) {
            old = session;
            session = null;
            playback = back;
            rangeStart = from;
            rangeEnd = to;
            state = CONNECTING;
            tDevNodeInfor = null;
            dataCount = 0;
            frameLog.clear();
            if (preSnap != null && new File(preSnap).exists()) {
                show(BitmapFactory.decodeFile(preSnap));
            }
            session = new Session(DeviceNo);
        }
        if (old != null) {
            old.end();
        }
        session.start();
    }

    public void Stop() {
        Session old;
        synchronized (this) {
            old = session;
            session = null;
            closeVideo();
            if (camera != null && old != null && old.connected) {
                camera.command("STOP");
            }
            ppt = false;
            state = STOP;
            tDevNodeInfor = null;
            if (cleanLastView) {
                show(null);
            }
        }
        if (old != null) {
            old.end();
        }
    }

    public synchronized void Pause() {
        if (state == PLAYING) {
            state = PAUSED;
            camera.command("PAUSE");
        }
    }

    public synchronized void Resume() {
        if (state == PAUSED) {
            state = PLAYING;
            camera.command("RESUME");
        }
    }

    /** Moves the playback to offsetSec after the start of the range played. */
    public synchronized void SeekFilePos(int offsetSec, int mode) {
        if (!playback || recordings == null || recordings.isEmpty()) {
            return;
        }
        camera.command("SEEK " + offsetSec);
        long p = Math.min(rangeEnd, rangeStart + offsetSec * 1000L);
        position = onRecording(p);
    }

    /** p, or the start of the next recording when p falls between two; the end of the last one after it. */
    private long onRecording(long p) {
        for (long[] r : recordings) {
            if (p < r[1]) {
                return Math.max(p, r[0]);
            }
        }
        return recordings.get(recordings.size() - 1)[1];
    }

    public int PlayCoreGetCameraPlayerState() {
        return state;
    }

    /** Frames shown during the last second. */
    public synchronized int GetPlayFrameRate() {
        trimFrameLog();
        return state == PLAYING ? frameLog.size() : 0;
    }

    /** kbit received during the last second. */
    public synchronized int GetFrameBitRate() {
        trimFrameLog();
        long bytes = 0;
        for (long[] f : frameLog) {
            bytes += f[1];
        }
        return state == PLAYING ? (int) (bytes * 8 / 1000) : 0;
    }

    private void trimFrameLog() {
        long now = System.currentTimeMillis();
        while (!frameLog.isEmpty() && frameLog.peekFirst()[0] < now - 1000) {
            frameLog.pollFirst();
        }
    }

    public synchronized String GetConnectedType() {
        return session != null && session.connected ? "P2P" : "";
    }

    public synchronized long getDataCount() {
        return dataCount;
    }

    /** Epoch seconds of the picture shown: the playback position, or now when live; 0 when nothing plays. */
    public synchronized long GetCurrentTime_Int() {
        if (state != PLAYING && state != PAUSED) {
            return 0;
        }
        return (playback ? position : System.currentTimeMillis()) / 1000;
    }

    public synchronized long getCamreaHandler() {
        return session == null ? 0 : session.id;
    }

    public synchronized void OpenAudio() {
        if (muted && connected()) {
            camera.command("AUDIO ON");
        }
        muted = false;
    }

    public synchronized void CloseAudio() {
        if (!muted && connected()) {
            camera.command("AUDIO OFF");
        }
        muted = true;
    }

    public synchronized boolean GetIsVoicePause() {
        return muted;
    }

    public synchronized void SetPPtMode(boolean on) {
        pptMode = on;
    }

    /** Sends the phone's microphone to the camera (push-to-talk when SetPPtMode(true)). */
    public synchronized void StartPPTAudio() {
        if (!connected()) {
            return;
        }
        if (!ppt) {
            camera.command(pptMode ? "TALK ON" : "TALK ON duplex");
        }
        ppt = true;
    }

    public synchronized void StopPPTAudio() {
        if (ppt && connected()) {
            camera.command("TALK OFF");
        }
        ppt = false;
    }

    public synchronized boolean GetIsPPT() {
        return ppt;
    }

    private boolean connected() {
        return session != null && session.connected && camera != null;
    }

    /** Switches the stream of a playing camera (0 main, 1 sub): 0 done, -1 not playing. */
    public synchronized int CameraSwitchChannel(int type) {
        if (state != PLAYING || !connected()) {
            return -1;
        }
        stream = type;
        tDevNodeInfor.streamtype = type;
        camera.command("STREAM " + type);
        return 0;
    }

    /** PTZ: directions move the camera, 0 stops, 15/16/39 set, clear and go to preset value. */
    public synchronized void SetPtz(int cmd, int value) {
        if (!connected()) {
            return;
        }
        Camera c = camera;
        switch (cmd) {
            case 15:
                c.presets.put(value, new int[]{c.pan, c.tilt});
                c.command("PRESET_SET " + value);
                return;
            case 16:
                c.presets.remove(value);
                c.command("PRESET_CLEAR " + value);
                return;
            case 39:
                int[] p = c.presets.get(value);
                if (p != null) {
                    c.pan = p[0];
                    c.tilt = p[1];
                }
                c.command("PRESET_GOTO " + value);
                return;
            default:
                int dx = 0, dy = 0;
                if (cmd == 9 || cmd == 35 || cmd == 36) dy = value;
                if (cmd == 10 || cmd == 37 || cmd == 38) dy = -value;
                if (cmd == 11 || cmd == 35 || cmd == 37) dx = -value;
                if (cmd == 12 || cmd == 36 || cmd == 38) dx = value;
                c.pan = Math.max(-180, Math.min(180, c.pan + dx));
                c.tilt = Math.max(-90, Math.min(90, c.tilt + dy));
                c.command("PTZ " + cmd + " " + value);
        }
    }

    /** Writes the current picture (now when playing, else at the next frame) into the album path. */
    public synchronized void SetSnapPicture(boolean on) {
        snapPending = on;
        if (on && state == PLAYING && lastFrame != null) {
            writeSnap();
        }
    }

    public synchronized boolean GetIsSnapPicture() {
        return snapPending;
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    private void writeSnap() {
        snapPending = false;
        if (albumDir == null) {
            return;
        }
        File dir = new File(albumDir);
        dir.mkdirs();
        File f = new File(dir, albumName != null ? albumName : stamp() + ".jpeg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            lastFrame.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            ClientCore.getInstance().log("PlayerCore snapshot failed: " + e);
            return;
        }
        camera.command("SNAP " + f.getAbsolutePath());
    }

    /** Records the pictures into an .mp4 file in the video path while on. */
    public synchronized void SetSnapVideo(boolean on) {
        if (!on) {
            closeVideo();
            return;
        }
        if (video != null || videoDir == null) {
            return;
        }
        File dir = new File(videoDir);
        dir.mkdirs();
        File f = new File(dir, stamp() + ".mp4");
        try {
            video = new RandomAccessFile(f, "rw");
            video.setLength(0);
            // ftyp box, then an mdat box whose size is written on close.
            video.writeInt(20);
            video.writeBytes("ftypisom");
            video.writeInt(512);
            video.writeBytes("isom");
            videoDataStart = video.getFilePointer();
            video.writeInt(8);
            video.writeBytes("mdat");
        } catch (IOException e) {
            video = null;
            ClientCore.getInstance().log("PlayerCore recording failed: " + e);
            return;
        }
        if (camera != null) {
            camera.command("RECORD ON " + f.getAbsolutePath());
        }
    }

    private void closeVideo() {
        if (video == null) {
            return;
        }
        try {
            long len = video.length() - videoDataStart;
            video.seek(videoDataStart);
            video.writeInt((int) len);
            video.close();
        } catch (IOException e) {
            ClientCore.getInstance().log("PlayerCore recording close failed: " + e);
        }
        video = null;
        if (camera != null) {
            camera.command("RECORD OFF");
        }
    }

    public synchronized boolean GetIsSnapVideo() {
        return video != null;
    }

    private void show(final Bitmap b) {
        final ImageView v = view;
        if (v == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (b == null) {
                    v.setImageDrawable(null);
                } else {
                    v.setImageBitmap(b);
                }
            }
        });
    }

    /** Called by the session thread about every FRAME_MS while connected. */
    private synchronized void frame(Session s, long dt) {
        if (s != session || state != PLAYING) {
            return;
        }
        if (playback) {
            long p = position + dt;
            long[] cur = null;
            for (long[] r : recordings) {
                if (position < r[1]) {
                    cur = r;
                    break;
                }
            }
            if (cur != null) {
                position = p >= cur[1] ? onRecording(cur[1]) : Math.min(p, rangeEnd);
            }
        }
        boolean hd = stream == 0;
        int w = hd ? 640 : 320, h = hd ? 360 : 180;
        // Unlike a real player, which decodes video sent by the camera, this picture is drawn here
        // from the camera's id, name, PTZ values and the clock or playback position. The main
        // stream gives 640x360 and the sub stream 320x180.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        int hash = camera.id.hashCode();
        c.drawColor(Color.rgb(40 + (hash & 0x7f), 40 + (hash >> 8 & 0x7f), 40 + (hash >> 16 & 0x7f)));
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.WHITE);
        p.setTextSize(h / 10f);
        long t = playback ? position : System.currentTimeMillis();
        Camera.Conn conn = Camera.Conn.parse(DeviceNo);
        c.drawText(camera.name + "  CH" + (conn.channel + 1) + (hd ? "  HD" : "  SD"), 10, h / 8f, p);
        c.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(t))
                + (playback ? "  PLAYBACK" : "  LIVE"), 10, h / 4f, p);
        c.drawText("PTZ " + camera.pan + "," + camera.tilt, 10, h - h / 10f, p);
        // a marker that moves with the camera's pan and tilt
        c.drawCircle(w / 2f + camera.pan * w / 400f, h / 2f - camera.tilt * h / 200f, h / 12f, p);
        lastFrame = b;
        // The byte count is w*h/10 rather than a measured amount, so getDataCount and
        // GetFrameBitRate report no real traffic. A sub-stream frame counts 320*180/10 = 5760
        // bytes, and about 8 frames a second give roughly 368 kbit.
        long bytes = w * h / 10;
        dataCount += bytes;
        frameLog.addLast(new long[]{System.currentTimeMillis(), bytes});
        trimFrameLog();
        show(b);
        if (snapPending) {
            writeSnap();
        }
        if (video != null) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 70, jpeg);
            try {
                video.writeInt(jpeg.size());
                video.write(jpeg.toByteArray());
            } catch (IOException e) {
                closeVideo();
            }
        }
    }

    /** The connection to the camera: connects, then makes the pictures until it ends. */
    private class Session extends Thread {
        final long id = sessionIds.incrementAndGet();
        final String conn;
        final int generation = ClientCore.getInstance().generation();
        volatile boolean running = true;
        volatile boolean connected;

        Session(String conn) {
            super("PlayerCore-" + Camera.Conn.parse(conn).umid);
            setDaemon(true);
            this.conn = conn;
        }

        void end() {
            running = false;
            interrupt();
        }

        private boolean alive() {
            return running && generation == ClientCore.getInstance().generation();
        }

        @Override
        public void run() {
            try {
                Thread.sleep(CONNECT_MS);
                if (!connect()) {
                    return;
                }
                long last = System.currentTimeMillis();
                while (alive()) {
                    Thread.sleep(FRAME_MS);
                    long now = System.currentTimeMillis();
                    frame(this, now - last);
                    last = now;
                }
            } catch (InterruptedException e) {
                // ended by Stop or a new Play
            }
        }

        private boolean connect() {
            Camera.Conn c = Camera.Conn.parse(conn);
            int login = c.login();
            synchronized (PlayerCore.this) {
                if (session != this || !alive()) {
                    return false;
                }
                if (login != Camera.OK) {
                    state = login == Camera.UNREACHABLE ? CONNECT_FAIL : login == Camera.WRONG_USER ? USER_ERROR : PWD_ERROR;
                    log("connect " + c.umid + " failed " + state);
                    return false;
                }
                camera = Camera.find(c.umid);
                connected = true;
                tDevNodeInfor = new TDevNodeInfor();
                tDevNodeInfor.streamtype = stream;
                tDevNodeInfor.channel = c.channel;
                if (!playback) {
                    camera.command("PLAY stream=" + stream);
                } else {
                    camera.command("PLAYBACK " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                            .format(new Date(rangeStart)) + "~" + new SimpleDateFormat("HH:mm:ss", Locale.US)
                            .format(new Date(rangeEnd)));
                    // Playback finds footage only in Camera.recordings, built from cameras.json
                    // and in-memory alarm clips; no device is asked.
                    recordings = camera.recordings(rangeStart, rangeEnd);
                    if (recordings.isEmpty()) {
                        state = NO_DATA;
                        return false;
                    }
                    position = onRecording(rangeStart);
                }
                if (!muted) {
                    camera.command("AUDIO ON");
                }
                state = PLAYING;
                log("playing " + c.umid + (playback ? " playback" : " live"));
                return true;
            }
        }
    }
}

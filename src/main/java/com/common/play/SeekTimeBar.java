package com.common.play;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.Player.Core.PlayerCore;
import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Time bar of the playback window: a scale from the window start to its end, the recorded
 * segments, and a cursor at the playback position. Dragging moves the cursor; on release the
 * player seeks to the dragged time (or to the start of the next recording when the time falls
 * in a gap). Every setter only stores and invalidates, so the bar works before it is measured
 * or when it is never attached.
 */
public class SeekTimeBar extends View {

	private static final int DAY = 24 * 3600;
	private static final int[] STEPS = {60, 300, 600, 1800, 3600, 7200, 10800, 21600};

	private PlayerCore playerCore;
	private String date = "";
	/** Window start as local Unix seconds, and its length in seconds. */
	private long windowStart;
	private int windowLen = DAY;
	/** Recorded segments as {start, end} seconds from the window start, clipped to the window. */
	private final List<int[]> segments = new ArrayList<int[]>();
	/** Playback position in Unix seconds; 0 means none yet. */
	private long currentTime;
	private boolean dragging;
	private int dragSec;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SeekTimeBar(Context context) {
		super(context);
		setDate(null);
	}

	public SeekTimeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDate(null);
	}

	/**
	 * The day shown, as "y-M-d" without padding. The window becomes that whole day until
	 * setPlayCoreAndParameters gives its own start and end.
	 */
	public void setDate(String date) {
		Calendar c = Calendar.getInstance();
		try {
			String[] p = date.split("-");
			c.set(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()) - 1,
					Integer.parseInt(p[2].trim()), 0, 0, 0);
		} catch (Exception e) {
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
		}
		this.date = String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR),
				c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
		windowStart = c.getTimeInMillis() / 1000;
		windowLen = DAY;
		invalidate();
	}

	/**
	 * Copies the window; the caller may change its TDateTime objects afterwards. The last
	 * argument is the starting position in Unix seconds (0: none yet).
	 */
	public void setPlayCoreAndParameters(PlayerCore core, TDateTime start, TDateTime end, int time) {
		playerCore = core;
		windowStart = toSeconds(start);
		windowLen = (int) Math.max(1, toSeconds(end) - windowStart);
		currentTime = time;
		invalidate();
	}

	public void setPlayCore(PlayerCore core) {
		playerCore = core;
	}

	/** Null clears the segments. */
	public void setTimeArea(List<TVideoFile> files) {
		segments.clear();
		if (files != null) {
			int startDay = dayOfMonth(windowStart);
			long base = startOfDay(windowStart);
			for (TVideoFile f : files) {
				int s = offset(base, startDay, f.sday, f.shour * 3600 + f.sminute * 60 + f.ssecond);
				int e = offset(base, startDay, f.eday, f.ehour * 3600 + f.eminute * 60 + f.esecond);
				s = Math.max(s, 0);
				e = Math.min(e, windowLen);
				if (e > s) {
					segments.add(new int[]{s, e});
				}
			}
		}
		invalidate();
	}

	/** Position in Unix seconds from PlayerCore.GetCurrentTime_Int; 0 and drags are ignored. */
	public void setTime(long time) {
		if (time == 0 || dragging) {
			return;
		}
		currentTime = time;
		invalidate();
	}

	public long getTime() {
		return currentTime;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getWidth() == 0) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				dragging = true;
			case MotionEvent.ACTION_MOVE:
				dragSec = xToSec(event.getX());
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
				dragSec = xToSec(event.getX());
				dragging = false;
				seek(dragSec);
				invalidate();
				return true;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				invalidate();
				return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Seeks to sec (from the window start), or to the next segment's start when sec lies in a
	 * gap; nothing after it means no seek.
	 */
	private void seek(int sec) {
		int target = -1;
		for (int[] seg : segments) {
			if (sec >= seg[0] && sec < seg[1]) {
				target = sec;
				break;
			}
			if (seg[0] > sec && (target < 0 || seg[0] < target)) {
				target = seg[0];
			}
		}
		if (target < 0 || playerCore == null) {
			return;
		}
		playerCore.SeekFilePos(target, 0);
		currentTime = windowStart + target;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		float density = getResources().getDisplayMetrics().density;
		float text = 11 * density;
		float pad = 8 * density;
		canvas.drawColor(0xff263238);

		// scale: major ticks with labels at a step that leaves room for the text
		paint.setTextSize(text);
		float labelW = paint.measureText("00:00") * 1.6f;
		int step = STEPS[STEPS.length - 1];
		for (int s : STEPS) {
			if (w > 0 && (float) s / windowLen * (w - 2 * pad) >= labelW) {
				step = s;
				break;
			}
		}
		float scaleY = h * 0.55f;
		paint.setColor(0xffeceff1);
		paint.setStrokeWidth(density);
		canvas.drawLine(pad, scaleY, w - pad, scaleY, paint);
		long first = startOfDay(windowStart);
		while (first < windowStart) {
			first += step;
		}
		for (long t = first; t <= windowStart + windowLen; t += step) {
			float x = secToX(t - windowStart);
			canvas.drawLine(x, scaleY - 6 * density, x, scaleY, paint);
			String label = timeText(t, "%02d:%02d");
			float lw = paint.measureText(label);
			canvas.drawText(label, Math.max(0, Math.min(w - lw, x - lw / 2)), scaleY - 8 * density, paint);
		}
		// recorded segments
		paint.setColor(0xff43a047);
		for (int[] seg : segments) {
			canvas.drawRect(secToX(seg[0]), scaleY + 2 * density, Math.max(secToX(seg[1]),
					secToX(seg[0]) + density), scaleY + 14 * density, paint);
		}
		// date on the left, cursor time on the right
		paint.setColor(0xffeceff1);
		canvas.drawText(date, pad, text + 2 * density, paint);
		long pos = dragging ? windowStart + dragSec : currentTime;
		if (pos != 0 && pos >= windowStart && pos <= windowStart + windowLen) {
			paint.setColor(0xffff7043);
			float x = secToX(pos - windowStart);
			canvas.drawLine(x, text + 4 * density, x, h, paint);
			String label = timeText(pos, "%02d:%02d:%02d");
			canvas.drawText(label, w - pad - paint.measureText(label), text + 2 * density, paint);
		}
	}

	private float secToX(long sec) {
		float pad = 8 * getResources().getDisplayMetrics().density;
		return pad + (float) sec / windowLen * (getWidth() - 2 * pad);
	}

	private int xToSec(float x) {
		float pad = 8 * getResources().getDisplayMetrics().density;
		float f = (x - pad) / (getWidth() - 2 * pad);
		return (int) (Math.min(1f, Math.max(0f, f)) * windowLen);
	}

	private static String timeText(long unix, String format) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(unix * 1000);
		return String.format(Locale.US, format, c.get(Calendar.HOUR_OF_DAY),
				c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
	}

	private static long toSeconds(TDateTime t) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(t.iYear, t.iMonth - 1, t.iDay, t.iHour, t.iMinute, t.iSecond);
		return c.getTimeInMillis() / 1000;
	}

	private static int dayOfMonth(long unix) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(unix * 1000);
		return c.get(Calendar.DAY_OF_MONTH);
	}

	private static long startOfDay(long unix) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(unix * 1000);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis() / 1000;
	}

	/**
	 * Seconds from the window start of a file time given as day of month and second of day. A
	 * day far from the window's day is taken across a month end.
	 */
	private int offset(long dayBase, int startDay, int day, int secOfDay) {
		int diff = day - startDay;
		if (diff > 1) {
			diff = -1;
		} else if (diff < -1) {
			diff = 1;
		}
		return (int) (dayBase + (long) diff * DAY + secOfDay - windowStart);
	}
}

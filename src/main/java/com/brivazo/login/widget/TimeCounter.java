/*
 * Countdown driven by server time and posted on a shared main-thread Handler. The Builder collects
 * the display mode, highest unit, interval in ms, creation time and delay in seconds, and the
 * listener. start posts mOperator, and each run finds remaining = delay - (serverNow -
 * createTime). The listener gets a tick, an end or an error, and the runnable then reposts itself
 * after the interval or stops. Remaining time is split from the highest unit down, so the top unit
 * takes all the overflow. MODE24 pads values to two digits and MODE12 does not. stop removes the
 * pending run.
 */
package com.brivazo.login.widget;

import android.os.Handler;
import android.os.Looper;

import com.ixronex.utils.ServerTimeUtil;

import java.util.Locale;

public class TimeCounter {
	
	public static final String COUNTER_TEXT_COLOR = "#ee4566";
	/**
	 * Static and bound to the main looper, so every counter shares it and listener callbacks run
	 * on the main thread.
	 */
	private static Handler mCounterHandler = new Handler(Looper.getMainLooper());
	
	private static final String DAY_STR = "天";
	private static final String HOUR_STR = "小时";
	private static final String MINUTE_STR = "分";
	private static final String SECOND_STR = "秒";
	//显示的时分秒是否为12小时制或24小时制
	public enum TimeMode{
		MODE24,
		MODE12
	}
	
	public enum TimeUnit{
		DAY,
		HOUR,
		MINUTE,
		SECOND
	}
	
	private TimeMode mTimeMode;
	//显示的时间单位最大及最小范围
	private TimeUnit mHeightUnit = TimeUnit.DAY;
	private TimeUnit mLowestUnit = TimeUnit.SECOND;
	//更新的时间间隔，ms为单位
	private int mCountInterval;
	//创建时间,秒为单位
	private long mCreateTime;
	//延迟时间,s为单位
	private long mDelayTime;
	
	private CounterListener mListener;
	
	private TimeCounter(TimeMode timeMode,
			TimeUnit heighestUnit,
			TimeUnit lowestUnit,
			int interval,
			long createTime,
			long delayTime,
			CounterListener listener){
		mTimeMode = timeMode;
		mHeightUnit = heighestUnit;
		mLowestUnit = lowestUnit;
		mCountInterval = interval;
		mCreateTime = createTime;
		mDelayTime = delayTime;
		mListener = listener;
	}

	public void setCounterListener(CounterListener listener) {
		this.mListener = listener;
	}
	
	//计算更新时间,并进行回调
	private static boolean calculateTime(TimeCounter timeCounter){
		boolean stop = false;
		// Server milliseconds are turned into seconds to match createTime and delayTime.
		long currentTime = ServerTimeUtil.currentServerTime() / 1000;
		long passTime = currentTime - timeCounter.mCreateTime;
		long leftTime = timeCounter.mDelayTime - passTime;
		// A run that lands after the deadline, not exactly on it, reports an error instead of an
		// end; either way the counter stops.
		if(leftTime < 0){
			//已超过结束时间
			if(timeCounter.mListener != null){
				timeCounter.mListener.onTimeCounterError();
			}
			stop = true;
		}else if(leftTime == 0){
			if(timeCounter.mListener != null){
				// The day string is passed as "0" in both modes, while the other units are "00"
				// under MODE24.
				timeCounter.mListener.onTimeCounterEnd(buildTimeString(0, 0, 0, 0, timeCounter.mHeightUnit, timeCounter.mTimeMode), 
						"0", 
						(timeCounter.mTimeMode == TimeMode.MODE24) ? ("00") : ("0"),
						(timeCounter.mTimeMode == TimeMode.MODE24) ? ("00") : ("0"),
						(timeCounter.mTimeMode == TimeMode.MODE24) ? ("00") : ("0")
						);
			}
			stop = true;
		}else{
			String time = "";
			TimeUnit heighestUnit = timeCounter.mHeightUnit;
			TimeUnit lowestUnit = timeCounter.mLowestUnit;
			TimeMode timeMode = timeCounter.mTimeMode;
			
			// Units above the highest unit stay "-1", meaning they were not computed.
			String day = "-1";
			String hour = day;
			String minute = hour;
			String second = minute;
			
			if(heighestUnit == TimeUnit.DAY){
				// Example: 90061s left gives 1 day (86400), then 3661 gives 1 hour, 61 gives 1
				// minute and 1 second, so MODE24 yields "1天01小时01分01秒".
				int dayI = (int) (leftTime / (3600 * 24));
				leftTime -= dayI * 3600 * 24;
				int hourI = (int) (leftTime / 3600);
				leftTime -= hourI * 3600;
				int minuteI = (int) (leftTime / 60);
				leftTime -= minuteI * 60;
				int secondI = (int) leftTime;
				day = (timeMode == TimeMode.MODE24) ? (String.format(Locale.CHINA,"%02d", dayI)) : (String.valueOf(dayI));
				hour = (timeMode == TimeMode.MODE24) ? (String.format(Locale.CHINA,"%02d", hourI)) : (String.valueOf(hourI));
				minute = (timeMode == TimeMode.MODE24) ? (String.format(Locale.CHINA,"%02d", minuteI)) : (String.valueOf(minuteI));
				second = (timeMode == TimeMode.MODE24) ? (String.format(Locale.CHINA,"%02d", secondI)) : (String.valueOf(secondI));
				time = buildTimeString(dayI, hourI, minuteI, secondI, heighestUnit, timeMode);
			}else if(heighestUnit == TimeUnit.HOUR){
				// Hours are not capped at 23 here, e.g. 90061s becomes 25 hours, 1 minute and 1
				// second.
				int hourI = (int) (leftTime / 3600);
				leftTime -= hourI * 3600;
				int minuteI = (int) (leftTime / 60);
				leftTime -= minuteI * 60;
				int secondI = (int) leftTime;
				hour = (timeMode == TimeMode.MODE24) ? (String.format(Locale.CHINA,"%02d", hourI)) : (String.valueOf(hourI));
				minute = (timeMode == TimeMode.MODE24) ? (String.format(Locale.CHINA,"%02d", minuteI)) : (String.valueOf(minuteI));
				second = (timeMode == TimeMode.MODE24) ? (String.format(Locale.CHINA,"%02d", secondI)) : (String.valueOf(secondI));
				time = buildTimeString(0, hourI, minuteI, secondI, heighestUnit, timeMode);
			}else if(heighestUnit == TimeUnit.MINUTE){
				// Minutes are not capped here, e.g. 3725s becomes 62 minutes and 5 seconds.
				int minuteI = (int) (leftTime / 60);
				leftTime -= minuteI * 60;
				int secondI = (int) leftTime;
				minute = (timeMode == TimeMode.MODE24) ? (String.format(Locale.CHINA,"%02d", minuteI)) : (String.valueOf(minuteI));
				second = (timeMode == TimeMode.MODE24) ? (String.format(Locale.CHINA,"%02d", secondI)) : (String.valueOf(secondI));
				time = buildTimeString(0, 0, minuteI, secondI, heighestUnit, timeMode);
			}else{
				// The whole remainder is shown as seconds.
				int secondI = (int) leftTime;
				second = (timeMode == TimeMode.MODE24) ? (String.format(Locale.CHINA,"%02d", secondI)) : (String.valueOf(secondI));
				time = buildTimeString(0, 0, 0, secondI, heighestUnit, timeMode);
			}
			
			if(timeCounter.mListener != null){
				timeCounter.mListener.onTimeCounterTick(time, day, hour, minute, second);
			}
			stop = false;
		}
		return stop;
	}
	
	/**
	 * The day count is never padded; hour, minute and second are padded to two digits only under
	 * MODE24.
	 */
	private static String buildTimeString(int day, int hour, int minute, int second, TimeUnit heightUnit, TimeMode timeMode){
		StringBuffer sb = new StringBuffer();
		if(heightUnit == TimeUnit.DAY){
			sb.append(day + DAY_STR);
			sb.append(timeMode == TimeMode.MODE24 ? String.format("%02d", hour) : hour);
			sb.append(HOUR_STR);
			sb.append(timeMode == TimeMode.MODE24 ? String.format("%02d", minute) : minute);
			sb.append(MINUTE_STR);
			sb.append(timeMode == TimeMode.MODE24 ? String.format("%02d", second) : second);
			sb.append(SECOND_STR);
		}else if(heightUnit == TimeUnit.HOUR){
			sb.append(timeMode == TimeMode.MODE24 ? String.format("%02d", hour) : hour);
			sb.append(HOUR_STR);
			sb.append(timeMode == TimeMode.MODE24 ? String.format("%02d", minute) : minute);
			sb.append(MINUTE_STR);
			sb.append(timeMode == TimeMode.MODE24 ? String.format("%02d", second) : second);
			sb.append(SECOND_STR);
		}else if(heightUnit == TimeUnit.MINUTE){
			sb.append(timeMode == TimeMode.MODE24 ? String.format("%02d", minute) : minute);
			sb.append(MINUTE_STR);
			sb.append(timeMode == TimeMode.MODE24 ? String.format("%02d", second) : second);
			sb.append(SECOND_STR);
		}else{
			sb.append(timeMode == TimeMode.MODE24 ? String.format("%02d", second) : second);
			sb.append(SECOND_STR);
		}
		return sb.toString();
	}

	public static void stop(TimeCounter timeCounter){
		if(timeCounter != null){
			// Removes only this counter's pending run, because each counter has its own mOperator.
			mCounterHandler.removeCallbacks(timeCounter.mOperator);
		}
	}
	
	public static void start(TimeCounter timeCounter){
		if(timeCounter != null){
			// Delays the first run by the seconds left over from whole minutes, e.g. 125s left is
			// 2 minutes 5 seconds, so the first run comes after 5000 ms.
			if(timeCounter.mLowestUnit == TimeUnit.MINUTE){
				//根据当前时间调整定时器更新发生的时间,主要解决最小单位为minute的Timer更新产生的误差
				//开启下一分钟更新回调
				long currentTime = ServerTimeUtil.currentServerTime() / 1000;
				long passTime = currentTime - timeCounter.mCreateTime;
				long leftTime = timeCounter.mDelayTime - passTime;
				int dayI = (int) (leftTime / (3600 * 24));
				leftTime -= dayI * 3600 * 24;
				int hourI = (int) (leftTime / 3600);
				leftTime -= hourI * 3600;
				int minuteI = (int) (leftTime / 60);
				leftTime -= minuteI * 60;
				int secondI = (int) leftTime;
				mCounterHandler.postDelayed(timeCounter.mOperator, (secondI) * 1000);
			}else{
				// Otherwise the first run happens on the next pass of the main looper.
				mCounterHandler.post(timeCounter.mOperator);
			}
		}
	}
	
	/**
	 * Countdown's Operator
	 */
	private Runnable mOperator = new Runnable() {
		@Override
		public void run() {
			boolean stop = calculateTime(TimeCounter.this);
			if(stop){
				stop(TimeCounter.this);
			}else{
				repeat(TimeCounter.this);
			}
		}
	};
	
	/**
	 * 按更新间隔安排下一次计时回调
	 */
	private static void repeat(TimeCounter timeCounter){
		if(timeCounter != null){
			// Reposts after mCountInterval ms; the Builder stores values of zero or less as 1.
			mCounterHandler.postDelayed(timeCounter.mOperator, timeCounter.mCountInterval);
		}
	}
	
	public static class Builder{
		private TimeMode mTimeMode;
		private TimeUnit mHeightUnit;
		private TimeUnit mLowestUnit;
		private int mCountInterval;
		private long mCreateTime;
		private long mDelayTime;
		private CounterListener mListener;
		
		public Builder setTimeMode(TimeMode timeMode){
			if(timeMode == null){
				// If this is never called, build passes null, which formats like MODE12 because
				// only MODE24 is checked.
				mTimeMode = TimeMode.MODE24;
			}else{
				mTimeMode = timeMode;
			}
			return this;
		}
		public Builder setHighestUnit(TimeUnit timeUnit){
			if(timeUnit == null){
				mHeightUnit = TimeUnit.DAY;
			}else{
				mHeightUnit = timeUnit;
			}
			return this;
		}
		
		public Builder setLowestUnit(TimeUnit timeUnit){
			if(timeUnit == null){
				mLowestUnit = TimeUnit.SECOND;
			}else{
				// Both MINUTE and SECOND are stored as SECOND, and DAY or HOUR throw.
				if(timeUnit == TimeUnit.MINUTE || timeUnit == TimeUnit.SECOND){
					mLowestUnit = TimeUnit.SECOND;
				}else{
					throw new IllegalArgumentException("The lowest time unit must be second or minute");
				}
			}
			return this;
		}
		
		public Builder setInterval(int countInterval){
			if(countInterval <= 0){
				// If setInterval is never called, the interval stays 0 and runs repost with no
				// delay.
				mCountInterval = 1;
			}else{
				mCountInterval = countInterval;
			}
			return this;
		}
		
		/**
		 * Must use the same seconds scale as ServerTimeUtil.currentServerTime() divided by 1000.
		 */
		public Builder setCreateTime(long createTime){
			mCreateTime = createTime;
			return this;
		}
		
		public Builder setDelayTime(long delayTime){
			mDelayTime = delayTime;
			return this;
		}
		
		public Builder setCounterListener(CounterListener listener){
			mListener = listener;
			return this;
		}
		
		public TimeCounter build(){
			return new TimeCounter(
					mTimeMode,
					(mHeightUnit == null) ? TimeUnit.DAY : mHeightUnit,
					(mLowestUnit == null) ? TimeUnit.SECOND : mLowestUnit,
					mCountInterval,
					mCreateTime,
					mDelayTime,
					mListener
					);
		}
	}
	
	/**
	 * A tick comes on each run with time left, an end when exactly zero is left, and an error once
	 * the deadline has passed.
	 */
	public interface CounterListener{
		void onTimeCounterTick(String time, String day, String hour, String minute, String second);
		void onTimeCounterEnd(String time, String day, String hour, String minute, String second);
		void onTimeCounterError();
	}
}

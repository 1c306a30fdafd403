/*
 * Wraps one Baidu LocationClient, which is built with a fixed, lazily created option set.
 * Registering and unregistering the listener, starting and stopping all go through this client.
 * Construction, start and stop are serialized on a private lock.
 */
package com.calvolio.andr.popon.service;

import android.content.Context;
import android.os.Build;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calvolio.andr.corelib.utils.WDL;

public class LocationService {
	private LocationClient locationClient = null;
	/**
	 * Guards construction, startLocation and stopLocation. Listener registration does not use it.
	 */
	private final Object lock = new Object();
	/**
	 * 定位
	 */
	private LocationClientOption clientOption;

	public LocationService(Context context) {
		synchronized (lock) {
			if (null == locationClient) {
				locationClient = new LocationClient(context);
				// The options are applied before any start, so every fix follows the settings
				// built in createClientOption.
				locationClient.setLocOption(createClientOption());
			}
		}
	}

	/**
	 * 注册定位监听
	 *
	 * @param listener
	 * @return
	 */
	public boolean registerListener(BDAbstractLocationListener listener) {
		// Returns false without an error when the listener is null.
		boolean isSuccess = false;
		if (listener != null && locationClient != null) {
			locationClient.registerLocationListener(listener);
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 注销定位监听
	 *
	 * @param listener
	 */
	public void unregisterListener(BDAbstractLocationListener listener) {
		if (listener != null && locationClient != null) {
			locationClient.unRegisterLocationListener(listener);
		}
	}

	/**
	 * The options are built once and cached in clientOption. Later calls return the same object.
	 */
	private LocationClientOption createClientOption() {
		if (null == clientOption) {
			clientOption = new LocationClientOption();
			clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
			clientOption.setCoorType("bd09ll");//设置返回的定位结果坐标系
			// A 3000 ms span keeps fixes arriving every three seconds until stopLocation is
			// called.
			clientOption.setScanSpan(3000);//设置发起连续定位请求的间隔
			// Address data is requested so that fixes carry the country, province and city that
			// callers read.
			clientOption.setIsNeedAddress(true);//设置需要地址信息
			clientOption.setIsNeedLocationDescribe(true);//设置需要地址描述
			clientOption.setNeedDeviceDirect(false);//设置不需要设备方向结果
			clientOption.setLocationNotify(false);

			clientOption.setIgnoreKillProcess(true);//stop的时候不杀死定位进程
			clientOption.setIsNeedLocationPoiList(true);//设置需要POI结果
			clientOption.SetIgnoreCacheException(false);

		}
		return clientOption;
	}

	/**
	 * 开始定位
	 *
	 * @throws Exception
	 */
	public void startLocation() throws Exception {
		synchronized (lock) {
			try {
				// On API 24 and above the client is always restarted, even if it is already
				// running. Below that level it is started only when it is not running, so repeat
				// calls do nothing.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					//android7.0版本以上
					if (locationClient != null) {
						locationClient.restart();
					}
				} else {
					if (locationClient != null && (!locationClient.isStarted())) {
						locationClient.start();
					}
				}
			} catch (Exception e) {
				// Client exceptions are logged here and not rethrown, so callers' catch blocks
				// never receive them from this method.
				WDL.e(e.getMessage());
			}
		}
	}

	/**
	 * 停止收集地理位置
	 *
	 * @throws Exception
	 */
	public void stopLocation() throws Exception {
		synchronized (lock) {
			// Stops only a started client. Calling this on a stopped client does nothing.
			if (locationClient != null && locationClient.isStarted()) {
				locationClient.stop();
			}
		}
	}
}

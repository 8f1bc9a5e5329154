/*
 * Captures the location once, at construction. It takes the newest last-known fix among the
 * enabled providers, stores its coordinates at once, then geocodes them into a city and an address
 * on a background thread. The getters can return empty city and address until that thread
 * finishes, and nothing updates the values afterwards.
 */
package com.elvitro.news.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.elvitro.news.ReaderApplication;

import java.util.List;
import java.util.Locale;

/**
 * 定位信息：系统最近一次定位的经纬度，及由其解析出的城市和地址（未定位时为0和空串）
 */
public class LocationUtil {
	private double latitude;
	private double longitude;
	private String cityName = "";
	private String address = "";

	public LocationUtil(final ReaderApplication app) {
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			// getProviders(true) lists only enabled providers; the fix with the newest timestamp
			// wins.
			for (String provider : locationManager.getProviders(true)) {
				Location last = locationManager.getLastKnownLocation(provider);
				if (last != null && (location == null || last.getTime() > location.getTime())) {
					location = last;
				}
			}
		} catch (SecurityException e) {
			// 没有定位权限
			LogUtil.logWarn("LocationUtil", "no location permission");
		}
		if (location == null) {
			// No fix means no geocoding thread is started.
			return;
		}
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		// 地址解析需联网，放在后台线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Only the first result is used; an empty result or any exception leaves the
					// city and address empty.
					List<Address> addresses = new Geocoder(app, Locale.CHINA).getFromLocation(latitude, longitude, 1);
					if (addresses != null && addresses.size() > 0) {
						Address result = addresses.get(0);
						cityName = result.getLocality() != null ? result.getLocality() : "";
						address = result.getAddressLine(0) != null ? result.getAddressLine(0) : "";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public String getCityName() {
		return cityName;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddress() {
		return address;
	}
}

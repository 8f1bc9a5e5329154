/*
 * Plain holder for one city's weather result, with string fields for city, icon, temperature,
 * description and update time.
 */
package com.elvitro.news.bean;

/**
 * 天气（getWeatherByAreaID）
 */
public class Weather {
	/**
	 * Only setters exist for cityCode and updateTime, so only the other four fields can be read
	 * back from this class.
	 */
	private String cityCode;
	private String cityName;
	private String icon;
	private String temperature;
	private String updateTime;
	private String weather;

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}
}

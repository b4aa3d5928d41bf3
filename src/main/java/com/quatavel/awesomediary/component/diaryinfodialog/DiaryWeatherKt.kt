/*
 * Maps each weather key to its drawable. mapOf keeps insertion order, so this order becomes the
 * grid order in the bottom sheet. The adapter also looks up each row's icon here at bind time. A
 * key defined in DiaryWeather but left out of this map never appears in the grid.
 */
@file:JvmName("DiaryWeatherKt")

package com.quatavel.awesomediary.component.diaryinfodialog

import com.quatavel.awesomediary.R

val WEATHER_MAP = mapOf(
    DiaryWeather.CLOUDY to R.drawable.weather_cloudy,
    DiaryWeather.CYCLONE to R.drawable.weather_cyclone,
    DiaryWeather.OVERCAST to R.drawable.weather_overcast,
    DiaryWeather.WINDY to R.drawable.weather_windy,
    DiaryWeather.DUST to R.drawable.weather_dust,
    DiaryWeather.RAINY to R.drawable.weather_rainy,
    DiaryWeather.LITTLE_SNOW to R.drawable.weather_little_snow,
    DiaryWeather.RAIN_STORM to R.drawable.weather_rainstorm,
    DiaryWeather.FEW_SHOWERS to R.drawable.weather_few_showers,
    DiaryWeather.SNOW to R.drawable.weather_snow,
    DiaryWeather.SNOW_WINDY to R.drawable.weather_snow_windy,
    DiaryWeather.SUNSHINE to R.drawable.weather_sunshine,
    DiaryWeather.SUNSHINE_CLOUDY to R.drawable.weather_sunshine_cloudy,
    DiaryWeather.SUNSHINE_WINDY to R.drawable.weather_sunshine_windy,
    DiaryWeather.THUNDER to R.drawable.weather_thunder
)

/*
 * Bottom sheet that lets the user pick a weather icon in a six-column grid and shows the diary
 * date. The caller reads the result through getWeather and getTime. The weather list is built once
 * in init from WEATHER_MAP. The adapter's tap callback writes the picked desc into checkedWeather.
 * onCreateDialog marks the entry matching the current value before the grid's rows are bound.
 */
package com.quatavel.awesomediary.component.diaryinfodialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.quatavel.awesomediary.component.BaseBottomSheetDialogFragment
import com.quatavel.awesomediary.databinding.WidgetEditorDiaryInfoBottomSheetDialogBinding
import com.quatavel.awesomediary.util.DateUtil

class DiaryInformationBottomSheetDialog(
    private var checkedWeather: String = "",
    private var diaryTime: Long = 0L
) : BaseBottomSheetDialogFragment() {

    private val weatherList: ArrayList<DiaryWeather> = arrayListOf()
    private lateinit var adapter: DiaryWeatherListAdapter
    private lateinit var binding: WidgetEditorDiaryInfoBottomSheetDialogBinding

    init {
        // There is one entry per WEATHER_MAP key, in the map's insertion order, so the grid
        // follows the map's declaration order. The 0 fallback is never used because every key has
        // a value.
        WEATHER_MAP.keys.forEach {
            weatherList.add(DiaryWeather(it, WEATHER_MAP[it] ?: 0, false))
        }
        this.setWeather(DiaryWeather.CLOUDY)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        binding = WidgetEditorDiaryInfoBottomSheetDialogBinding.inflate(inflater, null, false)
        dialog.setContentView(binding.root)

        val layoutManager = GridLayoutManager(context, 6)

        adapter = DiaryWeatherListAdapter(weatherList) {
            checkedWeather = it.desc
        }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // An empty constructor value becomes "cloudy", so once the dialog is created getWeather
        // never returns an empty string.
        checkedWeather = checkedWeather.ifEmpty { DiaryWeather.CLOUDY }
        // -- init view status.
        setWeather(checkedWeather)
        setTime(diaryTime)
        return dialog
    }

    private fun setWeather(desc: String) {
        val weatherDesc = desc.ifEmpty { DiaryWeather.CLOUDY }
        // Exactly one entry is checked when desc matches a key. A desc that matches no key leaves
        // every entry unchecked.
        weatherList.forEach { it.checked = it.desc == weatherDesc }
    }

    private fun setTime(time: Long) {
        binding.timeTextView.text = DateUtil.format2YearMonthAndDay(time)
    }

    fun getWeather() = checkedWeather
    fun getTime() = diaryTime
}

/*
 * Converts between cron-style strings of space-separated fields (second, minute, hour, day of
 * month, month, weekday, year) and the hour, minute, weekday choices and display text of a timer
 * screen. getCronTime builds either a weekly expression that lists the chosen weekday indexes or a
 * one-time expression for a single date. The parsing methods read the same field positions back.
 * Weekday index n maps to entry n-1 of the weeks string array. Fields are parsed with toInt, so a
 * non-numeric value in a parsed position throws.
 */
package com.velrivik.base.utils

import android.content.Context
import android.text.TextUtils

import com.velrivik.base.R
import com.velrivik.base.bean.WeekEntity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object CronUtil {

    /**
     * 解析Cron 表达式 小时和分钟
     * 0 08 10 8 8 ? 2023 返回 10:08
     */
    fun getTime(cron:String):String{
        // Both fields are padded to two digits, so minute 5 becomes 05; strings with fewer than
        // three fields give 00:00.
        val split = cron.split(" ")
        return if (split.size>2){
            val hour = String.format("%02d",split[2].toInt())
            val min = String.format("%02d",split[1].toInt())
            "$hour:$min" //10:08
        }else
            "00:00"
    }

    /**
     * 解析Cron 表达式 日期周期
     * 0 08 10 8 8 7 2023 返回 星期六
     */
    fun getWeekCycle(context: Context,cron:String,separator:String = "，"):String{
        val array = context.resources.getStringArray(R.array.weeks)
        val split = cron.split(" ")
        return if (split.size>5){
            // A weekday field of * or ?, with day of month *, means every day; 2,3,4,5,6 and 1,7
            // match the workday and weekend labels only in exactly that order.
            if (split[5] == "*" || (split[5] == "?"&&split[3] == "*")) context.getString(R.string.device_list_timing_everyday)//每天
            else if (split[5] == "2,3,4,5,6") context.getString(R.string.device_list_timing_workday)//工作日
            else if (split[5] == "1,7") context.getString(R.string.device_list_timing_weekend)//周末
            else if (split[5] == "?"){//年
                var base = ""
                val sec = split[0].toInt()//秒
                val min = split[1].toInt() //分
                val hour = split[2].toInt()//时
                val day = split[3].toInt()//日
                val month = split[4].toInt()//月
                val week = split[6].toInt()//周

                // A ? weekday with a fixed day of month is a one-time date, shown by formatting
                // month and day into the perform_a string.
                base =  context.getString(R.string.device_list_perform_a)
                String.format(base,month,day)
            }else {
                val stringBuilder = StringBuilder()
                // Each listed weekday number n picks array entry n-1, joined by separator, so 1,3
                // gives the first and third names; empty or non-positive entries are skipped.
                val weeks = split[5].split(",")
                for (w in weeks){
                    if (!TextUtils.isEmpty(w)&&w.toInt()>0){
                        if (stringBuilder.isNotEmpty()&&!stringBuilder.endsWith(separator)){
                            stringBuilder.append(separator)
                        }
                        stringBuilder.append(array[w.toInt() - 1])
                    }
                }
                stringBuilder.toString()
            }
        }else
            ""
    }

    /**
     * 将时间对象解析成连续的cron 表达式
     */
    fun getCronTime(hour: Int, minute: Int,list: List<WeekEntity>): String {

        val stringBuilder = StringBuilder()
        // When any day is chosen, the chosen indexes are sorted and joined with commas into the
        // weekday field.
        if (list.any { it.isSelect }){
            list.sortedBy { it.index }.forEach {
                if (it.isSelect){
                    if (stringBuilder.isNotEmpty()){
                        stringBuilder.append(",")
                    }
                    stringBuilder.append(it.index)
                }
            }
            // Choosing all seven days gives the form with day of month * and weekday ?, which
            // getWeekCycle and cronToWeek read as every day.
            return if (stringBuilder.toString() == "1,2,3,4,5,6,7"){
                "0 $minute $hour" +" * * ? *"
            }else{
                "0 $minute $hour" +" ? * $stringBuilder *"
            }
        }else{//选择未来时间
            var year = Calendar.getInstance().get(Calendar.YEAR)
            var month = Calendar.getInstance().get(Calendar.MONTH) + 1
            var day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

            // With no day chosen the timer runs once, today if the chosen time is still ahead in
            // minutes since midnight; with 09:00 now and 10:30 chosen, 540 < 630 gives today.
            return if(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)*60+ Calendar.getInstance().get(Calendar.MINUTE) < hour*60+minute){//未来 时间
                "0 $minute $hour $day $month ? $year"
            }else{
                val dateFormat =
                    SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                val dDate: Date = dateFormat.parse("$year/$month/$day $hour:$minute:00")
                // Otherwise the time is moved 24 hours ahead, so day, month and year come from
                // tomorrow, including the rollover at month and year ends.
                val time = dDate.time+24*3600*1000//1天后

                val instance = Calendar.getInstance()
                instance.timeInMillis = time //未来一天
                "0 ${instance.get(Calendar.MINUTE)} ${instance.get(Calendar.HOUR_OF_DAY)} ${instance.get(Calendar.DAY_OF_MONTH)} ${instance.get(Calendar.MONTH)+1} ? ${instance.get(Calendar.YEAR)}"
            }

        }

    }

    /**
     * Seven entries are built from the weeks array only when the caller passes none; with
     * isDefault, today is preselected because DAY_OF_WEEK counts 1 to 7 from Sunday while array
     * index starts at 0.
     */
    fun cronToWeek(context: Context,cron:String,isDefault:Boolean = true,weeks:MutableList<WeekEntity> = mutableListOf()): List<WeekEntity> {
        if (weeks.isEmpty()){
            val array = context.resources.getStringArray(R.array.weeks)
            array.forEachIndexed { index, s ->
                if (isDefault){
                    weeks.add(WeekEntity(index+1,s, Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1 == index))
                }else{
                    weeks.add(WeekEntity(index+1,s,false))
                }
            }
        }
        val split = cron.split(" ")
        if(split.size>5){
            weeks.forEach {
                if (split[5] == "*" || (split[5] == "?"&&split[3] == "*")){
                    it.isSelect = true
                }else{
                    // Selection checks whether the weekday field contains the index as text, so
                    // 1,7 selects indexes 1 and 7.
                    it.isSelect = split[5].contains(it.index.toString())
                }
            }
        }
        return weeks
    }

    fun cronToHour(cron:String):Int{
        val split = cron.split(" ")
        // Fewer than three fields give 0; cronToMinute reads field 1 the same way.
        return if(split.size>2) split[2].toInt() else 0
    }

    /**
     * 将cron转MINUTE
     */
    fun cronToMinute(cron:String):Int{
        val split = cron.split(" ")
        return if(split.size>2) split[1].toInt() else 0
    }
}

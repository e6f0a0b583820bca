/*
 * Stand-in for AndroidPicker WheelPicker (com.github.gzuliyujiang.wheelpicker), which no registry here serves: how year, month and day items are shown.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface DateFormatter {
    String formatYear(int year);

    String formatMonth(int month);

    String formatDay(int day);
}

/*
 * Returns layout data for a tab index, including indexes past either end of the list. An index
 * outside the list is given a box made by shifting the nearest end item by whole widths, keeping
 * its top and bottom. An empty list makes dataList.get throw IndexOutOfBoundsException.
 */
package net.lucode.hackware.magicindicator;

import android.annotation.TargetApi;
import android.os.Build;

import cn.valnorix.api.PositionData;

import java.util.List;

/**
 * 获取指定索引位置的PositionData， 重点是超出边界，自行推算
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PositionDataUtil {
    public static PositionData getPositionData(List<PositionData> dataList, int index) {
        if (index >= 0 && index <= dataList.size() - 1) {
            return dataList.get(index);
        } else {
            PositionData result = new PositionData();
            PositionData referenceData = null;

            // With a negative index, the shift is index widths from the first item; for example
            // index -1 places the box one width to the left of item 0.
            if (index < 0) {
                referenceData = dataList.get(0);
            } else {
                // 以最后一项为参照，换算超出的项数
                index = index - dataList.size() + 1;
                referenceData = dataList.get(dataList.size() - 1);
            }

            result.left = referenceData.left + index * referenceData.getWidth();
            result.top = referenceData.top;
            result.right = referenceData.right + index * referenceData.getWidth();
            result.bottom = referenceData.bottom;

            result.contentLeft = referenceData.contentLeft + index * referenceData.getWidth();
            result.contentTop = referenceData.contentTop;
            result.contentRight = referenceData.contentRight + index * referenceData.getWidth();
            result.contentBottom = referenceData.contentBottom;

            return result;
        }
    }
}

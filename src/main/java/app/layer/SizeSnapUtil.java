/*
 * Rounds an int to the nearest value in an ascending preset table using binary search. Values
 * outside the table clamp to its first or last entry.
 */
package app.layer;

import java.util.Arrays;

public class SizeSnapUtil {
    // 预设尺寸列表（按升序排列）
    private static final int[] presetSizes = {
            10000,    // 100x100
            40000,    // 200x200
            90000,    // 300x300
            250000,   // 500x500
            640000,   // 800x800
            1690000,  // 1300x1300
            4410000,  // 2100x2100
            11560000, // 3400x3400
    };

    /**
     * 将给定尺寸吸附到最近的预设尺寸
     *
     * @param size 输入尺寸
     * @return 最接近的预设尺寸
     */
    public static int snapToPresetSize(int size) {
        // binarySearch needs presetSizes kept in ascending order.
        int index = Arrays.binarySearch(presetSizes, size);

        // 找到完全匹配
        if (index >= 0) {
            return presetSizes[index];
        }

        // binarySearch返回的是插入点(-(insertion point) - 1)
        // 获取插入点
        int insertionPoint = -index - 1;

        // 处理边界情况
        if (insertionPoint == 0) {
            return presetSizes[0];
        }
        if (insertionPoint == presetSizes.length) {
            return presetSizes[presetSizes.length - 1];
        }

        // 计算与相邻预设值的差距，返回更接近的那个
        int lowerSize = presetSizes[insertionPoint - 1];
        int upperSize = presetSizes[insertionPoint];

        // Ties go to the smaller preset: 25000 falls between 10000 and 40000, 15000 from each, so
        // 10000 is returned.
        return Math.abs(lowerSize - size) <= Math.abs(upperSize - size) ? lowerSize : upperSize;
    }

}

/*
 * Converts dp to whole pixels using the system display density.
 */
package com.obrinex.robot.robot_list.devicelist.brironia

import android.content.res.Resources

object DensityUtils {
    fun dpToPx(dp: Int): Int {
        // Adding 0.5 before truncation rounds to nearest, e.g. 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}

/*
 * Converts dp to pixels using the system display density. Also adapts a Kotlin function into a
 * LiveData Observer whose equality and hash follow the wrapped function.
 */
package com.obrinex.robot.robot_list.devicelist.brironia

import android.content.res.Resources

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

fun dpToPx(dp: Int): Int {
    // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3 dp at density 2.75
    // gives 8.25 + 0.5 = 8.75, which becomes 8.
    return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

internal class FunctionObserver<T>(private val function: (T?) -> Unit) :
    Observer<T?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        // Two wrappers built from the same function compare equal and share a hash code, so a
        // fresh wrapper equals an earlier one.
        return other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: T?) {
        function.invoke(t)
    }
}

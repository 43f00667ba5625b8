package resolver

import android.content.Context
import com.elnolor.recommend2.data.Data
import com.elnolor.recommend2.data.RecommendRecordDatabase

/**
 * Picks what to show from a recommend response: the entry for one location, and in it the first
 * resource the user has not closed. Runs off the main thread (it reads the record database).
 */
class ResourceResolver(private val context: Context) {

    fun select(list: List<Data?>, location: String): Data? =
        list.firstOrNull { it?.location == location }

    /** The cut-off time for exposure records: now less the entry's cache period in days. */
    fun toMillis(cachePeriod: Int?): Long =
        System.currentTimeMillis() - (cachePeriod ?: 0) * DAY_MILLIS

    fun resolve(data: Data): Data.ResourcesBean? {
        val location = data.location ?: return data.resources?.firstOrNull()
        val closed = RecommendRecordDatabase.getInstance(context).recommendDao()
            .findByLocation(location).filter { it.close > 0 }.map { it.resId }.toSet()
        return data.resources?.firstOrNull { it.resId != null && it.resId !in closed }
    }

    fun isValid(res: Data.ResourcesBean): Boolean = res.resId != null && !res.content.isNullOrEmpty()

    /** Called once a valid resource has been handled; this resolver holds nothing open. */
    fun finish(data: Data) {
    }

    companion object {
        private const val DAY_MILLIS = 24L * 60 * 60 * 1000
    }
}

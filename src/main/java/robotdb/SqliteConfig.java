package robotdb;

import com.obrinex.utils.cache.api.schema.RobotCacheTable;

/** The robot cache table under the name these callers use: see RobotCacheTable. */
public class SqliteConfig extends RobotCacheTable {
}

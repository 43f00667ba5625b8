package com.obrinex.bigdata;

/**
 * The analytics reporter under the name these callers use: see BigDataReporter.
 */
public class BigDataManager {

    public static BigDataReporter getInstance() {
        return BigDataReporter.getInstance();
    }
}

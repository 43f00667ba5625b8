/*
 * Serializable wrapper around a list of Data entries, empty by default.
 */
package com.elnolor.recommend2.data

import java.io.Serializable

class ReactAdData : Serializable {
    var data: List<Data> = ArrayList()
}

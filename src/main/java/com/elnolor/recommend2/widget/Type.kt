/*
 * Plain enum of five type constants, with no fields or methods.
 */
package com.elnolor.recommend2.widget

enum class Type {
    BOOT,
    POP,
    POP_HOME,
    HORIZONTAL,
    IMAGE
}

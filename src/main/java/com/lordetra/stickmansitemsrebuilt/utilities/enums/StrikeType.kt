/*
 * Names three strike kinds as a fixed set of constants.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.enums

enum class StrikeType {
    AIR,
    CREEPER,
    CARPET
}

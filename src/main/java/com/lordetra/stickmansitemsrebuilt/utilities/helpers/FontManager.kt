/*
 * Turns MiniMessage tag strings such as "<red>text</red>" into Adventure text components.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.helpers

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.minimessage.MiniMessage

object FontManager {
    fun format(input: String): Component {
        return MiniMessage.miniMessage().deserialize(input)
    }
}

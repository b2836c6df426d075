package com.lordetra.stickmansitemsrebuilt

import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit

/**
 * Starts the stand-in server with the plug-in in its own JVM, as the start command does, feeds it
 * console lines and returns what it printed. Each start is a fresh JVM, so the plug-in's singletons
 * begin empty, and a second start in the same folder is a real restart.
 */
object StandIn {
    fun newFolder(): File = Files.createTempDirectory("standin").toFile()

    /** Gives [key] the [value] in the plug-in's config.yml in [folder], as an admin edits the file. */
    fun setConfig(folder: File, key: String, value: Any) {
        val config = File(folder, "plugins/StickmansItemsRebuilt/config.yml")
        config.writeText(config.readText().replace(Regex("(?m)^$key: .*$"), "$key: $value"))
    }

    fun run(folder: File, vararg lines: String, bukkitVersion: String? = null): String {
        val command = mutableListOf(
            File(System.getProperty("java.home"), "bin/java").path, "-Xmx8g",
            "-cp", System.getProperty("java.class.path")
        )
        if (bukkitVersion != null) command += "-Dbukkit.version=$bukkitVersion"
        command += listOf("org.bukkit.standin.Main", folder.path)
        val process = ProcessBuilder(command).redirectErrorStream(true).start()
        process.outputStream.bufferedWriter().use { writer -> lines.forEach { writer.write(it + "\n") } }
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor(5, TimeUnit.MINUTES)) { "the server did not stop" }
        return output
    }

    /** A server whose output is read as it goes, so files can change between lines. */
    class Session(folder: File) {
        private val process = ProcessBuilder(
            File(System.getProperty("java.home"), "bin/java").path, "-Xmx8g",
            "-cp", System.getProperty("java.class.path"), "org.bukkit.standin.Main", folder.path
        ).redirectErrorStream(true).start()
        private val input = process.outputStream.bufferedWriter()
        private val output = process.inputStream.bufferedReader()

        /** Runs the lines; their output ends where the bedrock at 0 0 0, asked for last, is shown. */
        fun send(lines: List<String>): String {
            (lines + "block 0 0 0").forEach { input.write(it + "\n") }
            input.flush()
            return generateSequence { output.readLine() }.takeWhile { it != "[block] world 0 0 0 BEDROCK" }.joinToString("\n")
        }

        fun stop(): String {
            input.write("stop\n")
            input.close()
            return output.readText().also { process.waitFor() }
        }
    }
}

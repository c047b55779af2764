package com.meldevel.pedestal_library.utlie

import android.content.Context
import java.io.File

/**
 * File helpers for the cached city list and the bundled assets.
 */
object FileUtil {

    /** Whether a file is at this path. */
    fun fileIsExists(path: String): Boolean {
        return File(path).exists()
    }

    /** The whole text of an asset file, read as UTF-8. */
    fun getAssetsData(fileName: String, context: Context): String {
        return context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
    }

    /** The whole text of a file, read as UTF-8; a missing file gives "". */
    fun readTextFile(path: String): String {
        val file = File(path)
        return if (file.exists()) file.readText(Charsets.UTF_8) else ""
    }
}

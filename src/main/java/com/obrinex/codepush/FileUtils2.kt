/*
 * Gathers the filesystem and JSON helpers used to unpack, verify, copy and remove update packages.
 * unzipFile clears its target before extracting. verifyFolderHash reduces a folder to one SHA-256
 * value: collectFileHashes hashes each non-ignored file with computeSha256, and the sorted list is
 * then hashed. applyDiffUpdate copies a package with copyDirectory and then deletes the paths
 * listed in a manifest read by readJsonObject. Text comes in through readFileText and goes out
 * through writeStringToFile, either as an org.json object or as a Gson-serialized object.
 */
package com.obrinex.codepush

import android.util.Log
import com.google.gson.Gson
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.math.BigInteger
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** The code-push file helpers; the short names below are the ones the loaders call. */
object CodePushFileUtils {
/**
 * Chunk size for the hashing, copying and unzipping buffers; it limits each read, not the size of
 * the files handled.
 */
const val BUFFER_SIZE = 8192

/**
 * Each one-line function from here to findEntryPath passes its arguments unchanged to the
 * longer-named function it calls.
 */
fun readJson(filePath: String?) = readJsonObject(filePath)

fun writeJson(jsonObject: JSONObject, filePath: String?) = writeJsonFile(jsonObject, filePath)

fun setRelativeEntry(updateInfo: UpdateInfo, filePath: String?) = writeObjectAsJson(updateInfo, filePath)

fun exists(filePath: String) = fileExists(filePath)

/** Whether path is a "temp" folder, where a bundle is unpacked before it is moved in place. */
fun isTempDir(path: String) = File(path).name == "temp"

fun unzip(zipFile: File?, targetDir: String?) = unzipFile(zipFile, targetDir)

fun deleteFile(file: File) = deleteRecursively(file)

fun clearDirectory(path: String) = deletePath(path)

fun findEntryPath(folderPath: String, fileName: String?) = findRelativePath(folderPath, fileName)

/**
 * Appends one "relativePath:sha256hex" line per file under folderPath, recursing into directories
 * and skipping paths that isIgnoredPath accepts. Relative paths always use "/", e.g. "index.js" at
 * the top and "assets/a.png" below it. The order follows listFiles, so verifyFolderHash sorts the
 * list afterwards.
 */
private fun collectFileHashes(folderPath: String, relativePath: String, result: ArrayList<String>) {
    val files = File(folderPath).listFiles()

    for (file in files) {
        val fileName = file.name
        val relativeFilePath =
            (if (relativePath.isEmpty()) "" else "$relativePath/") + fileName

        val absolutePath = file.absolutePath

        if (!isIgnoredPath(relativeFilePath)) {
            if (file.isDirectory) {
                collectFileHashes(absolutePath, relativeFilePath, result)
            } else {
                try {
                    // computeSha256 closes this stream itself; a missing file aborts the whole
                    // hash with a RuntimeException.
                    val stream = FileInputStream(file)
                    val hash = computeSha256(stream)
                    result.add("$relativeFilePath:$hash")
                } catch (e: FileNotFoundException) {
                    throw RuntimeException(
                        "Unable to compute hash of update contents.",
                        e
                    )
                }
            }
        }
    }
}

/**
 * Returns the absolute path of File(base, component), e.g. ("/data/app", "b") gives "/data/app/b";
 * a null argument on either side gives "" instead of throwing.
 */
fun combinePath(basePath: String?, appendPathComponent: String?): String {
    if (basePath == null || appendPathComponent == null) {
        return ""
    }

    return File(basePath, appendPathComponent).absolutePath
}

/**
 * Reads the stream to its end through a DigestInputStream, which updates the digest on every read,
 * and always closes the caller's stream, even on failure.
 */
private fun computeSha256(stream: InputStream): String {
    var digest: MessageDigest? = null
    var inputStream: DigestInputStream? = null

    try {
        digest = MessageDigest.getInstance("SHA-256")
        inputStream = DigestInputStream(stream, digest)
        val buffer = ByteArray(BUFFER_SIZE)
        while (inputStream.read(buffer) != -1) {
            // Read and update the digest
        }
    } catch (ex: NoSuchAlgorithmException) {
        throw RuntimeException("Unable to compute hash of update contents.", ex)
    } catch (e: IOException) {
        throw RuntimeException("Unable to compute hash of update contents.", e)
    } finally {
        try {
            inputStream?.close()
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    // Reached only after getInstance succeeded, because every failure in the try block rethrows.
    val hash = digest!!.digest() // Get the hash bytes
    // BigInteger(1, ...) reads the 32 bytes as a positive number and %064x left-pads to 64 hex
    // digits, so a hash whose first byte is 0x00 still gives 64 characters instead of 62.
    return String.format("%064x", BigInteger(1, hash)) // Convert to hex string
}


/**
 * Recursively copies sourceDir into destDir, overwriting files with the same name and leaving any
 * extra files in destDir in place.
 */
@Throws(IOException::class)
fun copyDirectory(sourceDir: String?, destDir: String?) {
    // Create a File object for the source directory
    val source = File(sourceDir)
    val dest = File(destDir)

    // Create the destination directory if it doesn't exist
    if (!dest.exists()) {
        // mkdir creates only the last level, so destDir's parent must already exist; the recursion
        // meets this because each level exists before its children are copied.
        dest.mkdir()
    }

    // Get a list of all files and directories in the source directory
    val files = source.listFiles()

    // Loop through each file and directory in the source directory
    for (file in files) {
        // If it's a file, copy it to the destination directory
        if (!file.isDirectory) {
            val newFile = File(dest, file.name)
            val buffer = ByteArray(BUFFER_SIZE)

            var input: FileInputStream? = null
            var bis: BufferedInputStream? = null
            var fos: FileOutputStream? = null
            try {
                input = FileInputStream(file)
                bis = BufferedInputStream(input)
                fos = FileOutputStream(newFile)
                var len: Int
                while ((bis.read(buffer).also { len = it }) > 0) {
                    fos.write(buffer, 0, len)
                }
            } finally {
                try {
                    input?.close()
                    bis?.close()
                    fos?.close()
                } catch (e: IOException) {
                    throw RuntimeException("Error closing IO resources.", e)
                }
            }
        } else { // If it's a directory, recursively copy it
            val newDir = combinePath(destDir, file.name)
            val sourceDirCombined = combinePath(sourceDir, file.name)

            copyDirectory(sourceDirCombined, newDir)
        }
    }
}

/**
 * Copies the whole of sourceDir into targetDir, then deletes each relative path listed in the
 * manifest's "deletedFiles" array. A manifest without that array ends as a RuntimeException.
 */
@Throws(IOException::class)
fun applyDiffUpdate(manifestPath: String?, sourceDir: String?, targetDir: String?) {
    copyDirectory(sourceDir, targetDir)

    val manifest = readJsonObject(manifestPath)
    val targetDirCanonicalPath = File(targetDir).canonicalPath

    try {
        val deletedFiles: JSONArray = manifest.getJSONArray("deletedFiles")
        val len = deletedFiles.length()

        for (i in 0 until len) {
            val relativePathStringObject: String = deletedFiles.getString(i)
            val file: File = File(targetDir, relativePathStringObject)

            // Appending the separator stops a sibling such as "/data/update2" from passing as
            // "/data/update". An entry like "../x" aborts with IllegalStateException, and any
            // deletions already made stay done.
            if (!file.canonicalPath.startsWith(targetDirCanonicalPath + File.separator)) {
                throw IllegalStateException("File is outside update target directory.")
            }

            if (file.exists()) {
                file.delete() // Delete if file exists
            }
        }
    } catch (ex: JSONException) {
        throw RuntimeException("Unable to copy files from current package during diff update", ex)
    }
}

fun deletePath(path: String) {
    deleteRecursively(File(path))
}

/**
 * Removes children before their directory, since File.delete only removes empty directories. Only
 * the final delete is checked; a failure, including a path that does not exist, is logged and not
 * thrown.
 */
fun deleteRecursively(file: File) {
    if (file.isDirectory) {
        val files = file.listFiles()
        for (child in files) {
            if (child.isDirectory) {
                deleteRecursively(child)
            } else {
                child.delete()
            }
        }
    }
    if (!file.delete()) {
        Log.e("BundleLoader", "Error deleting file " + file.name)
    }
}

fun fileExists(filePath: String): Boolean {
    return File(filePath).exists()
}

/**
 * Depth-first search that returns the first file named fileName in listFiles order, searching a
 * directory's contents before its later siblings. Returns null when fileName is null or nothing
 * matches.
 */
fun findRelativePath(folderPath: String, fileName: String?): String? {
    if (fileName == null) {
        return null
    }

    val files =
        File(folderPath).listFiles()

    for (file in files) {
        val filePath = combinePath(folderPath, file.name)

        if (file.isDirectory) {
            val relativePath = findRelativePath(filePath, fileName)

            if (relativePath != null) { // Found
                return combinePath(file.name, relativePath)
            }
        } else if (file.getName() == fileName) {
            return file.getName()
        }
    }

    return null // Not found
}

/**
 * A parse error becomes a RuntimeException whose message is the file path; read errors surface as
 * IOException from readFileText.
 */
@Throws(IOException::class)
fun readJsonObject(filePath: String?): JSONObject {
    val fileContents = readFileText(filePath)
    try {
        return JSONObject(fileContents)
    } catch (ex: JSONException) {
        throw RuntimeException(filePath, ex)
    }
}

@Throws(IOException::class)
fun readUpdateInfo(filePath: String?): UpdateInfo {
    val fileContents = readFileText(filePath)
    try {
        return Gson().fromJson(fileContents, UpdateInfo::class.java)
    } catch (ex: JSONException) {
        throw RuntimeException(filePath, ex)
    }
}

/**
 * Matches anything under a top-level "__MACOSX/" folder and files named ".DS_Store" or
 * ".codepushrelease" at any depth, using the "/"-separated form that collectFileHashes builds.
 * Matched paths add nothing to the folder hash.
 */
fun isIgnoredPath(relativeFilePath: String): Boolean {
    return (relativeFilePath.startsWith("__MACOSX/")
            || relativeFilePath == ".DS_Store"
            || relativeFilePath.endsWith("/.DS_Store")
            || relativeFilePath == ".codepushrelease"
            || relativeFilePath.endsWith("/.codepushrelease"))
}

/**
 * Creates the whole destFolder chain, then renames fileToMove to newFileName inside it; a false
 * result from renameTo becomes a RuntimeException naming both absolute paths.
 */
fun moveFile(
    fileToMove: File,
    destFolder: String?,
    newFileName: String?
) {
    val destDir: File = File(destFolder)
    if (!destDir.exists()) {
        destDir.mkdirs()
    }
    val newFile: File = File(destFolder, newFileName)

    if (!fileToMove.renameTo(newFile)) {
        throw RuntimeException(
            "Unable to move file from "
                    + fileToMove.absolutePath
                    + " to "
                    + newFile.absolutePath
                    + "."
        )
    }
}


/**
 * Reads with the default charset and appends "\n" after every line, so non-empty text always ends
 * in a newline and "\r\n" line endings come back as "\n".
 */
@Throws(IOException::class)
fun readFileText(filePath: String?): String {
    var fileInputStream: FileInputStream? = null
    var reader: BufferedReader? = null
    return try {
        val file = File(filePath)
        fileInputStream = FileInputStream(file)
        reader = BufferedReader(InputStreamReader(fileInputStream))
        val builder = java.lang.StringBuilder()

        var line: String?
        while ((reader.readLine().also { line = it }) != null) {
            builder.append(line).append("\n")
        }

        builder.toString()
    } finally {
        reader?.close()
        fileInputStream?.close()
    }
}

/**
 * Deletes targetDir first so nothing from an earlier extraction survives. It then writes entries
 * in archive order, creating parent folders for files whose directory entry is missing or comes
 * later.
 */
@Throws(IOException::class)
fun unzipFile(zipFile: File?, targetDir: String?) {
    var fileStream: FileInputStream? = null
    var bufferedStream: BufferedInputStream? = null
    var zipStream: ZipInputStream? = null
    try {
        fileStream = FileInputStream(zipFile)
        bufferedStream = BufferedInputStream(fileStream)
        val zipIn = ZipInputStream(bufferedStream)
        zipStream = zipIn
        val targetDirFile: File = File(targetDir)

        if (targetDirFile.exists()) {
            deleteRecursively(targetDirFile)
        }
        targetDirFile.mkdirs()

        val bufferSize: Int = BUFFER_SIZE
        val buffer = ByteArray(bufferSize)

        while (true) {
            val entry: ZipEntry = zipIn.nextEntry ?: break
            // A name that getSafeCanonicalPath rejects throws IllegalStateException and stops the
            // extraction, leaving earlier entries on disk.
            val outputFileName: String? = getSafeCanonicalPath(entry.name, ".")
            val outputFile = File(targetDirFile, outputFileName)

            if (entry.isDirectory) {
                outputFile.mkdirs() // Create directories
            } else {
                val parentDir: File = outputFile.parentFile
                if (!parentDir.exists()) {
                    parentDir.mkdirs()
                }

                FileOutputStream(outputFile).use { fos ->
                    var bytesRead: Int
                    // read returns -1 at the end of the current entry, so each file receives only
                    // its own bytes.
                    while ((zipIn.read(buffer).also {
                            bytesRead = it
                        }) != -1
                    ) {
                        fos.write(buffer, 0, bytesRead)
                    }
                }
            }

            val lastModifiedTime = entry.time
            // ZipEntry.time is -1 when the archive stores no time, so only positive times are
            // applied.
            if (lastModifiedTime > 0) {
                outputFile.setLastModified(lastModifiedTime)
            }
        }
    } finally {
        try {
            zipStream?.close()
            bufferedStream?.close()
            fileStream?.close()
        } catch (e: IOException) {
            throw RuntimeException("Error closing IO resources.", e)
        }
    }
}

/**
 * Returns the canonical form of path if it starts with the canonical form of targetPath, otherwise
 * throws; relative inputs are resolved against the process working directory first.
 */
@Throws(IOException::class)
private fun getSafeCanonicalPath(path: String, targetPath: String): String {
    val outputFile = File(path)
    val targetPathFile = File(targetPath)

    val outputFileCanonicalPath = outputFile.canonicalPath
    val targetPathCanonicalPath = targetPathFile.canonicalPath

    // if outputFileCanonicalPath starts with targetPathCanonicalPath,
    // then return outputFileCanonicalPath
    if (outputFileCanonicalPath.startsWith(targetPathCanonicalPath)) {
        return outputFileCanonicalPath
    }

    // If the canonical path of outputFile doesn't start with the canonical path of targetPath,
    // it means the file is outside of the targetPath directory.
    throw IllegalStateException("File is outside extraction target directory.")
}

/**
 * Sorts the per-file lines so that listing order cannot change the result, and joins them as a
 * JSON array string such as ["a.js:<hex>","assets/b.png:<hex>"]. It hashes that text and throws if
 * the result differs from expectedHash.
 */
fun verifyFolderHash(folderPath: String, expectedHash: String) {
    val fileHashesList = ArrayList<String>()
    collectFileHashes(folderPath, "", fileHashesList)

    fileHashesList.sort()

    val jsonArray = JSONArray()
    fileHashesList.forEach { item -> jsonArray.put(item) }

    var jsonStringManifest = jsonArray.toString()
    // org.json writes "/" as "\/"; turning it back keeps paths in plain form in the hashed text,
    // and the digest depends on that form.
    jsonStringManifest = jsonStringManifest.replace("\\/", "/")

    val byteBuffer = jsonStringManifest.toByteArray()
    val inputStream = ByteArrayInputStream(byteBuffer)
    // Create a new InputStream from the byte array

    val actualContentsHash = computeSha256(inputStream)

    // The match is exact and case-sensitive, so expectedHash must be the lowercase 64-digit hex
    // that computeSha256 produces.
    if (expectedHash != actualContentsHash) {
        throw java.lang.RuntimeException("The update contents failed the data integrity check.")
    }
}

@Throws(IOException::class)
fun writeJsonFile(jsonObject: JSONObject, filePath: String?) {
    writeStringToFile(jsonObject.toString(), filePath)
}

@Throws(IOException::class)
fun writeObjectAsJson(obj: Any, filePath: String?) {
    val jsonString = Gson().toJson(obj)

    writeStringToFile(jsonString, filePath)
}

/**
 * PrintWriter creates or truncates the file, and use closes it even if printing fails; a null
 * content is printed as "null".
 */
@Throws(IOException::class)
fun writeStringToFile(content: String?, filePath: String?) {
    PrintWriter(filePath ?: "").use { writer ->
        writer.print(content)
    }
}
}

/*
 * Offers file-system helpers that work on plain paths: a recursive directory copy that overwrites
 * existing files, a recursive delete, and a hash made by running MD5 over a file's MD5 hex string.
 * The private helpers fileMd5 and toHex feed computeFileHash, while copyDirectory and
 * deleteFileOrFolder recurse on their own. None of the methods share state, so they can be called
 * in any order.
 */
package com.elnolor.h5_bridge_v2.util

import app.log.LogManager
import com.obrinex.codepush.CodePushFileUtils
import android.text.TextUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest

object ZipUtils {

    /**
     * Turns each byte into two lowercase hex digits, so the result is always twice as long as the
     * input array.
     */
    private fun toHex(bytes: ByteArray): String {
        val buff = StringBuffer()
        for (i in bytes.indices) {
            // Masking with 0xFF keeps negative bytes positive, so the byte -1 becomes 255 and
            // prints "ff" instead of "ffffffff".
            val hexInt: Int = bytes[i].toInt() and 0xFF
            val hex = Integer.toHexString(hexInt)
            // Pads single-digit values, so the byte 0x0a gives "a" from toHexString and is written
            // as "0a".
            if (hex.length == 1) {
                buff.append(0)
            }
            buff.append(hex)
        }
        return buff.toString()
    }

    /**
     * Streams the file through MD5 in 1024-byte chunks, so memory use does not grow with file
     * size; the result is 32 hex characters.
     */
    private fun fileMd5(file: File): String {
        val messageDigest = MessageDigest.getInstance("MD5")
        val buffer = ByteArray(1024)
        var len: Int
        val `in` = FileInputStream(file)
        // read returns -1 at end of file, and only the first len bytes of the buffer are valid on
        // each pass.
        while (`in`.read(buffer, 0, 1024).also { len = it } != -1) {
            messageDigest.update(buffer, 0, len)
        }
        `in`.close()
        return toHex(messageDigest.digest())
    }

    //复制文件并覆盖
    fun copyDirectory(sourceDir: String?, targetDir: String?) {
        val sourceDirFile = File(sourceDir)
        val targetDirFile = File(targetDir)

        // mkdir creates only the last level, so the parent of targetDir must already exist; nested
        // levels are created as the recursion goes down.
        if (!targetDirFile.exists()) {
            targetDirFile.mkdir()
        }

        val files = sourceDirFile.listFiles()
        for (file in files) {
            if (file.isDirectory) {
                // Each subdirectory recurses with joined paths, so the target tree mirrors the
                // source tree one level at a time.
                copyDirectory(
                    CodePushFileUtils.combinePath(sourceDir, file.name),
                    CodePushFileUtils.combinePath(targetDir, file.name)
                )
            } else {
                val targetFile = File(targetDirFile, file.name)

                var inputStream: FileInputStream? = null
                var inputStreamReader: BufferedInputStream? = null
                var fileOutputStream: FileOutputStream? = null
                val buffer = ByteArray(8192)
                var length: Int = 0

                try {
                    inputStream = FileInputStream(file)
                    inputStreamReader = BufferedInputStream(inputStream)
                    // FileOutputStream truncates an existing target file, which is how files are
                    // overwritten.
                    fileOutputStream = FileOutputStream(targetFile)
                    while (inputStreamReader.read(buffer).apply { length = this } > 0) {
                        fileOutputStream.write(buffer, 0, length)
                    }

                    fileOutputStream.flush()
                } finally {
                    // Closing errors are logged rather than thrown, so one failed close does not
                    // abort copying the remaining files.
                    try {
                        inputStream?.close()
                        inputStreamReader?.close()
                        fileOutputStream?.close()
                    } catch (error: IOException) {
                        LogManager.error("ZipUtils", "copyDirectoryContents close file failed, $error")
                    }
                }
            }
        }
    }

    /**
     * 递归删除文件以及文件夹里面的文件
     */
    fun deleteFileOrFolder(fileOrDirectory: File) {
        // Children are removed depth-first, so the directory is empty by the time its own delete
        // runs.
        if (fileOrDirectory.isDirectory) {
            for (child in fileOrDirectory.listFiles()) {
                if (child.isDirectory) {
                    deleteFileOrFolder(child)
                } else {
                    child.delete()
                }
            }
        }
        // A failed delete is only logged; the caller is not told, and failures of plain child
        // files are not logged at all.
        if (!fileOrDirectory.delete()) {
            LogManager.error("ZipUtils", "deleteFileOrFolderSilently deleting file failed, filePath:" + fileOrDirectory.path)
        }
    }

    /**
     * 对文件的 md5 值再做一次 md5，文件不存在时返回空串
     */
    fun computeFileHash(filePath: String): String {
        val updateFile = File(filePath)
        // Directories and missing paths both give an empty string, so callers cannot tell these
        // cases apart.
        if (!updateFile.exists() || !updateFile.isFile()) {
            return ""
        }

        val md5: String = fileMd5(updateFile)
        if (!TextUtils.isEmpty(md5)) {
            val verify: MessageDigest = MessageDigest.getInstance("MD5")

            // The input to the second MD5 is the 32-character hex string, not the raw digest
            // bytes, so the result is again 32 hex characters.
            val md5Bytes = md5.toByteArray()
            val cryptBytes = verify.digest(md5Bytes)
            val hash = toHex(cryptBytes)
            return hash
        }
        return ""
    }
}

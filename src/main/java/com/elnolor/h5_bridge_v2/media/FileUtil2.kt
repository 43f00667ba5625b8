/*
 * Provides file helpers: recursive directory copy, recursive delete, and a fingerprint derived
 * from a file's MD5. copyDir recurses into subdirectories and streams each regular file through an
 * 8 KB buffer. fileMd5 reads the file in 1 KB chunks through md5Hex and toHex, then hashes that
 * hex text a second time. The class holds no state, so any instance behaves the same.
 */
package com.elnolor.h5_bridge_v2.media

import android.text.TextUtils
import android.util.Log
import com.obrinex.codepush.CodePushFileUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * 文件操作
 */
class FileUtil2 {
    /**
     * 计算MD5
     */
    @Throws(NoSuchAlgorithmException::class, IOException::class)
    private fun md5Hex(file: File): String {
        // Feeds the file to the digest in 1 KB chunks until read returns -1; bytesRead limits each
        // update to the bytes actually read.
        val md = MessageDigest.getInstance("MD5")
        val buf = ByteArray(1024)
        var bytesRead: Int
        file.inputStream().apply {
            while (((read(buf, 0, buf.size)).also { bytesRead = it }) != -1) md.update(
                buf,
                0,
                bytesRead
            )
        }.close()
        return md.digest().toHex()
    }


    /**
     * 字节转16进制字符串
     */
    private fun ByteArray.toHex(): String {
        val result = StringBuffer()
        forEach {
            val octet = it.toInt()
            // Masking before the shift drops the sign extension from toInt, so byte -1 (0xFF)
            // gives indices 15 and 15, which append "ff".
            val firstIndex = (octet and 0xF0).ushr(4)
            val secondIndex = octet and 0x0F
            result.append("0123456789abcdef".substring(firstIndex, firstIndex + 1))
            result.append("0123456789abcdef".substring(secondIndex, secondIndex + 1))
        }
        return result.toString()
    }

    /**
     * 复制文件夹
     */
    @Throws(IOException::class)
    fun copyDir(oldPath: String?, newPath: String?) {
        val sourceDir = File(oldPath!!)
        val targetDir = File(newPath!!)
        // mkdir creates only the last path element, so the top-level target's parent must already
        // exist; each recursive call creates one nested level inside a directory made just before.
        if (!targetDir.exists()) {
            targetDir.mkdir()
        }
        for (file in sourceDir.listFiles()) {
            if (file.isDirectory) {
                copyDir(
                    CodePushFileUtils.combinePath(oldPath, file.name),
                    CodePushFileUtils.combinePath(newPath, file.name)
                )
            } else {
                // 创建目标文件
                val targetFile = File(targetDir, file.name)
                val buffer = ByteArray(1024 * 8)
                var fis: FileInputStream? = null
                var bis: BufferedInputStream? = null
                var fos: FileOutputStream? = null
                try {
                    // 创建输入流
                    fis = FileInputStream(file)
                    bis = BufferedInputStream(fis)
                    // 创建输出流
                    fos = FileOutputStream(targetFile)
                    // 复制数据
                    var len = 0
                    while (bis.read(buffer).also { len = it } > 0) {
                        fos.write(buffer, 0, len)
                    }
                    // 刷新流
                    fos.flush()
                } finally {
                    // 关闭流
                    try {
                        fis?.close()
                        bis?.close()
                        fos?.close()
                    } catch (e: IOException) {
                        // Any IOException from closing is rethrown wrapped in a RuntimeException,
                        // so callers see it unchecked.
                        throw RuntimeException("Error closing IO resources.", e)
                    }
                }
            }
        }
    }

    /**
     * 递归删除文件或目录
     */
    fun deleteRecursively(file: File) {
        // Children go first because File.delete only removes empty directories; failures on child
        // files are not logged, only a failure on the file or directory passed to each call.
        if (file.isDirectory) for (chid in file.listFiles()) {
            if (chid.isDirectory) {
                deleteRecursively(chid)
            } else {
                chid.delete()
            }
        }
        if (!file.delete()) {
            Log.e("BundleLoader", "Error deleting file " + file.name)
        }
    }

    /**
     * 计算文件的md5值
     *
     * @param filePath 要计算的文件
     * @return 文件md5值(return "" if filePath is not a file)
     */
    fun fileMd5(filePath: String): String {
        var md5 = ""
        val file = File(filePath)
        if (file.exists() && file.isFile) {
            md5 = md5Hex(file)
            if (!TextUtils.isEmpty(md5)) {
                // The returned value is the MD5 hex of the UTF-8 bytes of the file's 32-character
                // MD5 hex string, not the file's plain MD5.
                md5 =
                    MessageDigest.getInstance("MD5").digest(md5.toByteArray(charset("UTF-8"))).toHex()
            }
        }
        return md5
    }
}

/*
 * Stateless helpers covering colour luminance, an ID lookup through a bound service, backup and
 * restore of launcher.db and the shared_prefs files, recursive deletion, text file input and
 * output, zip entry path checks, angle and rectangle geometry, media URI tests, a stored set of
 * multi-user IDs, analytics events and EXIF rotation. Backup and restore both route every copy
 * through the private transmitDataOne overloads. backupData also calls deleteDirectory to prune
 * old backups. getExifRotationFromStream builds a temporary file that getExifRotation then reads
 * by path. The object keeps no fields, so shared state lives only in files, PreferenceHelper and
 * the service manager.
 */
package app.util

import app.common.CommonUtils
import recurrence.StringUtils
import android.app.Activity
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.graphics.RectF
import android.media.ExifInterface
import android.net.Uri
import android.opengl.GLES20
import android.os.Looper
import android.os.RemoteException
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import c9.OpenIdManager
import com.model.creative.launcher.R
import com.model.creative.launcher.util.FileUtil
import com.umeng.analytics.MobclickAgent
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.AbstractMap
import java.util.HashSet
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import v3.PreferenceHelper

object AppUtils {

    /**
     * Linearizes each sRGB channel and weights the results, giving 0.0 for black and 1.0 for
     * white. A channel of 128 becomes 0.502, then ((0.502+0.055)/1.055)^2.4 ≈ 0.216. Because the
     * weights sum to 1, mid grey (128,128,128) yields about 0.216.
     */
    fun relativeLuminance(color: Int): Double {
        val red = Color.red(color).toDouble() / 255
        val newRed = if (red < 0.03928) red / 12.92 else ((red + 0.055) / 1.055).pow(2.4)
        val green = Color.green(color).toDouble() / 255
        val newGreen = if (green < 0.03928) green / 12.92 else ((green + 0.055) / 1.055).pow(2.4)
        val blue = Color.blue(color).toDouble() / 255
        val newBlue = if (blue < 0.03928) blue / 12.92 else ((blue + 0.055) / 1.055).pow(2.4)
        return 0.2126 * newRed + 0.7152 * newGreen + 0.0722 * newBlue
    }


    /**
     * Throws if the SDK flag is unset or when called on the main thread. Otherwise it binds the
     * service if needed and returns its ID, or "" when no service is connected or the call fails.
     */
    fun getOaid(context: Context): String {
        if (!com.taboola.android.utils.PackedDateTime.oaidSdkInitialized) {
            throw RuntimeException("SDK Need Init First!")
        }
        val manager = OpenIdManager.Holder.INSTANCE
        val applicationContext = context.applicationContext
        // Locking the manager makes concurrent callers take turns, so only one of them binds and
        // waits while the service is still null.
        synchronized(manager) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw IllegalStateException("Cannot run on MainThread")
            }
            if (manager.openIdService == null) {
                // Bind the OpenID service and wait up to 3 seconds for the connection
                val intent = Intent()
                intent.component = ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService")
                intent.action = "action.com.heytap.openid.OPEN_ID_SERVICE"
                if (applicationContext.bindService(intent, manager.serviceConnection, Context.BIND_AUTO_CREATE)) {
                    synchronized(manager.lock) {
                        try {
                            (manager.lock as java.lang.Object).wait(3000L)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }
                }
                if (manager.openIdService == null) {
                    return ""
                }
            }
            return try {
                manager.getOpenId(applicationContext)
            } catch (e: RemoteException) {
                e.printStackTrace()
                ""
            }
        }
    }


    @Throws(IOException::class)
    @JvmStatic
    fun backupData(activity: Activity, dir: String) {
        // Each entry under the base backup path is one earlier backup, and the code treats each
        // one as a directory that deleteDirectory can remove.
        val backupFile = File(FileUtil.getBaseBackupPath() + "/").listFiles()
        // When ten or more backups exist, the one with the oldest modification time is deleted so
        // the new backup keeps the count at ten.
        if (backupFile != null && backupFile.size >= 10) {
            // Only entries 0 to 9 are compared. Slot 0 is overwritten with the older file each
            // time, so after the loop it holds the earliest-modified of those ten. For example,
            // times 5, 3 and 7 in slots 0 to 2 leave slot 0 holding the file with time 3.
            for (i in 1..9) {
                if (backupFile[0].lastModified() > backupFile[i].lastModified()) {
                    backupFile[0] = backupFile[i]
                }
            }
            deleteDirectory(backupFile[0].path)
        }


        val dataLauncherPath = activity.applicationInfo.dataDir + "/databases/launcher.db"
        val sharedPrefsPath = activity.applicationInfo.dataDir + "/shared_prefs/"

        val dataLauncherFile = File(dataLauncherPath)
        val sharedPrefsFile = File(sharedPrefsPath)
        val spfDataPath = sharedPrefsFile.listFiles()

        // A missing or unreadable database makes FileInputStream throw, and that exception
        // propagates out of backupData. The two companion files below are optional, and their
        // failures are ignored.
        transmitDataOne(dataLauncherFile, dir)
        try {
            transmitDataOne(File(activity.applicationInfo.dataDir + "/databases/launcher.db-shm"), dir)
        } catch (e: Exception) {
        }
        try {
            transmitDataOne(File(activity.applicationInfo.dataDir + "/databases/launcher.db-wal"), dir)
        } catch (e: Exception) {
        }
        // Each file in shared_prefs is copied flat into the same backup folder as the database
        // files.
        for (i in spfDataPath!!.indices) {
            transmitDataOne(spfDataPath[i], dir)
        }

        Toast.makeText(activity, activity.getString(R.string.backup_success), Toast.LENGTH_SHORT).show()
    }

    private fun deleteAllFile(dir: String) {
        val dirFile = File(dir)
        if (!dirFile.exists()) {
            return
        }

        if (dirFile.isFile) {
            dirFile.delete()
        } else if (dirFile.isDirectory) {
            val files = dirFile.list()
            // A child that is a file is deleted directly. A child directory is first emptied by
            // recursion and then removed, because File.delete only removes empty directories.
            for (i in files.indices) {
                // Adds a separator only when dir lacks one, so "a/" and "a" both produce
                // "a/child".
                val file = if (dir.endsWith(File.separator)) {
                    File(StringUtils.newBuilder(dir).append(files[i]).toString())
                } else {
                    File(CommonUtils.buildStringBuilder(dir, File.separator).append(files[i]).toString())
                }
                if (file.isFile) {
                    file.delete()
                }// 如果是文件，删除
                if (file.isDirectory) { // 如果是文件夹
                    deleteAllFile(CommonUtils.buildStringBuilder(dir, "/").append(files[i]).toString()) // 递规的方式删除文件夹内的所有文件

                    deleteDirectory(CommonUtils.buildStringBuilder(dir, "/").append(files[i]).toString())// 删除完里面所有内容
                }// end of if
            }// end of for
        }
    }// end of func

    fun deleteDirectory(dirPath: String) {
        try {
            // The directory contents are cleared first, and then the now-empty directory or a
            // plain file is deleted. Any exception is printed and swallowed, so callers never see
            // a failure.
            deleteAllFile(dirPath)
            val dirFile = File(dirPath)
            if (dirFile.exists()) {
                dirFile.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkGlError(op: String) {
        // glGetError reports one pending error flag per call. Only the first one found is
        // reported, and it is thrown as a RuntimeException labelled with op.
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("GlUtils", "$op: glError $error")
            throw RuntimeException("$op: glError $error")
        }
    }

    fun checkParallelism(parallelism: Int) {
        // A value of 0 or below throws IllegalArgumentException; for example, 0 gives "Expected
        // positive parallelism level, but got 0".
        require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
    }

    fun createFile(path: String, name: String) {
        try {
            var file = File(path)
            // Missing parent directories are created first, because createNewFile fails when the
            // parent does not exist. An existing file is left untouched.
            if (!file.exists()) {
                file.mkdirs()
            }
            file = File("$path/$name")
            if (!file.exists()) {
                file.createNewFile()
            }

        } catch (ioe: IOException) {
            ioe.printStackTrace()
        }

    }

    @Throws(IOException::class)
    fun checkZipPathTraversal(targetFile: File, destinationCanonicalPath: String) {
        // With destination "/data/out", the entry "../x" resolves to "/data/x" and is rejected.
        // "sub/a" resolves to "/data/out/sub/a" and passes. A target equal to "/data/out" itself
        // is also rejected, because the required prefix ends with the separator.
        val targetFileCanonicalPath = targetFile.canonicalPath
        // Both paths must be canonical so that ".." segments or links cannot make an entry land
        // outside the destination; the separator keeps a sibling folder named like it out.
        if (!targetFileCanonicalPath.startsWith(destinationCanonicalPath + File.separator)) {
            throw SecurityException(String.format("Found Zip Path Traversal Vulnerability with %s", targetFileCanonicalPath))
        }
    }

    /**
     * Returns degrees in 0 to 360, clockwise from straight up (negative dy); when dy is within
     * 0.000001 of zero the result is 90 for a positive dx, 270 for a negative one and 0 for none.
     */
    @JvmStatic
    fun calculateAngle(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x2 - x1
        val dy = y2 - y1
        //0
        var degree = 0f
        if (Math.abs(dy) > 0.000001) {
            // This is the acute angle between the vector and the vertical axis. For example, from
            // (0,0) to (1,1) it is atan(1) = 45, and because dy > 0 and dx ≥ 0 the result becomes
            // 135. With dy < 0 and dx ≥ 0 the acute angle is returned unchanged.
            degree = (Math.atan((Math.abs(dx) / Math.abs(dy)).toDouble()) * 180 / Math.PI).toFloat()
            if (dy > 0 && dx >= 0) {
                //90
                degree = 180 - degree
            } else if (dy > 0 && dx < 0) {
                //180
                degree += 180
            } else if (dy < 0 && dx < 0) {
                //270
                degree = 360 - degree
            }
        } else if (dx != 0f) {
            degree = if (dx > 0) 90f else 270f
        }
        return degree
    }

    private fun transmitDataOne(fromFile: File, toDir: String) {
        // The copy keeps the source file name and is placed in the folder named by toDir under the
        // base backup path.
        val toFile = File(FileUtil.getBaseBackupPath() + "/" + toDir + "/", fromFile.name)
        transmitDataOne(fromFile, toFile)
    }

    private fun transmitDataOne(fromFile: File, toFile: File) {
        try {
            // Parent directories and the empty target are created first. Failures here are only
            // printed, and a real problem then shows up when the output stream is opened.
            if (!toFile.parentFile!!.exists()) {
                toFile.parentFile!!.mkdirs()
            }
            toFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // FileOutputStream truncates the target, and the data is copied in 256 KiB chunks until
        // read reports end of stream. Both streams are closed by use, even if an exception
        // propagates.
        FileInputStream(fromFile).use { input ->
            FileOutputStream(toFile).use { output ->
                val buf = ByteArray(1024 * 256)
                var bytesRead: Int
                while (input.read(buf).also { bytesRead = it } > 0) {
                    output.write(buf, 0, bytesRead)
                }
                output.flush()
            }
        }
    }

    /**
     * Builds a path under the app's external files directory. The directory itself is not created
     * here.
     */
    fun getFeedBackDir(context: Context) = context.getExternalFilesDir(null).toString() + "/FeedBack"

    fun getFeedBackFile(context: ContextWrapper, screenshotPath: String) = getFeedBackDir(context) + "/" + screenshotPath

    fun <T> isNullOrEmpty(collection: Collection<T>?) = collection == null || collection.isEmpty()

    @JvmStatic
    fun <T> isNotEmpty(collection: Collection<T>?) = !isNullOrEmpty(collection)

    fun isMediaUri(uri: Uri?): Boolean {
        return uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme &&
            MediaStore.AUTHORITY == uri.authority
    }

    /**
     * A media-store content URI counts as an image whenever none of its path segments equals
     * "video". The uri!! cannot fail because isMediaUri has already rejected null.
     */
    fun isImageUri(uri: Uri?) = isMediaUri(uri) && !uri!!.pathSegments.contains("video");
    fun isVideoUri(uri: Uri?) = isMediaUri(uri) && uri!!.pathSegments.contains("video");
    fun isNotEmptyMap(map: AbstractMap<*, *>?) = !(map == null || map.isEmpty());

    fun checkMultiUser(context: Context, id: Long): Boolean {
        // IDs are stored as decimal strings, so 42L is looked up as "42".
        return PreferenceHelper.getInstance(context).getMultiUserIds().contains("$id")
    }

    fun removeMultiUser(context: Context, id: Long) {
        val set = PreferenceHelper.getInstance(context).getMultiUserIds()
        // The change is made on a new HashSet and the whole set is written back. Adding an
        // existing ID or removing an absent one still rewrites the same contents.
        val newSet = HashSet<String>(set)
        newSet.remove(id.toString() + "")
        PreferenceHelper.getInstance(context).setMultiUserIds(newSet)
    }

    fun saveMultiUser(context: Context, id: Long) {
        val set = PreferenceHelper.getInstance(context).getMultiUserIds()
        val newSet = HashSet<String>(set)
        newSet.add(id.toString() + "")
        PreferenceHelper.getInstance(context).setMultiUserIds(newSet)
    }

    @Throws(Exception::class)
    fun checkArgument(condition: Boolean) {
        if (!condition) {
            // Throws a plain java.lang.Exception with this message, so callers must catch
            // Exception rather than IllegalArgumentException.
            throw Exception("IllegalArgumentException() - checkArgument condition is false, only true condition is allowed")
        }
    }

    /**
     * 读取txt文件的内容
     *
     * @param filePath 想要读取的文件对象
     * @return 返回文件内容
     */
    fun readFile(filePath: String, fileName: String): String? {
        var result: String? = null
        try {
            val file = File(filePath, fileName)
            val fileReader = FileReader(file)
            val br = BufferedReader(fileReader)
            val buffer = StringBuffer()
            var line = br.readLine() //每次读取文件的一行
            // readLine drops line terminators, so a file with lines "a" and "b" yields "ab". When
            // the file is missing or unreadable, result stays null.
            while (line != null) { //循环从文件读取内容
                buffer.append(line)
                line = br.readLine()
            }
            result = buffer.toString()
            br.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return result
    }

    fun writeFile(data: String, filePath: String, fileName: String) {
        try {
            val file = File(filePath, fileName)
            // Overwrites the file with UTF-8 text, and the parent directory must already exist.
            // Errors are printed and swallowed.
            val streamWriter = OutputStreamWriter(FileOutputStream(file), "utf-8")
            val bw = BufferedWriter(streamWriter)
            bw.write(data)
            bw.flush()
            bw.close()
        } catch (exception: IOException) {
            exception.printStackTrace()
            exception.toString()
        }

    }

    @Throws(IOException::class)
    @JvmStatic
    fun restoreData(context: Context, backupFile: File) {
        val backupFiles = backupFile.listFiles()

        val dataLauncherPath = context.applicationInfo.dataDir + "/databases/launcher.db"
        val sharedPrefsPath = context.applicationInfo.dataDir + "/shared_prefs/"
        val dataLauncherFile = File(dataLauncherPath)
        val wal = File(context.applicationInfo.dataDir + "/databases/launcher.db-wal")
        val shm = File(context.applicationInfo.dataDir + "/databases/launcher.db-shm")

        // Each backup entry is routed by name: the three database files go to the databases
        // folder, and every other entry is copied into shared_prefs under its own name.
        for (i in backupFiles!!.indices) {
            val dataTestPath: String
            if (backupFiles[i].name == "launcher.db") {
                transmitDataOne(backupFiles[i], dataLauncherFile)
            } else if (backupFiles[i].name == "launcher.db-wal") {
                transmitDataOne(backupFiles[i], wal)
            } else if (backupFiles[i].name == "launcher.db-shm") {
                transmitDataOne(backupFiles[i], shm)
            } else {
                dataTestPath = StringUtils.newBuilder(sharedPrefsPath).append(backupFiles[i].name).toString()
                val dataTestFile = File(dataTestPath)
                transmitDataOne(backupFiles[i], dataTestFile)
            }
        }
        // The same string resource as the backup success message is shown after the restore.
        Toast.makeText(context, context.getString(R.string.backup_success), Toast.LENGTH_SHORT).show()
    }

    fun reportEvent(context: Context?, eventId: String) {
        // A null context is skipped. Any Throwable from MobclickAgent is swallowed, so reporting
        // an event can never break the caller.
        if (context == null) return
        try {
            MobclickAgent.onEvent(context, eventId)
        } catch (t: Throwable) {
        }
    }

    fun getExifRotationFromStream(context: Context, stream: BufferedInputStream): Int {
        var orientation = 0
        // The Exif headers of the stream are copied into a temp file, which is then read
        // by ExifInterface from its path to figure out the orientation.
        val input = DataInputStream(stream)
        var file: File? = null
        var out: DataOutputStream? = null
        try {
            // Returns 0 without scanning if the first two bytes are not 0xFFD8. The later marker
            // comparisons use signed shorts, where 0xFFE0 to 0xFFEF map to -32 to -17, so the
            // range test still works.
            if (input.readShort() == 0xffd8.toShort()) {
                // Var 'currentByte' stores the current marker.
                var currentByte = input.readShort()
                // Var 'bytesRead' stores how many bytes we've read from this inputstream.
                var bytesRead = 4

                // Run through the headers looking for the Exif header, and while writing data to a
                // file..
                // Size is where we stop scanning the headers.
                val size = 128 * 1024
                // Scanning stops at the first marker outside 0xFFE0 to 0xFFEF, or once about 128
                // KiB have been counted.
                while (currentByte >= 0xffe0.toShort() && currentByte <= 0xffef.toShort() && bytesRead < size) {
                    // Get the length of the current header
                    val length = input.readUnsignedShort()
                    // The length field counts its own two bytes, so a value below 2 is malformed,
                    // and the resulting IOException makes the method return 0.
                    if (length < 2) {
                        throw IOException("Invalid header size")
                    }
                    if (length > 2) {
                        // Check if this header is the Exif header.
                        if (currentByte == 0xffe1.toShort()) {
                            // The temp file is created lazily on the first 0xFFE1 segment and
                            // begins with 0xFFD8. Later 0xFFE1 segments are appended to the same
                            // file.
                            if (file == null) {
                                file = File.createTempFile("ExifOrientation", ".jpg", context.cacheDir)
                                // Start by filling in the header.
                                out = DataOutputStream(FileOutputStream(file))
                                out.writeShort(0xffd8.toShort().toInt())
                            }
                            // Get the header data, and write it to the outputstream.
                            out!!.writeShort(currentByte.toInt())
                            out.writeShort(length)
                            val data = ByteArray(length - 2)
                            input.read(data)
                            out.write(data)
                        } else {
                            // If it's not Exif, skip over this data in the input stream.
                            input.skip((length - 2).toLong())
                        }
                    }
                    // The count adds the segment length plus the 2 marker bytes. For example, a
                    // segment of length 16 advances bytesRead from 4 to 22.
                    bytesRead += length + 2
                    currentByte = input.readShort()
                }
                // If this file needed writing, write the footer and read out the orientation.
                if (out == null) {
                    return 0 // got to end of data without an exif header
                } else {
                    // These closing markers after the copied segments give ExifInterface a
                    // complete, minimal file to parse from its path.
                    out.writeShort(0xffda.toShort().toInt())
                    out.writeShort(2)
                    out.writeShort(0xffd9.toShort().toInt())
                    out.close()
                    orientation = getExifRotation(file!!.absolutePath)
                }
            }
        } catch (e: IOException) {
            return 0
        } finally {
            // Runs on every path, including the early returns. It closes the caller's stream and
            // the temp output and deletes the temp file, ignoring errors from each step.
            runCatching { stream.close() }
            runCatching { out?.close() }
            runCatching { file?.delete() }
        }
        return orientation
    }

    /**
     * Returns the rotation in degrees (0, 90, 180 or 270) given by the EXIF orientation
     * of the file at the given path.
     */
    fun getExifRotation(path: String): Int {
        try {
            val exif = ExifInterface(path)
            // A file with no orientation tag reads as ORIENTATION_UNDEFINED, which falls through
            // to 0.
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            return when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                // we ignore all other rotations
                // ExifInterface.ORIENTATION_NORMAL
                // ExifInterface.ORIENTATION_FLIP_HORIZONTAL (left <-> right mirror along vertical axis)
                // ExifInterface.ORIENTATION_FLIP_VERTICAL (top <-> bottom mirror along horizontal axis)
                // ExifInterface.ORIENTATION_TRANSPOSE (top-left <-> bottom-right axis flip)
                // ExifInterface.ORIENTATION_TRANSVERSE (top-right <-> bottom-left axis flip)
                else -> 0
            }
        } catch (e: IOException) {
            return 0
        }
    }

    /**
     * Moves the rectangle so that its centre rotates by degree around (postX, postY); its size and
     * axis alignment stay unchanged. For example, a centre at (10,0) rotated 90° around (0,0)
     * gives the offset (-10, 10), which moves the centre to (0,10).
     */
    fun rotateRect(rotatingRect: RectF, postX: Float, postY: Float, degree: Float) {
        val cX = rotatingRect.centerX()
        val cY = rotatingRect.centerY()

        val sin = sin(Math.toRadians(degree.toDouble())).toFloat()
        val cos = cos(Math.toRadians(degree.toDouble())).toFloat()

        val resultX = (cX - postX) * cos + postX - (cY - postY) * sin - cX
        val resultY = (cX - postX) * sin + ((cY - postY) * cos + postY) - cY;

        rotatingRect.offset(resultX, resultY)
    }
}

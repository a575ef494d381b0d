// Stand-in for the "wm" ad platform's HTTP helpers (not served): gzip, AES, and the thread
// factory and guarded runnable ThreadUtils uses.
package cj.mobile.wm.okhttp.utils

import android.util.Log
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object GZIPUtils {
    @JvmStatic
    fun compress(text: String, charsetName: String): ByteArray {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(text.toByteArray(Charset.forName(charsetName))) }
        return out.toByteArray()
    }
}

object AesUtil {
    /** AES with the token's first 16 bytes (zero-padded) as the key. */
    @JvmStatic
    fun encryptByt(content: ByteArray, token: String): ByteArray {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(token.toByteArray().copyOf(16), "AES"))
        return cipher.doFinal(content)
    }
}

class WMCommonThreadFactory(private val name: String?) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(runnable: Runnable) = Thread(runnable, "$name-${count.incrementAndGet()}")
}

/** Runs the task and logs what it throws, so a failure does not end the thread. */
class SafeRunnable(private val task: Runnable) : Runnable {
    override fun run() {
        try {
            task.run()
        } catch (e: Throwable) {
            Log.w("wm", "task failed", e)
        }
    }
}

/*
 * Warms a small in-memory bitmap cache for the first home-page images. It downloads them once with
 * OkHttp, stores the bytes in Glide's own disk cache and decodes them with Glide's bitmap decoder.
 * prepareGlideObjects has to run first, because it fills diskCache and decoder through reflection;
 * until then onResponse stores nothing. preCache gathers URLs and enqueues the downloads, whose
 * callbacks arrive in onResponse on OkHttp threads. Each decoded bitmap waits in bitmapMap under
 * its URL until getSimpleCache takes it out.
 */
package com.garvato.core.live.cache

import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.StreamEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapDecoder
import com.bumptech.glide.provider.ResourceDecoderRegistry
import com.bumptech.glide.signature.EmptySignature
import com.bumptech.glide.util.ByteBufferUtil
import com.bumptech.glide.util.ContentLengthInputStream
import com.bumptech.glide.util.LogTime
import com.bumptech.glide.util.Preconditions
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.BaseHttpClient
import com.yy.mobile.imageloader.glide.DataCacheKey
import com.yy.mobile.util.log.MLog
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

object HPCacheHelper : Callback {

    /**
     * Matches a "/w/<digits>/h/<digits>" segment with up to four digits each; getDimensionFromUrl
     * reads the decode size from it.
     */
    private val pattern = Pattern.compile("(/w/[0-9]{0,4}/h/[0-9]{0,4})")

    private const val TAG = "HPCacheHelper"

    /**
     * Caps how many collected URLs preCache downloads; the rest are dropped.
     */
    private const val THRESHOLD = 8

    /**
     * Synchronized because onResponse writes from OkHttp callback threads while getSimpleCache
     * removes from the caller's thread.
     */
    private val bitmapMap = Collections.synchronizedMap(LinkedHashMap<String, Bitmap>())

    private val client = BaseHttpClient.getOkHttpClient()

    /**
     * Null until prepareGlideObjects fills it; put and get are skipped while it is null.
     */
    private var diskCache: DiskCache? = null

    private var decoder: ByteBufferBitmapDecoder? = null

    /**
     * Byte-array pool used by StreamEncoder when copying a response body to disk; it is created on
     * the first response.
     */
    private val arrayPool: ArrayPool by lazy { LruArrayPool(ArrayPool.STANDARD_BUFFER_SIZE_BYTES) }

    /**
     * Set by the first preCache call, so the prefetch runs at most once per process.
     */
    private val atomBoolean = AtomicBoolean(false)

    /**
     * When false, every public entry returns at once and getSimpleCache returns null.
     */
    private var enableFunctions = true

    // Pulls Glide's disk cache and bitmap decoder out through reflection
    fun prepareGlideObjects() {
        if (!enableFunctions) return
        var start = LogTime.getLogTime()
        val glide = Glide.get(BasicConfig.getInstance().appContext)
        if (diskCache == null) {
            // Reads the engine's diskCacheProvider and calls its private getDiskCache; getObject
            // returns null when a field is missing, so the !! throws in that case.
            getObject(getObject(glide, "engine"), "diskCacheProvider")!!.let { lazyDiskCacheProvider ->
                lazyDiskCacheProvider.javaClass.getDeclaredMethod("getDiskCache").apply {
                    isAccessible = true
                }.let {
                    diskCache = it.invoke(lazyDiskCacheProvider) as DiskCache
                }
            }
        }
        // Takes the first decoder under the "Bitmap" bucket and unwraps its "decoder" field; the
        // cast throws if that entry holds another decoder type.
        if (decoder == null) {
            (getObject(glide.registry, "decoderRegistry") as ResourceDecoderRegistry).let { decoderRegistry ->
                (getObject(decoderRegistry, "decoders") as java.util.HashMap<*, *>).let {
                    (it["Bitmap"] as List<*>)[0]
                }.let {
                    decoder = getObject(it, "decoder") as ByteBufferBitmapDecoder
                }
            }
        }
        MLog.debug(TAG, "prepareGlideObjects:" + LogTime.getElapsedMillis(start))
        // A timed get on a throwaway key makes the disk cache do its first access here rather than
        // in the first download callback; any error is only logged.
        try {
            start = LogTime.getLogTime()
            val url = GlideUrl("http://cdn.example/fake_pic.jpg")
            val dataKey = DataCacheKey(url, EmptySignature.obtain())
            diskCache?.get(dataKey)
            MLog.debug(TAG, "_load_fake_pic:" + LogTime.getElapsedMillis(start))
        } catch (e: Throwable) {
            Log.d(TAG, "cold load :" + e)
        }

    }


    fun getSimpleCache(key: String): Bitmap? {
        if (!enableFunctions) return null
        // Removing hands each bitmap out at most once; a repeated or unknown key returns null.
        return bitmapMap.remove(key)
    }

    // Fetches the images of the home page's first items (IHPPreCache, in lists as deep as they come) once
    fun preCache(list: List<*>?) {
        if (!enableFunctions || !atomBoolean.compareAndSet(false, true)) return
        // URLs keep list order, so the first THRESHOLD win: three items with four URLs each give
        // 12 collected and 8 fetched. A null or empty list still uses up the single run.
        collectUrls(list).take(THRESHOLD).forEach { fetchData(it) }
    }

    private fun getMaxCntByType(type: Int): Int {
        return when (type) {
            1001 -> {
                1
            }
            1005 -> {
                2
            }
            1006 -> {
                1
            }
            1118 -> {
                3
            }
            2010 -> {
                3
            }
            2023 -> {
                2
            }
            else -> {
                1
            }
        }
    }

    private fun fetchData(url: String) {
        val builder = Request.Builder().url(url)
        // Each request carries Glide's default headers; enqueue(this) delivers the result
        // asynchronously to onResponse or onFailure.
        for ((key, value) in LazyHeaders.DEFAULT.headers) {
            builder.addHeader(key, value)
        }
        val request = builder.build()
        client.newCall(request).enqueue(this)
    }

    private fun extractBitmapFromFile(url: String, file: File) {
        try {
            val (width, height) = getDimensionFromUrl(url)
            // Decodes to the size read from the URL; if decoder is null the cast throws, the catch
            // logs it and no entry is stored.
            val result = decoder?.decode(ByteBufferUtil.fromFile(file), width, height, Options()) as BitmapResource
            result.initialize()
            bitmapMap[url] = result.get()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Log.d(TAG, "allocationByteCount:" + bitmapMap[url]!!.allocationByteCount / 1024.0)
            }
        } catch (e: Throwable) {
            Log.e(TAG, "init result failed:" + e)
        }
    }

    private fun getDimensionFromUrl(url: String): Array<Int> {
        arrayOf(100, 100).also { resultArray ->
            val matcher = pattern.matcher(url)
            // For ".../w/320/h/180/..." the group becomes "320-180" and then ["320", "180"],
            // giving 320×180; without a match the size stays 100×100.
            if (matcher.find()) {
                matcher.group(1)?.replace("/w/", "")?.replace("/h/", "-")?.split("-")?.let {
                    if (it.size == 2) {
                        it[0].trim().let {
                            if (TextUtils.isDigitsOnly(it)) resultArray[0] = it.toInt()
                        }
                        it[1].trim().let {
                            if (TextUtils.isDigitsOnly(it)) resultArray[1] = it.toInt()
                        }
                    }
                }

            }
            return resultArray
        }
    }

    override fun onFailure(call: Call?, e: IOException?) {
        MLog.debug(TAG, "OkHttp failed to obtain result", e)
    }

    override fun onResponse(call: Call?, response: Response?) {
        val logTime = LogTime.getLogTime()
        val body = response?.body()
        if (response != null && response.isSuccessful && body != null) {
            // The GlideUrl string is the bitmapMap key, so getSimpleCache must be given the same
            // URL string.
            val url = GlideUrl(call?.request()?.url().toString())
            // write to cache
            val size = Preconditions.checkNotNull(body).contentLength()
            val stream = ContentLengthInputStream.obtain(body.byteStream(), size)
            val encoder = StreamEncoder(arrayPool)
            // DataCacheWriter copies the stream through the encoder into the cache file when put
            // calls it, which consumes the body.
            val writer = DataCacheWriter(encoder, stream, Options())
            val originalKey = DataCacheKey(url, EmptySignature.obtain())
            diskCache?.put(originalKey, writer)
            // get new file
            diskCache?.get(url)?.let {
                extractBitmapFromFile(url.toStringUrl(), it)
                MLog.debug(TAG, "download new image good, ${bitmapMap[url.toStringUrl()] == null} "
                        + LogTime.getElapsedMillis(logTime).toString() + ",url:" + url)
            } ?: run {
                MLog.debug(TAG, "download new image failed,"
                        + LogTime.getElapsedMillis(logTime).toString() + ",err xxxxxx:" + url)
            }
        } else {
            MLog.debug(TAG, "OkHttp failed to obtain result")
        }
        // Closes the body on every path, including unsuccessful responses.
        body?.close()
    }

    /**
     * Walks nested lists depth-first and keeps their order; elements that are neither IHPPreCache
     * nor List are skipped.
     */
    private fun collectUrls(list: List<*>?): ArrayList<String> {
        if (list == null) return ArrayList()
        val urlList = ArrayList<String>()
        list.forEach {
            if (it is IHPPreCache) {
                urlList.addAll(it.getUrls())
            } else if (it is List<*>) {
                urlList.addAll(collectUrls(it))
            }
        }
        return urlList
    }

    /**
     * Looks only at fields declared on the object's own runtime class, not inherited ones; it
     * returns null for a null object, a missing field or refused access.
     */
    private fun getObject(o: Any?, fieldName: String): Any? {
        var result: Any? = null
        try {
            val f = o?.javaClass?.getDeclaredField(fieldName)
            f?.run {
                isAccessible = true
                result = get(o)
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return result
    }
}

package com.garvato.core.live.cache

/** A home-page item whose images are fetched ahead into the cache. */
interface IHPPreCache {
    fun getUrls(): List<String>
}

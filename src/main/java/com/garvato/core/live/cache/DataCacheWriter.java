/*
 * Adapts a Glide Encoder to DiskCache.Writer: it holds the data, its encoder and the options, and
 * encodes them into whatever file the disk cache hands to write.
 */
package com.garvato.core.live.cache;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * Writes data to a disk-cache file with its encoder (Glide's own DataCacheWriter is package-private).
 */
public class DataCacheWriter<DataType> implements DiskCache.Writer {

    private final Encoder<DataType> encoder;
    private final DataType data;
    private final Options options;

    public DataCacheWriter(Encoder<DataType> encoder, DataType data, Options options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean write(@NonNull File file) {
        // The encoder's boolean is passed straight back; false tells Glide's disk cache that the
        // file was not written.
        return encoder.encode(data, file, options);
    }
}

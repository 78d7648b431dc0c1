package com.bumptech.glide.load.data;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** Fetches an asset: kind 1 as an InputStream, any other kind as an AssetFileDescriptor. */
public class j_2 extends AssetPathFetcher<Object> {
    private final int kind;

    public j_2(AssetManager assetManager, String path, int kind) {
        super(assetManager, path);
        this.kind = kind;
    }

    @Override
    protected Object loadResource(AssetManager assetManager, String path) throws IOException {
        return kind == 1 ? assetManager.open(path) : assetManager.openFd(path);
    }

    @Override
    protected void close(Object data) throws IOException {
        ((Closeable) data).close();
    }

    @Override
    public Class getDataClass() {
        return kind == 1 ? InputStream.class : AssetFileDescriptor.class;
    }
}

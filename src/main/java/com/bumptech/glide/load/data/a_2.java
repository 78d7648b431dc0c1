package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Fetches a local Uri's data: kind 1 as an InputStream, any other kind as a ParcelFileDescriptor. */
public class a_2 extends LocalUriFetcher<Object> {
    private final int kind;

    public a_2(ContentResolver contentResolver, Uri uri, int kind) {
        super(contentResolver, uri);
        this.kind = kind;
    }

    @Override
    protected Object loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        Object data = kind == 1 ? contentResolver.openInputStream(uri) : contentResolver.openFileDescriptor(uri, "r");
        if (data == null) {
            throw new FileNotFoundException("No data for " + uri);
        }
        return data;
    }

    @Override
    protected void close(Object data) throws IOException {
        ((Closeable) data).close();
    }

    @Override
    public Class getDataClass() {
        return kind == 1 ? InputStream.class : ParcelFileDescriptor.class;
    }
}

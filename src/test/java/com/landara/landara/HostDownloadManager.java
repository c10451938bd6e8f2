package com.landara.landara;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The host's DownloadManager, as the platform's behaves: request ids count from 1, and queries
 * answer with typed columns (Robolectric's counts from 0 and reads sizes only as longs). It keeps
 * the requests; the host's part of the work is AppHost.completeDownloads.
 */
@Implements(DownloadManager.class)
public class HostDownloadManager extends ShadowDownloadManager {
    /** The requests enqueued since the app started, by id. */
    public static final Map<Long, DownloadManager.Request> requests = new LinkedHashMap<>();

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = requests.size() + 1;
        ((ShadowRequest) Shadow.extract(request)).setId(id);
        requests.put(id, request);
        return id;
    }

    @Override
    public DownloadManager.Request getRequest(long id) {
        return requests.get(id);
    }

    @Override
    public int getRequestCount() {
        return requests.size();
    }

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_REASON, DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI,
                DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR});
        for (long id : ((ShadowQuery) Shadow.extract(query)).getIds()) {
            DownloadManager.Request request = requests.get(id);
            if (request != null) {
                ShadowRequest r = Shadow.extract(request);
                cursor.addRow(new Object[]{id, r.getStatus(),
                        r.getStatus() == DownloadManager.STATUS_FAILED ? DownloadManager.ERROR_HTTP_DATA_ERROR : 0,
                        r.getUri().toString(), r.getDestination().toString(), r.getTotalSize(), r.getBytesSoFar()});
            }
        }
        return cursor;
    }
}

package service;

import entity.Content;
import entity.DownloadQueue;

/**
 * Receives the DownloadManager ids that ContentSyncService enqueues, and the end of its run.
 */
public interface AsyncDownloadResponse {
    void processFinish(DownloadQueue downloadQueue);

    void processQueue(long downloadId, int content_id, int total_img, int user_id, Content content);
}

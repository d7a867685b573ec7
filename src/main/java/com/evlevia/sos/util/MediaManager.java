/*
 * Plays one voice clip at a time through a single shared MediaPlayer; synchronized calls reset it,
 * so a new clip stops the old one.
 */
package com.evlevia.sos.util;

import android.media.MediaPlayer;

import timber.log.Timber;

/**
 * 播放语音消息：同一时间只放一条，新的打断旧的
 */
public class MediaManager {
    private static MediaPlayer mediaPlayer;

    public static synchronized void playSound(String path, MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Timber.e(e, "语音播放失败");
            // On any failure the listener is called directly, so the caller gets its completion
            // either way.
            listener.onCompletion(mediaPlayer);
        }
    }
}

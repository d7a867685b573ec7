package com.evlevia.sosjj.common;

import android.media.MediaRecorder;
import android.text.TextUtils;

import com.qk.common.utils.Utils;

import java.io.File;

import timber.log.Timber;

/**
 * 静默报警的后台录音：每段录音停止后上传到文件服务器，并作为语音记录发给接警方
 */
public class RecordAudioBackgroundUtil {
    private static MediaRecorder recorder;
    private static File recordFile;
    private static long startTime;

    //开始录音
    public static synchronized void startBackgroundRecord() {
        if (recorder != null) return;
        try {
            File dir = new File(Utils.getContext().getCacheDir(), "record");
            if (!dir.exists()) dir.mkdirs();
            recordFile = new File(dir, "bg_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            Timber.e(e, "后台录音启动失败");
            release();
            recordFile = null;
        }
    }

    //停止录音并上传发送
    public static synchronized void stopBackgroundRecordAndSend() {
        final File file = stop();
        if (file == null) return;
        final long seconds = Math.max(1, (System.currentTimeMillis() - startTime) / 1000);
        Utils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = Upload2Util.uploadFile(file);
                    if (!TextUtils.isEmpty(url)) {
                        //4 语音
                        WebApi.insertResourceRecord("4", url, "1", "" + seconds);
                    }
                } catch (Exception e) {
                    Timber.e(e, "后台录音发送失败");
                }
            }
        });
    }

    //只停止不发送
    public static synchronized void justStopBackgroundRecord() {
        File file = stop();
        if (file != null) file.delete();
    }

    private static File stop() {
        if (recorder == null) return null;
        File file = recordFile;
        try {
            recorder.stop();
        } catch (Exception e) {
            Timber.e(e, "后台录音停止失败");
            file = null;
        }
        release();
        recordFile = null;
        return file != null && file.exists() && file.length() > 0 ? file : null;
    }

    private static void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}

/*
 * Plays raw sound resources through one MediaPlayer that is reused for each call. doPlay loads the
 * resource, prepares it asynchronously and starts it once preparation finishes. When a repeat is
 * requested, each completion posts a delayed main-looper message whose handler calls doPlay again
 * with the same resource, so the sound loops until reset, setPlayEnable(false) or close removes
 * the pending message. The delayMillis field is shared by doPlay and these scheduled replays.
 * After close, the handler, context and player are null, so later calls do nothing.
 */
package ai.advance.common;

import ai.advance.common.utils.LogUtil;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class IMediaPlayer {
    public MediaPlayer mediaPlayer;
    private Context context;
    private boolean playEnable = true;

    private Handler handler;
    /**
     * Code that marks replay messages; reset and close remove only messages with this code.
     */
    private final int messageWhat = 1500;
    /**
     * Delay from the most recent doPlay call; every replay reuses it, so doPlay(res, true, 2000)
     * waits 2000 ms after each completion before playing again.
     */
    private long delayMillis;

    public IMediaPlayer(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();

        // Bound to the main looper, so replays run on the main thread whichever thread first
        // called doPlay.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message message) {
                super.handleMessage(message);
                if (message.what != messageWhat) {
                    return;
                }

                if (null != handler) {
                    int message1 = (int) message.obj;
                    // Passes true so the loop continues, along with the stored delay.
                    doPlay(message1, true, delayMillis);
                }
            }
        };
    }

    public void close() {
        if (null != handler) {
            handler.removeMessages(messageWhat);
        }

        // With the handler null, scheduleMessage does nothing, so a completion that arrives after
        // close cannot start the loop again.
        handler = null;
        context = null;

        if (null != mediaPlayer) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    /**
     * play a sound
     *
     * @param soundRes     sound resource
     * @param isRepeatSame if true, the same sound is played again after it completes
     * @param delayMillis  delay before each repeat
     */
    public void doPlay(int soundRes, boolean isRepeatSame, long delayMillis) {
        // A resource of -1 means no sound; after close the null player turns every call into a
        // no-op.
        if (mediaPlayer == null || soundRes == -1) {
            return;
        }

        if (!playEnable) {
            return;
        }

        this.delayMillis = delayMillis;

        // Cancels any pending replay and returns the player to its idle state, which setDataSource
        // needs on a reused player.
        reset();

        try {
            final int resId = soundRes;
            AssetFileDescriptor descriptor = context.getResources().openRawResourceFd(resId);
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            // start is deferred until prepareAsync finishes; a failure to start is only logged.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        mediaPlayer.start();
                    } catch (Exception e) {
                        LogUtil.sdkLogE("start media player failed:" + e.getMessage());
                    }
                }
            });

            if (isRepeatSame) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        scheduleMessage(resId);
                    }
                });
            } else {
                // Clearing the listener stops a loop left over from an earlier repeating call.
                mediaPlayer.setOnCompletionListener(null);
            }
            // An exception from opening the resource or setting the source is swallowed here, so a
            // bad resource simply plays nothing.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            //do nothing
        }
    }

    public boolean isPlayEnable() {
        return playEnable;
    }

    public void setPlayEnable(boolean playEnable) {
        this.playEnable = playEnable;
        // Disabling stops the current sound and any pending replay; enabling again does not resume
        // playback, and a new doPlay is needed.
        if (!playEnable) {
            reset();
        }
    }

    public void reset() {
        if (null != handler) {
            handler.removeMessages(messageWhat);
        }

        if (null != mediaPlayer) {
            try {
                mediaPlayer.reset();
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    private void scheduleMessage(int soundRes) {
        if (null != handler) {
            Message msg = Message.obtain();
            msg.what = messageWhat;
            msg.obj = soundRes;
            // The resource id travels in msg.obj and is unboxed by the handler.
            handler.sendMessageDelayed(msg, this.delayMillis);
        }
    }
}

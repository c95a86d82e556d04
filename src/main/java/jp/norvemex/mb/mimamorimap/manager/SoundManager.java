/*
 * Plays one sound resource on a loop at full music-stream volume for a set time, then puts the
 * earlier volume back. startSound records the volume, raises it to the maximum and schedules
 * mRunnable to call stopSound after the given number of milliseconds. stopSound cancels that
 * schedule, restores the volume, releases the player and notifies the optional finish listener.
 */
package jp.norvemex.mb.mimamorimap.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

public class SoundManager {
    private int mSoundId;
    private MediaPlayer mMediaPlayer;
    private Context mContext;
    private Handler mHandler;
    private AudioManager mAudioManager;
    private int mRingVolume;

    public interface OnSoundFinishListener {
        void onSoundFinish();
    }

    private OnSoundFinishListener mOnSoundFinishListener;

    public SoundManager(Context context, int soundId) {
        mContext = context;
        mSoundId = soundId;
        mHandler = new Handler();

    }

    public void startSound(int duration) {
        // 現在の音量を保存する
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // If a sound is already playing, the old player is released and its scheduled stop
        // cancelled, but the volume saved by the first start is kept. stopSound therefore restores
        // the level from before the full-volume period.
        if (mMediaPlayer != null) {
            mHandler.removeCallbacks(mRunnable);
            mMediaPlayer.release();
            mMediaPlayer = null;
        } else {
            mRingVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 音量を最大にする
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                streamMaxVolume, AudioManager.FLAG_PLAY_SOUND);

        // 繰り返し再生する
        mMediaPlayer = MediaPlayer.create(mContext, mSoundId);
        mMediaPlayer.setLooping(true);

        mMediaPlayer.start();

        // 指定時間後に停止する
        mHandler.postDelayed(mRunnable, duration);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            stopSound();
        }
    };

    /**
     * Needs an earlier startSound, because mAudioManager is set only there. Calling it a second
     * time restores the volume and notifies the listener again.
     */
    public void stopSound() {

        mHandler.removeCallbacks(mRunnable);

        // 音量を元に戻す
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                mRingVolume, 0);

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mOnSoundFinishListener != null) {
            mOnSoundFinishListener.onSoundFinish();
        }
    }

    public void setOnSoundFinishListener(OnSoundFinishListener listener) {
        mOnSoundFinishListener = listener;
    }
}

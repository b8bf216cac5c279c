/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player, ijkplayer-java 0.7.4): no registry
 * here serves it, and its FFmpeg engine is native code that cannot load on the JVM. The playing is done by
 * Android's own android.media.MediaPlayer, which each call is handed to; its events are passed on to the
 * ijkplayer listeners. setOption (FFmpeg's options) has no counterpart there and is kept for nothing.
 * Only the members jiecaovideoplayer 4.8.3 calls.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    private final MediaPlayer mPlayer = new MediaPlayer();
    private String mDataSource;

    /**
     * The headers are dropped in this stub, unlike ijkplayer, whose IjkMediaPlayer passes them to
     * FFmpeg as the HTTP headers of the request; Android's MediaPlayer gets only the path.
     */
    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        mDataSource = path;
        mPlayer.setDataSource(path);
    }

    public String getDataSource() {
        return mDataSource;
    }

    public void setOption(int category, String name, long value) {
    }

    public void setAudioStreamType(int streamType) {
        mPlayer.setAudioStreamType(streamType);
    }

    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void seekTo(long msec) {
        mPlayer.seekTo((int) msec);
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    public void reset() {
        mDataSource = null;
        mPlayer.reset();
    }

    public void release() {
        mDataSource = null;
        mPlayer.release();
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        mPlayer.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        mPlayer.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        mPlayer.setOnBufferingUpdateListener(listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        });
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        mPlayer.setOnSeekCompleteListener(listener == null ? null : new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                listener.onSeekComplete(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        mPlayer.setOnVideoSizeChangedListener(listener == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // The sample aspect ratio is always reported as 1:1 in this stub, unlike
                // ijkplayer, which passes on the stream's own ratio; Android's listener gives only
                // width and height.
                listener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        mPlayer.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        mPlayer.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }
}

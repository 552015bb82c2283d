/*
 * Wraps a MediaPlayer for short sound effects: setDataSource() stores a path, prepare() creates
 * the player and loads it synchronously, play() starts it and release() frees it. Errors are
 * logged with the source attached instead of being thrown.
 */
package app.ui;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

public class AudioPlayer {
  private MediaPlayer player;
  String dataSource = "";
  /**
   * Cleared by prepare() on an empty source or a load failure and never set back, so play() then
   * keeps returning false.
   */
  boolean ready = true;

  public AudioPlayer() {
  }

  public boolean play() {
    if (!ready)
      return false;
    if (player == null)
      return false;
    try {
      player.start();
      return true;
    } catch (Exception e) {
      Logger.logCaughtException("SP_SPAudioPlayer", "2-" + dataSource, e);
      return false;
    }

  }

  public AudioPlayer prepare() {
    if (dataSource.equals("")) {
      ready = false;
    } else {
      try {
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
          .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
          .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
          .build());
        player.setDataSource(dataSource);
        player.prepare();
      } catch (Exception e) {
        ready = false;
        Logger.logCaughtException("SP_SPAudioPlayer", "1-" + dataSource, e);
      }
    }
    return this;
  }

  public void release() {
    try {
      if (player != null) {
        player.release();
        // With the reference cleared, later play() calls return false instead of touching the
        // released player.
        player = null;
      }
    } catch (Exception e) {
      Logger.logCaughtException("SP_SPAudioPlayer", "3-" + dataSource, e);
    }
  }

  public AudioPlayer setDataSource(String source) {
    dataSource = source;
    return this;
  }
}

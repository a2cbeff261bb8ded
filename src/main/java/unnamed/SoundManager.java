/*
 * Loads five audio players from resources and prefetches each one, then plays them by number: 1
 * select, 2 looping music, 3 game over, 4 point, 5 bang. playSound does nothing when Settings
 * reports sound off. stopAll() stops every loaded player whatever the setting.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import main.Midlet;

public final class SoundManager {
    private Player selectPlayer;
    private Player musicPlayer;
    private Player gameOverPlayer;
    private Player pointPlayer;
    private Player bangPlayer;
    private Midlet midlet;

    public SoundManager(Midlet midlet) {
        this.midlet = midlet;
        // Each load is guarded on its own, so one missing resource does not stop the others from
        // loading. A failed create leaves the field null, and every use of that player skips it.
        try {
            this.selectPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/select.wav"), "audio/x-wav");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }
        try {
            if (this.selectPlayer != null) {
                // Prefetching acquires the media resources up front, so a later start() has less
                // to do before sound begins.
                this.selectPlayer.prefetch();
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
        try {
            this.musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/player.mid"), "audio/midi");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }
        try {
            if (this.musicPlayer != null) {
                this.musicPlayer.prefetch();
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
        if (this.musicPlayer != null) {
            // A loop count of -1 makes the music repeat until stopped. It has to be set before the
            // player starts.
            this.musicPlayer.setLoopCount(-1);
        }

        try {
            this.gameOverPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/game_over.wav"), "audio/x-wav");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }
        try {
            if (this.gameOverPlayer != null) {
                this.gameOverPlayer.prefetch();
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
        try {
            this.pointPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/point.WAV"), "audio/x-wav");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }
        try {
            if (this.pointPlayer != null) {
                this.pointPlayer.prefetch();
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
        try {
            this.bangPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/bang.wav"), "audio/x-wav");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }
        try {
            if (this.bangPlayer != null) {
                this.bangPlayer.prefetch();
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    /**
     * Vibrates for a fixed 20 ms whenever Settings allows vibration, whatever value is passed in.
     */
    public final void vibrate(int n) {
        if (Settings.isVibrationEnabled()) {
            Display.getDisplay(midlet).vibrate(20);
        }
    }
    /**
     * Numbers outside 1 to 5 play nothing. Point and bang sounds are started from GameScene on
     * pickups and hits.
     */
    public final void playSound(int whichSound) {
        if (Settings.isSoundEnabled()) {
            if (whichSound == 1) {
                try {
                    if (this.selectPlayer != null) {
                        this.selectPlayer.start();
                    }
                } catch (MediaException e) {
                    e.printStackTrace();
                }
            } else if (whichSound == 2) {
                try {
                    if (this.musicPlayer != null) {
                        this.musicPlayer.start();
                    }
                } catch (MediaException e) {
                    e.printStackTrace();
                }
            } else if (whichSound == 3) {
                try {
                    if (this.gameOverPlayer != null) {
                        this.gameOverPlayer.start();
                    }
                } catch (MediaException e) {
                    e.printStackTrace();
                }
            } else if (whichSound == 4) {
                try {
                    if (this.pointPlayer != null) {
                        this.pointPlayer.start();
                    }
                } catch (MediaException e) {
                    e.printStackTrace();
                }
            } else if (whichSound == 5) {
                try {
                    if (this.bangPlayer != null) {
                        this.bangPlayer.start();
                    }
                } catch (MediaException e) {
                }
            }
        }
    }
    /**
     * Player.stop() pauses at the current media time, so a later start() resumes from that point
     * rather than from the beginning.
     */
    public final void stopAll() {
        try {
            if (this.selectPlayer != null) {
                this.selectPlayer.stop();
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
        try {
            if (this.musicPlayer != null) {
                this.musicPlayer.stop();
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
        try {
            if (this.gameOverPlayer != null) {
                this.gameOverPlayer.stop();
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
        try {
            if (this.pointPlayer != null) {
                this.pointPlayer.stop();
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
        try {
            if (this.bangPlayer != null) {
                this.bangPlayer.stop();
            }
        } catch (MediaException e) {
        }
    }

}

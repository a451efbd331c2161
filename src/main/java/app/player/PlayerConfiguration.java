/*
 * A mutable holder for playback settings: speed, volume boost, smart speed, auto-play-next mode,
 * and whether the playlist is the downloaded one. equals and hashCode cover all five fields, so
 * two instances with the same settings compare equal. Because setters change those fields, an
 * instance stored as a hash key gets a different hash after it is changed.
 */
package app.player;

/**
 * player configuration
 */
public final class PlayerConfiguration {

    private float speed;
    private boolean volumeBoost;
    private boolean smartSpeed;
    private int autoPlayNext;
    private boolean isDownloadedPlaylist;

    public PlayerConfiguration(float speed, boolean vol, boolean smsp, int autoPlayNext, boolean isDownloadedPlaylist) {
        this.speed = speed;
        this.volumeBoost = vol;
        this.smartSpeed = smsp;
        this.autoPlayNext = autoPlayNext;
        this.isDownloadedPlaylist = isDownloadedPlaylist;
    }

    public final int getAutoPlayNext() {
        return autoPlayNext;
    }

    public final boolean isSmartSpeed() {
        return smartSpeed;
    }

    public final float getSpeed() {
        return speed;
    }

    public final boolean isVolumeBoost() {
        return volumeBoost;
    }

    public final void setAutoPlayNext(int autoPlayNext) {
        this.autoPlayNext = autoPlayNext;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof PlayerConfiguration)) {
            return false;
        } else {
            PlayerConfiguration config = (PlayerConfiguration) obj;
            // Float.compare instead of == makes NaN equal NaN and tells 0.0 from -0.0, which
            // matches floatToIntBits in hashCode.
            if (Float.compare(this.speed, config.speed) != 0) {
                return false;
            } else if (this.volumeBoost != config.volumeBoost) {
                return false;
            } else if (this.smartSpeed != config.smartSpeed) {
                return false;
            } else if (this.autoPlayNext != config.autoPlayNext) {
                return false;
            } else {
                return this.isDownloadedPlaylist == config.isDownloadedPlaylist;
            }
        }
    }

    public final void setDownloadedPlaylist(boolean isDownloadedPlaylist) {
        this.isDownloadedPlaylist = isDownloadedPlaylist;
    }

    public final void setSmartSpeed(boolean smartSpeed) {
        this.smartSpeed = smartSpeed;
    }

    public final void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals with the usual multiplier of 31, taking booleans
        // as 1 or 0, so equal objects get equal hashes.
        int result = Float.floatToIntBits(this.speed);
        result = 31 * result + (this.volumeBoost ? 1 : 0);
        result = 31 * result + (this.smartSpeed ? 1 : 0);
        result = 31 * result + this.autoPlayNext;
        result = 31 * result + (this.isDownloadedPlaylist ? 1 : 0);
        return result;
    }

    public final void setVolumeBoost(boolean volumeBoost) {
        this.volumeBoost = volumeBoost;
    }

    @Override
    public String toString() {
        // Lists all five fields, including isDownloadedPlaylist, which has a setter but no getter.
        return "Configuration(speed=" + this.speed + ", volumeBoost=" + this.volumeBoost
                + ", smartSpeed=" + this.smartSpeed + ", autoPlayNext=" + this.autoPlayNext
                + ", isDownloadedPlaylist=" + this.isDownloadedPlaylist + ")";
    }

}

/*
 * Reports an open failure caused by media that needs cleartext HTTP. It carries the underlying
 * IOException, the DataSpec being opened, the matching playback error code and the TYPE_OPEN type.
 */
package datasource;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;

/** Thrown when attempting to load media that would require cleartext HTTP traffic. */
public final class CleartextNotPermittedException
    extends HttpDataSource.HttpDataSourceException {

  public CleartextNotPermittedException(IOException cause, DataSpec dataSpec) {
    super(
        "Cleartext HTTP traffic not permitted. See https://exoplayer.dev/issues/cleartext-not-permitted",
        cause,
        dataSpec,
        PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED,
        HttpDataSource.HttpDataSourceException.TYPE_OPEN
    );
  }
}

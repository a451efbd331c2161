package datasource;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

/** Thrown when a response's content type is not valid. */
public final class InvalidContentTypeException
    extends HttpDataSource.HttpDataSourceException {

  /** The rejected content type. */
  public final String contentType;

  /**
   * The rejected type is kept in the message and in contentType; this is always an error while
   * opening the connection.
   */
  public InvalidContentTypeException(String contentType, DataSpec dataSpec) {
    super("Invalid content type: " + contentType, dataSpec, PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE, HttpDataSource.HttpDataSourceException.TYPE_OPEN);
    this.contentType = contentType;
  }

}

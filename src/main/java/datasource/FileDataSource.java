/*
 * Reads a local file as an ExoPlayer DataSource through a read-only RandomAccessFile. open seeks
 * to the requested position and works out how many bytes remain, read hands out at most that many
 * and counts them down, and close releases the file. Transfer listeners hear initializing,
 * started, bytes transferred and ended in that order, and ended comes only when open got as far as
 * started. Failures are turned into FileDataSourceException with a PlaybackException error code.
 */
package datasource;

import android.net.Uri;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.text.TextUtils;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A {@link DataSource} for reading from a local file.
 */
public final class FileDataSource extends BaseDataSource {

    public static class FileDataSourceException extends DataSourceException {

        public FileDataSourceException(Throwable cause, int errorCode) {
            super(cause, errorCode);
        }

        public FileDataSourceException(@Nullable String message, @Nullable Throwable cause,
                                       int errorCode) {
            super(message, cause, errorCode);
        }

    }

    /**
     * {@link DataSource.Factory} for {@link FileDataSource} instances.
     */
    public static final class Factory implements DataSource.Factory {

        @Nullable
        private TransferListener transferListener;

        public Factory() {}

        @Override
        public FileDataSource createDataSource() {
            FileDataSource dataSource = new FileDataSource();
            if (transferListener != null) {
                dataSource.addTransferListener(transferListener);
            }
            return dataSource;
        }

    }

    @Nullable private Uri uri;
    @Nullable private RandomAccessFile file;
    /**
     * Bytes left in the requested range; read decrements it and reports end of input once it
     * reaches zero.
     */
    private long bytesRemaining;
    /**
     * Records that transferStarted was reported, so close reports transferEnded once and only
     * after a successful open.
     */
    private boolean opened;

    public FileDataSource() {
        super(/* isNetwork= */ false);
    }

    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        uri = dataSpec.uri;
        transferInitializing(dataSpec);
        file = openFile(uri);
        try {
            file.seek(dataSpec.position);
            // With an unset length the range runs to the end of the file, so a 1000-byte file
            // opened at position 200 gives 800. A given length of 300 is used as is, whatever the
            // file size.
            bytesRemaining = dataSpec.length == C.LENGTH_UNSET ? file.length() - dataSpec.position : dataSpec.length;
        } catch (IOException e) {
            throw new FileDataSourceException(e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
        }
        // A position past the end, such as 1200 in a 1000-byte file, yields -200 and fails here
        // before opened is set.
        if (bytesRemaining < 0) {
            throw new FileDataSourceException(null, null, PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE);
        }
        opened = true;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException {
        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }

        int bytesRead;
        try {
            // With 100 bytes left and 4096 asked for, at most 100 are read. The int cast cannot
            // overflow because the minimum never exceeds readLength.
            bytesRead =
                    Util.castNonNull(file).read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
        } catch (IOException e) {
            throw new FileDataSourceException(e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
        }

        // RandomAccessFile returns -1 at end of file; that value is passed back unchanged without
        // touching the count.
        if (bytesRead > 0) {
            bytesRemaining -= bytesRead;
            bytesTransferred(bytesRead);
        }
        return bytesRead;
    }

    @Override
    @Nullable
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws FileDataSourceException {
        uri = null;
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException e) {
            throw new FileDataSourceException(e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
        } finally {
            file = null;
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }

    private static RandomAccessFile openFile(Uri uri) throws FileDataSourceException {
        try {
            // A URI with no path makes checkNotNull throw, which the RuntimeException branch maps
            // to ERROR_CODE_IO_UNSPECIFIED.
            return new RandomAccessFile(Assertions.checkNotNull(uri.getPath()), "r");
        } catch (FileNotFoundException e) {
            // getPath excludes the query and fragment, so a file name containing '?' or '#' that
            // was parsed with Uri.parse points at the wrong path; that case is reported as a
            // failed runtime check.
            if (!TextUtils.isEmpty(uri.getQuery()) || !TextUtils.isEmpty(uri.getFragment())) {
                throw new FileDataSourceException(
                        String.format(
                                "uri has query and/or fragment, which are not supported. Did you call Uri.parse()"
                                        + " on a string containing '?' or '#'? Use Uri.fromFile(new File(path)) to"
                                        + " avoid this. path=%s,query=%s,fragment=%s",
                                uri.getPath(), uri.getQuery(), uri.getFragment()),
                        e, PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK);
            }

            // ErrnoException and OsConstants exist from API 21, so older devices always get
            // file-not-found; an EACCES cause means permission denied.
            int errorCode = Util.SDK_INT >= 21 && ErrnoHelper.isPermissionDenied(e.getCause())
                    ? PlaybackException.ERROR_CODE_IO_NO_PERMISSION
                    : PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND;
            throw new FileDataSourceException(e, errorCode);
        } catch (SecurityException e) {
            throw new FileDataSourceException(e, PlaybackException.ERROR_CODE_IO_NO_PERMISSION);
        } catch (RuntimeException e) {
            throw new FileDataSourceException(e, PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
        }
    }

    /**
     * Keeping the ErrnoException reference in its own class means it is only touched after the SDK
     * check passes.
     */
    private abstract static class ErrnoHelper {
        @DoNotInline
        private static boolean isPermissionDenied(@Nullable Throwable cause) {
            return cause instanceof ErrnoException
                    && ((ErrnoException) cause).errno == OsConstants.EACCES;
        }
    }
}

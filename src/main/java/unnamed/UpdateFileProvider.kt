/*
 * Lets other apps read files from this app's cache directory through a content provider. uriFor
 * builds a URI whose last segment is the file's name. openFile maps that segment back to a file in
 * the cache and opens it read-only. Every URI reports the package-archive type, and query, insert,
 * update and delete change nothing.
 */
package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

/** Hands the downloaded update from the app's cache to the system installer as a content URI, read-only. */
class UpdateFileProvider : ContentProvider() {
    override fun onCreate() = true

    override fun getType(uri: Uri) = "application/vnd.android.package-archive"

    /**
     * The file must already sit directly in the cache directory under the URI's last segment. A
     * URI without a last segment throws.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        const val AUTHORITY = "com.example.jellyclient2025.update"

        /**
         * Only the file's name goes into the URI, so a file outside the cache directory cannot be
         * reached through it.
         */
        fun uriFor(file: File): Uri = Uri.parse("content://$AUTHORITY/${file.name}")
    }
}

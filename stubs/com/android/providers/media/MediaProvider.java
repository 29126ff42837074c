// Stand-in for the device's media provider (MediaStore's "media" authority), which Robolectric
// lacks. Register it in a run or test with Robolectric.setupContentProvider(MediaProvider.class,
// "media"). Rows are kept in memory; files live at each row's _data path.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaProvider extends ContentProvider {

    private static final String[] DEFAULT_COLUMNS = {"_id", "_data", "_display_name", "title",
            "mime_type", "_size", "date_added", "date_modified"};

    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        rows.put(id, new ContentValues(values));
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * On an id Uri, that row. On a collection Uri, the rows matching a "column = ?" selection, or
     * all rows when there is none.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : DEFAULT_COLUMNS;
        List<Long> ids = new ArrayList<>();
        Long id = idOf(uri);
        if (id != null) {
            if (rows.containsKey(id)) {
                ids.add(id);
            }
        } else {
            String column = selection == null ? null : selection.split("=")[0].trim();
            for (Map.Entry<Long, ContentValues> row : rows.entrySet()) {
                if (column == null || selectionArgs[0].equals(String.valueOf(valueOf(row.getKey(), row.getValue(), column)))) {
                    ids.add(row.getKey());
                }
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Long rowId : ids) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = valueOf(rowId, rows.get(rowId), columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized String getType(Uri uri) {
        Long id = idOf(uri);
        ContentValues row = id == null ? null : rows.get(id);
        return row == null ? null : row.getAsString("mime_type");
    }

    /**
     * Removes the row on an id Uri. The file at _data is left alone: the app's only caller
     * (MediaFileManager) has already deleted it.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        Long id = idOf(uri);
        return id != null && rows.remove(id) != null ? 1 : 0;
    }

    /** No caller updates a row. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Opens the row's _data file; write modes create it (and its folder).
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path;
        synchronized (this) {
            Long id = idOf(uri);
            ContentValues row = id == null ? null : rows.get(id);
            path = row == null ? null : row.getAsString("_data");
        }
        if (path == null) {
            throw new FileNotFoundException("No media row for " + uri);
        }
        File file = new File(path);
        int pfdMode = ParcelFileDescriptor.parseMode(mode);
        if (pfdMode != ParcelFileDescriptor.MODE_READ_ONLY && file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return ParcelFileDescriptor.open(file, pfdMode);
    }

    private static Long idOf(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && TextUtils.isDigitsOnly(last) ? Long.valueOf(ContentUris.parseId(uri)) : null;
    }

    private static Object valueOf(long id, ContentValues row, String column) {
        return "_id".equals(column) ? Long.valueOf(id) : row.get(column);
    }
}

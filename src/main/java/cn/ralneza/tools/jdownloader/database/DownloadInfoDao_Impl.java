/*
 * Implements the download-record data access on a Room database, with one record per row of the
 * DownloadInfo table, matched by url, path and file_name. Writes go through a pooled insertion
 * adapter or reusable update statements that are created once in the constructor and borrowed per
 * call. Each write runs inside its own transaction. Reads bind their arguments into a pooled
 * query, open a cursor, map each row to a DownloadInfo through the twelve-argument constructor,
 * and close the cursor and release the query in finally blocks. No state is shared beyond the
 * database handle and these cached statements.
 */
package cn.ralneza.tools.jdownloader.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.ralneza.tools.jdownloader.entity.DownloadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method checks that the caller is not inside a suspending Room transaction before it
 * touches the database, so these calls belong on the blocking path only.
 */
public final class DownloadInfoDao_Impl implements DownloadInfoDao {

	/**
	 * Supplies the transactions and cursors; all statement holders below are bound to this same
	 * instance.
	 */
	private final RoomDatabase db;

	/**
	 * Builds and reuses the compiled insert statement for whole DownloadInfo rows.
	 */
	private final EntityInsertionAdapter<DownloadInfo> insertionAdapterOfDownloadInfo;

	/**
	 * Each SharedSQLiteStatement holder compiles its SQL on first use and then lends the same
	 * statement out through acquire and release, so the update methods avoid recompiling per call.
	 */
	private final SharedSQLiteStatement preparedStmtOfUpdateDownloadInfoCurrentSize;

	private final SharedSQLiteStatement preparedStmtOfUpdateDownloadInfoLength;

	private final SharedSQLiteStatement preparedStmtOfUpdateDownloadStatus;

	private final SharedSQLiteStatement preparedStmtOfUpdateDownloadInfoBlockSize;

	private final SharedSQLiteStatement preparedStmtOfDeleteAll;

	public DownloadInfoDao_Impl(RoomDatabase db) {
		this.db = db;
		// The insert replaces any row that conflicts on a unique or key column instead of failing,
		// so re-inserting a known record overwrites it wholesale.
		this.insertionAdapterOfDownloadInfo = new EntityInsertionAdapter<DownloadInfo>(db) {
			public String createQuery() {
				// nullif(?, 0) turns an id of 0 into NULL, so a record built with id 0 is written
				// with a NULL id and any other id is written as given.
				return "INSERT OR REPLACE INTO `DownloadInfo` (`id`,`url`,`path`,`file_name`,`length`,`start_size`,`end_size`,`current_size`,`download_time`,`status`,`block_count`,`block_num`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
			}

			// Placeholder order here must match the column list in createQuery exactly; adding a
			// column means editing both places.
			public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
				stmt.bindLong(1, value.getId());
				// The three string columns bind NULL for null fields, because bindString rejects
				// null.
				if (value.getUrl() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getUrl());
				}
				if (value.getPath() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getPath());
				}
				if (value.getFileName() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getFileName());
				}
				// Numeric fields are primitives and are bound directly with no null case.
				stmt.bindLong(5, value.getLength());
				stmt.bindLong(6, value.getStartSize());
				stmt.bindLong(7, value.getEndSize());
				stmt.bindLong(8, value.getCurrentSize());
				stmt.bindLong(9, value.getDownloadTime());
				stmt.bindLong(10, value.getStatus());
				stmt.bindLong(11, value.getBlockCount());
				stmt.bindLong(12, value.getBlockNum());
			}
		};
		this.preparedStmtOfUpdateDownloadInfoCurrentSize = new SharedSQLiteStatement(db) {
			public String createQuery() {
				return "UPDATE DownloadInfo SET current_size=? WHERE url=? and path=? and file_name=?";
			}
		};
		this.preparedStmtOfUpdateDownloadInfoLength = new SharedSQLiteStatement(db) {
			public String createQuery() {
				return "UPDATE DownloadInfo SET length=? WHERE url=? and path=? and file_name=?";
			}
		};
		this.preparedStmtOfUpdateDownloadStatus = new SharedSQLiteStatement(db) {
			public String createQuery() {
				return "UPDATE DownloadInfo SET status=? WHERE url=? and path=? and file_name=?";
			}
		};
		this.preparedStmtOfUpdateDownloadInfoBlockSize = new SharedSQLiteStatement(db) {
			public String createQuery() {
				return "UPDATE DownloadInfo SET length=?,start_size=?,end_size=? WHERE url=? and path=? and file_name=?";
			}
		};
		this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
			public String createQuery() {
				return "DELETE FROM DownloadInfo";
			}
		};
	}

	/**
	 * Inserts the whole list in one transaction and returns the new row ids in list order; if any
	 * insert throws, setTransactionSuccessful is skipped and endTransaction rolls back every row
	 * in the batch.
	 */
	@Override
	public List<Long> insertDownloadInfoList(final List<DownloadInfo> DownloadInfoList) {
		this.db.assertNotSuspendingTransaction();
		this.db.beginTransaction();
		try {
			List<Long> _result = this.insertionAdapterOfDownloadInfo.insertAndReturnIdsList(DownloadInfoList);
			this.db.setTransactionSuccessful();
			return _result;
		} finally {
			this.db.endTransaction();
		}
	}

	/**
	 * Sets current_size on the rows matching url, path and fileName, and returns how many rows
	 * changed, which is 0 when none match.
	 */
	@Override
	public int updateDownloadInfoCurrentSize(final String url, final String path, final String fileName, final long currentSize) {
		this.db.assertNotSuspendingTransaction();
		// The shared statement is bound before the transaction opens; bindings persist until the
		// next acquire rebinds them.
		SupportSQLiteStatement _stmt = this.preparedStmtOfUpdateDownloadInfoCurrentSize.acquire();
		_stmt.bindLong(1, currentSize);
		// A null argument binds SQL NULL, and url = NULL is never true in SQL, so passing null for
		// any key matches no row and the update returns 0.
		if (url == null) {
			_stmt.bindNull(2);
		} else {
			_stmt.bindString(2, url);
		}
		if (path == null) {
			_stmt.bindNull(3);
		} else {
			_stmt.bindString(3, path);
		}
		if (fileName == null) {
			_stmt.bindNull(4);
		} else {
			_stmt.bindString(4, fileName);
		}
		this.db.beginTransaction();
		try {
			int _result = _stmt.executeUpdateDelete();
			this.db.setTransactionSuccessful();
			return _result;
		} finally {
			this.db.endTransaction();
			// Release comes after endTransaction and sits in finally so the shared statement is
			// handed back even when executeUpdateDelete throws; skipping it would leave later
			// calls compiling fresh statements.
			this.preparedStmtOfUpdateDownloadInfoCurrentSize.release(_stmt);
		}
	}

	/**
	 * Same flow as the current-size update but writes the length column; the same null-key rule
	 * applies.
	 */
	@Override
	public int updateDownloadInfoLength(final String url, final String path, final String fileName, final long length) {
		this.db.assertNotSuspendingTransaction();
		SupportSQLiteStatement _stmt = this.preparedStmtOfUpdateDownloadInfoLength.acquire();
		_stmt.bindLong(1, length);
		if (url == null) {
			_stmt.bindNull(2);
		} else {
			_stmt.bindString(2, url);
		}
		if (path == null) {
			_stmt.bindNull(3);
		} else {
			_stmt.bindString(3, path);
		}
		if (fileName == null) {
			_stmt.bindNull(4);
		} else {
			_stmt.bindString(4, fileName);
		}
		this.db.beginTransaction();
		try {
			int _result = _stmt.executeUpdateDelete();
			this.db.setTransactionSuccessful();
			return _result;
		} finally {
			this.db.endTransaction();
			this.preparedStmtOfUpdateDownloadInfoLength.release(_stmt);
		}
	}

	/**
	 * Writes the status column; the int status is widened and bound as a long.
	 */
	@Override
	public int updateDownloadStatus(final String url, final String path, final String fileName, final int status) {
		this.db.assertNotSuspendingTransaction();
		SupportSQLiteStatement _stmt = this.preparedStmtOfUpdateDownloadStatus.acquire();
		_stmt.bindLong(1, status);
		if (url == null) {
			_stmt.bindNull(2);
		} else {
			_stmt.bindString(2, url);
		}
		if (path == null) {
			_stmt.bindNull(3);
		} else {
			_stmt.bindString(3, path);
		}
		if (fileName == null) {
			_stmt.bindNull(4);
		} else {
			_stmt.bindString(4, fileName);
		}
		this.db.beginTransaction();
		try {
			int _result = _stmt.executeUpdateDelete();
			this.db.setTransactionSuccessful();
			return _result;
		} finally {
			this.db.endTransaction();
			this.preparedStmtOfUpdateDownloadStatus.release(_stmt);
		}
	}

	/**
	 * Writes length, start_size and end_size in a single UPDATE, so the three block bounds change
	 * together or not at all; the key placeholders shift to positions 4 to 6 because of the three
	 * value parameters.
	 */
	@Override
	public int updateDownloadInfoBlockSize(final String url, final String path, final String fileName, final long length, final long startSize, final long endSize) {
		this.db.assertNotSuspendingTransaction();
		SupportSQLiteStatement _stmt = this.preparedStmtOfUpdateDownloadInfoBlockSize.acquire();
		_stmt.bindLong(1, length);
		_stmt.bindLong(2, startSize);
		_stmt.bindLong(3, endSize);
		if (url == null) {
			_stmt.bindNull(4);
		} else {
			_stmt.bindString(4, url);
		}
		if (path == null) {
			_stmt.bindNull(5);
		} else {
			_stmt.bindString(5, path);
		}
		if (fileName == null) {
			_stmt.bindNull(6);
		} else {
			_stmt.bindString(6, fileName);
		}
		this.db.beginTransaction();
		try {
			int _result = _stmt.executeUpdateDelete();
			this.db.setTransactionSuccessful();
			return _result;
		} finally {
			this.db.endTransaction();
			this.preparedStmtOfUpdateDownloadInfoBlockSize.release(_stmt);
		}
	}

	/**
	 * Removes every row in one statement and returns the number deleted; on an empty table it
	 * returns 0.
	 */
	@Override
	public int deleteAll() {
		this.db.assertNotSuspendingTransaction();
		SupportSQLiteStatement _stmt = this.preparedStmtOfDeleteAll.acquire();
		this.db.beginTransaction();
		try {
			int _result = _stmt.executeUpdateDelete();
			this.db.setTransactionSuccessful();
			return _result;
		} finally {
			this.db.endTransaction();
			this.preparedStmtOfDeleteAll.release(_stmt);
		}
	}

	@Override
	public DownloadInfo findDownloadByUrl(final String url, final String path, final String fileName) {
		// The query may match several rows, but only the first one the cursor yields is mapped.
		final String _sql = "SELECT * FROM DownloadInfo WHERE url=? and path=? and file_name=?";
		// The pooled query is sized for exactly three arguments, matching the three placeholders.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
		if (url == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, url);
		}
		if (path == null) {
			_statement.bindNull(2);
		} else {
			_statement.bindString(2, path);
		}
		if (fileName == null) {
			_statement.bindNull(3);
		} else {
			_statement.bindString(3, fileName);
		}
		this.db.assertNotSuspendingTransaction();
		// Opens the cursor without copying it and with no cancellation signal.
		Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
		try {
			// Column indexes are looked up by name once, and the lookup throws if the table lacks
			// any of the twelve columns.
			int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
			int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
			int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
			int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
			int _cursorIndexOfStartSize = CursorUtil.getColumnIndexOrThrow(_cursor, "start_size");
			int _cursorIndexOfEndSize = CursorUtil.getColumnIndexOrThrow(_cursor, "end_size");
			int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
			int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
			int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
			int _cursorIndexOfBlockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "block_count");
			int _cursorIndexOfBlockNum = CursorUtil.getColumnIndexOrThrow(_cursor, "block_num");
			// Stays null when no row matches, so callers get null rather than an exception for an
			// unknown download.
			DownloadInfo _result = null;
			if (_cursor.moveToFirst()) {
				long _tmpId;
				_tmpId = _cursor.getLong(_cursorIndexOfId);
				String _tmpUrl;
				if (_cursor.isNull(_cursorIndexOfUrl)) {
					_tmpUrl = null;
				} else {
					_tmpUrl = _cursor.getString(_cursorIndexOfUrl);
				}
				String _tmpPath;
				if (_cursor.isNull(_cursorIndexOfPath)) {
					_tmpPath = null;
				} else {
					_tmpPath = _cursor.getString(_cursorIndexOfPath);
				}
				String _tmpFileName;
				if (_cursor.isNull(_cursorIndexOfFileName)) {
					_tmpFileName = null;
				} else {
					_tmpFileName = _cursor.getString(_cursorIndexOfFileName);
				}
				long _tmpLength;
				_tmpLength = _cursor.getLong(_cursorIndexOfLength);
				long _tmpStartSize;
				_tmpStartSize = _cursor.getLong(_cursorIndexOfStartSize);
				long _tmpEndSize;
				_tmpEndSize = _cursor.getLong(_cursorIndexOfEndSize);
				long _tmpCurrentSize;
				_tmpCurrentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
				long _tmpDownloadTime;
				_tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
				int _tmpStatus;
				_tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
				int _tmpBlockCount;
				_tmpBlockCount = _cursor.getInt(_cursorIndexOfBlockCount);
				int _tmpBlockNum;
				_tmpBlockNum = _cursor.getInt(_cursorIndexOfBlockNum);
				_result = new DownloadInfo(_tmpId, _tmpUrl, _tmpPath, _tmpFileName, _tmpLength, _tmpStartSize, _tmpEndSize, _tmpCurrentSize, _tmpDownloadTime, _tmpStatus, _tmpBlockCount, _tmpBlockNum);
			}
			return _result;
		} finally {
			// The cursor is closed before the query is released back to the pool.
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Returns every row for the url whose length is at most blockSize; for example, blockSize
	 * 1048576 keeps rows with length 524288 or 1048576 and drops one with length 1048577.
	 */
	@Override
	public List<DownloadInfo> findBlockDownloadByUrl(final String url, final long blockSize) {
		final String _sql = "SELECT * FROM DownloadInfo WHERE url=? and length<=?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		if (url == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, url);
		}
		// Binding the limit as a long keeps the comparison numeric.
		_statement.bindLong(2, blockSize);
		this.db.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
		try {
			int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
			int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
			int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
			int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
			int _cursorIndexOfStartSize = CursorUtil.getColumnIndexOrThrow(_cursor, "start_size");
			int _cursorIndexOfEndSize = CursorUtil.getColumnIndexOrThrow(_cursor, "end_size");
			int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
			int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
			int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
			int _cursorIndexOfBlockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "block_count");
			int _cursorIndexOfBlockNum = CursorUtil.getColumnIndexOrThrow(_cursor, "block_num");
			// The list is presized to the cursor's row count, and an empty result gives an empty
			// list, never null.
			List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
			// moveToNext starts before the first row, so the loop visits each row exactly once.
			while (_cursor.moveToNext()) {
				final DownloadInfo _item;
				final long _tmpId;
				_tmpId = _cursor.getLong(_cursorIndexOfId);
				final String _tmpUrl;
				if (_cursor.isNull(_cursorIndexOfUrl)) {
					_tmpUrl = null;
				} else {
					_tmpUrl = _cursor.getString(_cursorIndexOfUrl);
				}
				final String _tmpPath;
				if (_cursor.isNull(_cursorIndexOfPath)) {
					_tmpPath = null;
				} else {
					_tmpPath = _cursor.getString(_cursorIndexOfPath);
				}
				final String _tmpFileName;
				if (_cursor.isNull(_cursorIndexOfFileName)) {
					_tmpFileName = null;
				} else {
					_tmpFileName = _cursor.getString(_cursorIndexOfFileName);
				}
				final long _tmpLength;
				_tmpLength = _cursor.getLong(_cursorIndexOfLength);
				final long _tmpStartSize;
				_tmpStartSize = _cursor.getLong(_cursorIndexOfStartSize);
				final long _tmpEndSize;
				_tmpEndSize = _cursor.getLong(_cursorIndexOfEndSize);
				final long _tmpCurrentSize;
				_tmpCurrentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
				final long _tmpDownloadTime;
				_tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
				final int _tmpStatus;
				_tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
				final int _tmpBlockCount;
				_tmpBlockCount = _cursor.getInt(_cursorIndexOfBlockCount);
				final int _tmpBlockNum;
				_tmpBlockNum = _cursor.getInt(_cursorIndexOfBlockNum);
				_item = new DownloadInfo(_tmpId, _tmpUrl, _tmpPath, _tmpFileName, _tmpLength, _tmpStartSize, _tmpEndSize, _tmpCurrentSize, _tmpDownloadTime, _tmpStatus, _tmpBlockCount, _tmpBlockNum);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public int getTotalDownloadInfo() {
		// count(*) yields one row even for an empty table, so this returns 0 there; the default of
		// 0 covers a cursor with no row.
		final String _sql = "SELECT count(*) FROM DownloadInfo";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		this.db.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
		try {
			int _result = 0;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getInt(0);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Returns rows whose download_time is strictly below time; with time 1000, a row at 999 is
	 * returned and one at 1000 is not.
	 */
	@Override
	public List<DownloadInfo> getExpireDownloadInfo(final long time) {
		final String _sql = "SELECT * FROM DownloadInfo WHERE download_time < ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		_statement.bindLong(1, time);
		this.db.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
		try {
			int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
			int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
			int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
			int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
			int _cursorIndexOfStartSize = CursorUtil.getColumnIndexOrThrow(_cursor, "start_size");
			int _cursorIndexOfEndSize = CursorUtil.getColumnIndexOrThrow(_cursor, "end_size");
			int _cursorIndexOfCurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
			int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
			int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
			int _cursorIndexOfBlockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "block_count");
			int _cursorIndexOfBlockNum = CursorUtil.getColumnIndexOrThrow(_cursor, "block_num");
			List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final DownloadInfo _item;
				final long _tmpId;
				_tmpId = _cursor.getLong(_cursorIndexOfId);
				final String _tmpUrl;
				if (_cursor.isNull(_cursorIndexOfUrl)) {
					_tmpUrl = null;
				} else {
					_tmpUrl = _cursor.getString(_cursorIndexOfUrl);
				}
				final String _tmpPath;
				if (_cursor.isNull(_cursorIndexOfPath)) {
					_tmpPath = null;
				} else {
					_tmpPath = _cursor.getString(_cursorIndexOfPath);
				}
				final String _tmpFileName;
				if (_cursor.isNull(_cursorIndexOfFileName)) {
					_tmpFileName = null;
				} else {
					_tmpFileName = _cursor.getString(_cursorIndexOfFileName);
				}
				final long _tmpLength;
				_tmpLength = _cursor.getLong(_cursorIndexOfLength);
				final long _tmpStartSize;
				_tmpStartSize = _cursor.getLong(_cursorIndexOfStartSize);
				final long _tmpEndSize;
				_tmpEndSize = _cursor.getLong(_cursorIndexOfEndSize);
				final long _tmpCurrentSize;
				_tmpCurrentSize = _cursor.getLong(_cursorIndexOfCurrentSize);
				final long _tmpDownloadTime;
				_tmpDownloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
				final int _tmpStatus;
				_tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
				final int _tmpBlockCount;
				_tmpBlockCount = _cursor.getInt(_cursorIndexOfBlockCount);
				final int _tmpBlockNum;
				_tmpBlockNum = _cursor.getInt(_cursorIndexOfBlockNum);
				_item = new DownloadInfo(_tmpId, _tmpUrl, _tmpPath, _tmpFileName, _tmpLength, _tmpStartSize, _tmpEndSize, _tmpCurrentSize, _tmpDownloadTime, _tmpStatus, _tmpBlockCount, _tmpBlockNum);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Deletes every row whose url is in the given list and returns how many were removed; a null
	 * list throws NullPointerException at url.size().
	 */
	@Override
	public int deleteAllByUrl(final List<String> url) {
		this.db.assertNotSuspendingTransaction();
		// The SQL is built per call because the number of placeholders depends on the list size,
		// so this statement cannot be shared like the others.
		StringBuilder _stringBuilder = StringUtil.newStringBuilder();
		_stringBuilder.append("DELETE FROM DownloadInfo WHERE url in (");
		// Appends one comma-separated ? for each list element; three urls give "in (?,?,?)".
		StringUtil.appendPlaceholders(_stringBuilder, url.size());
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		// The statement is compiled fresh on each call.
		final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
		int _argIndex = 1;
		for (String _item : url) {
			// Arguments are bound starting at index 1 in list order; a null element binds NULL,
			// which matches no row.
			if (_item == null) {
				_stmt.bindNull(_argIndex);
			} else {
				_stmt.bindString(_argIndex, _item);
			}
			_argIndex++;
		}
		// The single DELETE runs in its own transaction, so all matching rows are removed or none
		// are.
		this.db.beginTransaction();
		try {
			int _result = _stmt.executeUpdateDelete();
			this.db.setTransactionSuccessful();
			return _result;
		} finally {
			this.db.endTransaction();
		}
	}

	/**
	 * Returns an empty list, meaning this DAO uses no type converters; every column maps directly
	 * to a string or primitive.
	 */
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}
}

/*
 * Copies a content Uri chosen for import into the app cache directory and then opens the copy.
 * importUri works out a file name from the resolver's display name, a resolved path or the MIME
 * type, builds the destination path, posts the progress task and calls readUri. readUri streams
 * the content through a uniquely named temp file, reports progress to the ReadTxtTask and renames
 * the temp file over the destination. On success it hands the path to showImportResult, which
 * opens .txt files in the reader activity and passes other files to the parent; on failure it
 * shows a dialog.
 */
package com.obvonor.tools.activity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;

import com.obvonor.txtcutter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.ClickListener;
import unnamed.Closer;
import unnamed.CommonUtils;
import unnamed.FileUtils;
import unnamed.ReadTxtTask;
import unnamed.TaskRunnable;
import unnamed.JoinUtils;
import unnamed.UriUtils;
import unnamed.NavigationUtils;

public class TCWelcomeReadTxtActvity extends TCWelcomeActivity {
	/**
	 * Shown when a copy starts (TaskRunnable 10): the welcome screen's status line.
	 */
	public View progressView = null;

	@Override
	public final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Set after super.onPostCreate, so it takes statusView as the parent leaves it at that
		// point.
		progressView = statusView;
	}

	/**
	 * 把 uri 的内容复制到 file，完成后通知 readTxttask 所属的界面。
	 */
	private static void readUri(Context context, Uri uri, File file, ReadTxtTask readTxttask) {

		// Any earlier file at the destination is removed so the final rename has a free target.
		if (file.exists()) {
			file.delete();
		}
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		//缓存文件
		File tmpFile = new File(context.getCacheDir().getAbsolutePath() + "/" + "tmp_" + System.currentTimeMillis() + "_" + UriUtils.tmpFileIndex++);
		// The temp name joins the current time with the post-incremented UriUtils.tmpFileIndex, so
		// two imports in the same millisecond still get different names.
		if (tmpFile.exists()) {
			tmpFile.delete();
		}
		if (!tmpFile.getParentFile().exists()) {
			tmpFile.getParentFile().mkdirs();
		}
		// Stays false unless the whole stream is written and flushed; any exception in the copy
		// leaves it false.
		boolean isSucc = false;
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			long filelength = in.available();
			//先复制到临时文件
			out = new FileOutputStream(tmpFile);
			byte[] buf = new byte[8 * 1024];
			int len = -1;
			//复制进度
			long totalUpload = 0;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				totalUpload += len;
				//available() 可能小于实际大小
				if (filelength < totalUpload) {
					filelength = totalUpload;
				}
				// If available() returned 0, the first 8192-byte chunk raises filelength to 8192,
				// so the reported total never exceeds the reported length.
				readTxttask.onProgress(file, totalUpload, filelength);
			}
			out.flush();
			isSucc = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Closer.closeQuietly(in);
			Closer.closeQuietly(out);
		}
		if (isSucc) {
			// A failed rename also counts as failure and leads to the error dialog below.
			isSucc = tmpFile.renameTo(file);
		} else {
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
		}

		// The result goes to the activity stored in the task, not to the Context used for the
		// copy.
		TCWelcomeReadTxtActvity activity = readTxttask.activity;
		if (isSucc) {
			activity.showImportResult(file.getAbsolutePath());
		} else {
			activity.showDialog(activity.getString(R.string.lib_common_wc), activity.getString(R.string.wbwjdrsbts, file.getName(), "import error"),
					activity.getString(R.string.lib_common_qd), new ClickListener(7, readTxttask));
		}
	}

	@Override
	public final void importUri(Uri uri, String mimeType) {
		// With no Uri there is nothing to copy, so the parent's handling runs unchanged.
		if (uri == null) {
			super.importUri(uri, mimeType);
			return;
		}
		String fileName = null;
		// An empty MIME type comes from the resolver; it is lowercased for the extension lookup.
		if (CommonUtils.isEmpty(mimeType)) {
			mimeType = getContentResolver().getType(uri);
		}
		if (CommonUtils.isNotEmpty(mimeType)) {
			mimeType = mimeType.toLowerCase();
		}
		Cursor cursor = null;
		try {
			/**
			 * 获取文件名，文件大小
			 */
			// 通过ContentResolver根据Uri获取文件信息
			cursor = getContentResolver().query(uri, null, null, null, null);
			// Only the first row is read; a null cursor or an empty result leaves fileName null
			// for the fallback below.
			if (cursor != null && cursor.moveToNext()) {
				//文件名
				int displayNameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
				//文件大小
				int sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE);

				fileName = cursor.getString(displayNameColumn);
				cursor.getLong(sizeColumn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Closer.closeQuietly(cursor);
		// With no display name, the name comes from the last segment of the path UriUtils
		// resolves.
		if (CommonUtils.isEmpty(fileName)) {
			try {
				String path = UriUtils.getPath(app, uri);
				if (CommonUtils.isNotEmpty(path)) {
					fileName = new File(path).getName();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (CommonUtils.isNotEmpty(fileName)) {
			// Keeps only the last path segment, so a name like "a/b/c.txt" becomes "c.txt" and
			// cannot leave the cache directory.
			fileName = new File(fileName).getName();
		}
		if (CommonUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
			fileName = "import_file";
		}
		/**
		 * 文件类型
		 */

		if (!fileName.contains(".")) {
			// A name without an extension gets one from the MIME type, if it is known.
			if (CommonUtils.isNotEmpty(mimeType) && FileUtils.mimeExtensions.get(mimeType.toLowerCase().trim()) != null) {
				// For example, "notes" with a MIME type present in FileUtils.mimeExtensions gets
				// that mapped extension appended; an unknown type leaves the name as it is.
				fileName = fileName + "." + (CommonUtils.isEmpty(mimeType) ? null : FileUtils.mimeExtensions.get(mimeType.toLowerCase().trim()));
			}
		}
		String dir = app.getCacheDir().getAbsolutePath();
		String extension = FileUtils.getExtension(fileName);
		String name = fileName.substring(0, fileName.length() - extension.length());
		/**
		 * 重命名规则
		 */
		String filePath = JoinUtils.joinPath(JoinUtils.trimPath(dir), File.separator, name, extension);
		File destfile = new File(filePath);
		if (destfile.exists()) {
			destfile.delete();
		}
		// The progress runnable is posted to the UI thread first, then the copy runs on this
		// method's own thread.
		final ReadTxtTask task = new ReadTxtTask(15, this);
		runOnUi(new TaskRunnable(10, task));
		readUri(getApplicationContext(), uri, destfile, task);
	}

	@Override
	public final void showImportResult(String filePath) {
		//如果是txt文件
		if (!CommonUtils.isEmpty(filePath) && filePath.trim().toLowerCase().endsWith(".txt")) {
			// A .txt copy opens in the reader, and this activity closes so it is not left behind
			// it.
			NavigationUtils.openFile(this, filePath, new File(filePath).getName(), TCTxtReaderActivity.class);
			finish();
			return;
		}
		super.showImportResult(filePath);
	}
}

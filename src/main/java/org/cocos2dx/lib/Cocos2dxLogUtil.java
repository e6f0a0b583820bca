/*
 * Collects timestamped log lines in a static in-memory list, echoes them to Android logcat only
 * when the app is debuggable, and ships them through a host-supplied HeaderInfoInterface. Every
 * log variant funnels into add, which prefixes the date, inserts a header entry when the list is
 * empty, and starts upload once the list reaches LOG_SIZE entries. upload writes the list to
 * logs.txt in app-private storage on a background task, then passes that path to uploadLogFile,
 * while entries logged in the meantime go to _tempList. setContext and setHeaderInfoInterface must
 * be called first for uploads and debug output to work.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class Cocos2dxLogUtil {
    private static final String TAG = "Cocos2dxLogUtil";
    /**
     * Main buffer; whenever it has been refilled by add or by a successful upload, its first entry
     * is the header text.
     */
    private static ArrayList<String> _logList                   = new ArrayList<>();
    /**
     * Non-null only between the start of an upload and its callback; while it is set, add buffers
     * new entries here instead.
     */
    private static Vector<String>   _tempList                   = null;
    /**
     * The count includes the header entry, so the first batch holds the header plus 1999 messages
     * when upload fires.
     */
    private static final int        LOG_SIZE                    = 2000;
    /**
     * Cached header text, fetched from the interface again while it is null or empty.
     */
    private static String           _headerInfo                 = null;
    private static HeaderInfoInterface _headerInfoInterface = null;
    private static Context          mContext                   = null;
    private Cocos2dxLogUtil(){
        
    }

    public static void setContext(Context context){
        mContext = context;
    }

    public static void setHeaderInfoInterface(HeaderInfoInterface inter){
        _headerInfoInterface = inter;
    }

    public interface HeaderInfoInterface {
        String headerInfo();
        void   uploadLogFile(final String logpath, final uploadLogCallBack inter);
    }

    public static void log(String msg) {
        if (isDebug()) {
            Log.i(TAG, msg);
        }
        Cocos2dxLogUtil.add("[" + TAG + "] " + msg);
    }

    public static void log(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag, msg);
        }
        Cocos2dxLogUtil.add("[" + tag + "] " + msg);
    }

    public static void loge(String msg) {
        if (isDebug()) {
            Log.e(TAG, msg);
        }
        Cocos2dxLogUtil.add("[" + TAG + "] " + msg);
    }

    public static void loge(String tag, String msg) {
        if (isDebug()) {
            Log.e(tag, msg);
        }
        Cocos2dxLogUtil.add("[" + tag + "] " + msg);
    }

    public static void logi(String msg) {
        if (isDebug()) {
            Log.i(TAG, msg);
        }
        Cocos2dxLogUtil.add("[" + TAG + "] " + msg);
    }

    public static void logi(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag, msg);
        }
        Cocos2dxLogUtil.add("[" + tag + "] " + msg);
    }

    /**
     * Example: with _tempList null and an empty list, the first message produces two entries, the
     * header and then the dated message.
     */
    private static void add(String msg) {
        msg = Cocos2dxLogUtil.date() + "  " + msg;

        // while an upload is in progress, new entries are buffered separately
        if (_tempList != null) {
            _tempList.add(msg);
        } else {
            int size = _logList.size();
            if(size == 0){
                Cocos2dxLogUtil.addHederInfo();
            }
            _logList.add(msg);

            // Once upload has set _tempList, later calls take the buffering branch, so no second
            // upload starts until the callback clears it.
            if (Cocos2dxLogUtil.size() >= LOG_SIZE) {
                Cocos2dxLogUtil.upload();
            }
        }
    }

    private static void addHederInfo(){
        if (_headerInfo == null || _headerInfo.isEmpty()){
            if (_headerInfoInterface != null) {
                _headerInfo = _headerInfoInterface.headerInfo();
            }
        }
        // If no interface has been set, _headerInfo stays null and the header reads "null".
        String text = "[设备信息 ]" + '\n' + _headerInfo + "\n\n";

         _logList.add(text);
    }

    private static int size() {
        return _logList.size();
    }

    private static  String text(){
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < _logList.size(); ++i) {
            String data = _logList.get(i);

            sb.append(data + '\n');
        }

        return sb.toString();
    }

    public static void upload() {
        if (_headerInfoInterface != null) {
            Cocos2dxLogUtil._tempList = new Vector<String>();

            // Requires setContext to have been called; the same path is later handed to the
            // uploader.
            final String filepath = mContext.getFilesDir().getPath() + "/logs.txt";

            AsyncTask task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    File pFile = new File(filepath);
                    if (pFile.exists()) {
                        pFile.delete();
                    }

                    // text appends a newline after each entry, header included.
                    String str = text();
                    saveDataToFile(mContext, str, "logs.txt");

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Runs on the main thread after the file has been written.
                    _headerInfoInterface.uploadLogFile(filepath, new uploadLogCallBack() {
                        @Override
                        public void onSuccess() {
                            // On success the list is rebuilt with the header first, then the
                            // entries buffered during the upload, and buffering ends.
                            Cocos2dxLogUtil._logList.clear();
                            Cocos2dxLogUtil.addHederInfo();

                            if(Cocos2dxLogUtil._tempList != null){
                                Cocos2dxLogUtil._logList.addAll(_tempList);

                                Cocos2dxLogUtil._tempList.clear();
                                Cocos2dxLogUtil._tempList = null;
                            }
                        }

                        @Override
                        public void onFilure() {
                            // On failure buffering stops but _logList is kept and the buffered
                            // entries are discarded, so the list stays at LOG_SIZE or more and the
                            // next add starts another upload.
                            Cocos2dxLogUtil._tempList = null;
                        }
                    });
                }
            };

            task.execute();
        }
    }

    public static  boolean  isDebug(){
        try {
            if (mContext == null) return false;
            // Any exception yields false, so logcat output is simply suppressed.
            return (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return  false;
        }
    }

    public interface uploadLogCallBack {
        void onSuccess();
        void onFilure();
    }

   private static String date(){
       SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
       String date = df.format(new Date());
       return date;
    }

    private static void saveDataToFile(Context context, String data, String filename) {

        BufferedWriter writer = null;
        try {
            // MODE_PRIVATE replaces any existing file, and openFileOutput writes under
            // getFilesDir, the same location as filepath.
            FileOutputStream out = context.openFileOutput(filename , Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(out));
            writer.write(data);
        } catch (IOException e) {
            // Write errors are only printed, and the uploader still receives the path.
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}

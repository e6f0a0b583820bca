/*
 * Fetches the resource descriptors for a resource type from a web service. For each one it either
 * reuses local files whose logged md5 still matches, or downloads the zip, unpacks it under the
 * caller's path and posts a download log back. Two static maps carry per-resource state and
 * callbacks across the HTTP callback, the worker threads and the main-thread handler: one keyed by
 * resource id, one by resource type id. Control runs from getResource to a ResourceData lookup or
 * a download, then to handler messages, the unzip thread and finally the caller's callback.
 */
package com.zenririo.tinmanserver.resourceService;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenririo.common.ZenriRio;
import com.zenririo.http.TinHttpClient;
import com.zenririo.http.TinHttpClientInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TinResourceService {

    /**
     * Resource id string (for example "42") to its model, filled in getResource and read later by
     * the handler and the unzip thread; fetching the same id again replaces the entry.
     */
    private static HashMap<String, ResourceModel> zipModelMap = new HashMap<String, ResourceModel>();
    /**
     * Resource type id to callback; a second getResource for the same type replaces the first, so
     * all pending work for that type reports to the newest callback.
     */
    private static HashMap<String, TinResourceImpl> implMap = new HashMap<String, TinResourceImpl>();

    /**
     * The default callback passes the whole server response text here, not a resource id.
     */
    public static native void nativeOnGetResourceSuccess(final String resourceId);
    public static native void nativeOnGetResourceFail(final String resourceId);

    /**
     * Message codes for the handler; the two public ones are handled in its READ_RESOURCE_LOG and
     * RESOURCE_LOG_NOT_FOUND cases.
     */
    private static final int RESOURCE_DOWN_SUCCESS = 100;
    public static final int READ_RESOURCE_LOG = 101;
    public static final int RESOURCE_LOG_NOT_FOUND = 102;
    /**
     * Snapshot of one descriptor from the "data" array, plus the full response it came from and
     * the directory to unpack into.
     */
    private static class ResourceModel {
        private String _resourceTypeId = "";
        private String _resourceId = "";
        private String _downloadUrl = "";
        private String _md5 = "";
        private JSONObject _detailJsonObject = null;
        private String _downloadResponse = "";
        private String _resourceAbsolutePath = "";  //文件的下载路径
        private String _zipFileName = "";
        private String _downloadPath = "";
        public ResourceModel(String downloadResponse, String resourceTypeId, String path, JSONObject detailJsonObject) {

            _downloadResponse = downloadResponse;
            _resourceTypeId = resourceTypeId;
            _detailJsonObject = detailJsonObject;
            try {
                _resourceId = "" + detailJsonObject.getInt("id");
                _md5 = detailJsonObject.getString("md5");
                _downloadUrl = detailJsonObject.getString("fileUrl");
                _zipFileName = _downloadUrl.substring(_downloadUrl.lastIndexOf("/") + 1);
                String tempPath = path.substring(path.lastIndexOf("/") + 1);
                String temp = _downloadUrl.substring(0, (_downloadUrl.lastIndexOf("/") + 1));
                if (tempPath.isEmpty() || tempPath == "") {
                    _downloadPath = path;
                } else {
                    _downloadPath = path + "/";
                }
                // Rebuilds the full file URL from its directory part and the file name.
                _resourceAbsolutePath = temp + _zipFileName;
            } catch (JSONException e) {
                e.fillInStackTrace();
            }
        }

        public String getResourceTypeId() {
            return _resourceTypeId;
        }
        public String getResourceId() {
            return _resourceId;
        }
        public String getDownloadUrl() {
            return _downloadUrl;
        }
        public String getMD5() {
            return _md5;
        }
        public JSONObject getDetailJsonObject() {
            return _detailJsonObject;
        }
        public String getDownloadResponse(){
            return _downloadResponse;
        }
        public String getAbsolutePath(){
            return _resourceAbsolutePath;
        }
        public String getZipFileName(){
            return  _zipFileName;
        }
        public String getDownloadPath() { return _downloadPath; }
    }
    /**
     * Convenience form whose callback forwards both outcomes to the native methods.
     */
    public static void getResource(final String resourceTypeId, final String path) {
        getResource(resourceTypeId, path, new TinResourceImpl() {
            @Override
            public void onGetResourceSuccess(String serverResponse) {
                TinResourceService.nativeOnGetResourceSuccess(serverResponse);
            }

            @Override
            public void onGetResourceFail(String resourceId)  {
                TinResourceService.nativeOnGetResourceFail(resourceId);
            }
        });

    }

    /**
     * The callback is stored before the request because every later step, including ones on other
     * threads, finds it by resourceTypeId.
     */
    public static void getResource(final String resourceTypeId, final  String path, final TinResourceImpl impl){
        Log.i("devuser", "param path=" + path);
        implMap.put(resourceTypeId, impl);
        String getResourceUrl = "https://api.vendor.example/CommonServices/V1/getResource?resourceTypeId=" + resourceTypeId;
        TinHttpClient.getInstance().get(getResourceUrl, new TinHttpClientInterface() {
            @Override
            public void onSuccess(final String serverResponse) {
                Log.i("devuser", "getResource=" + serverResponse);
                try {
                    JSONObject jsonObject = new JSONObject(serverResponse);
                    // Any status other than 200 fails the whole type; the failure callback gets
                    // the type id, not a resource id.
                    if (jsonObject.getInt("status") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Log.i("devuser", "analysis correctly...");
                            JSONObject temp = jsonArray.getJSONObject(i);
                            String resourceId = "" + temp.getInt("id");

                            ResourceModel model = new ResourceModel(serverResponse, resourceTypeId, path, temp);

                            zipModelMap.put(resourceId, model);

                            // Existence of the target path decides the branch for every item in
                            // the array, not per resource.
                            File file = new File(path);

                            Log.i("devuser", "file.exists()=" + file.exists());
                            if (file.exists()) {
                                Log.i("devuser", "文件存在，从本地取下载log信息");
                                // No callback fires here; the handler's READ_RESOURCE_LOG and
                                // RESOURCE_LOG_NOT_FOUND cases find the model stored above under
                                // this same id.
                                ResourceData.getResourceData(Integer.parseInt(resourceId));
                            }  else {
                                Log.i("devuser", "文件不存在下载文件");
                                // The download runs on its own thread, so the log below is saved
                                // before the file arrives; the log file is named "TinGameResource"
                                // plus the id.
                                downloadResourceFile(temp);
                                ResourceData.savaResourceLog(serverResponse, path, "TinGameResource" + resourceId);
                            }
                        }
                    } else {
                        implMap.get(resourceTypeId).onGetResourceFail(resourceTypeId);
                    }
                } catch (JSONException e) {
                    implMap.get(resourceTypeId).onGetResourceFail(resourceTypeId);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String serverResponse) {
                // Transport failures also report the type id.
                implMap.get(resourceTypeId).onGetResourceFail(resourceTypeId);
            }
        });
    }

    /**
     * Reports a finished download with its id and md5; the reply is only logged and never reaches
     * the caller's callback.
     */
    private static void uploadLog(int id, String md5) {
        Log.i("devuser", "uploadLog");
        final String url = "https://api.vendor.example/CommonServices/V1/setResourceDownloadLog";

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(id));
        map.put("md5", md5);

        TinHttpClient.getInstance().post(url, map, new TinHttpClientInterface() {
            @Override
            public void onSuccess(String serverResponse) {
                Log.i("devuser", "uploadLogResponse=" + serverResponse);
                try {
                    JSONObject jsonObject = new JSONObject(serverResponse);
                    if(jsonObject.getInt("status") == 200){
                        Log.i("devuser", "uploadLog onSuccess");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String serverResponse) {
                Log.i("devuser","onFailUploadLogResponse=" + serverResponse);
            }
        });
    }

    //下载资源文件
    private static void downloadResourceFile(final JSONObject jsonObject) {
        // Starts a background thread that streams the file into app-private storage, then hands
        // the descriptor to the handler so unzipping continues from there.
        try {
            final String downUrl = jsonObject.getString("fileUrl").replace("http://","https://");
            Log.i("TinResourceService", "downloadResourceFile: " + downUrl);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 下载文件
                        URL mUrl = new URL(downUrl);
                        HttpURLConnection connection = (HttpURLConnection) mUrl.openConnection();
                        // Both this and _zipFileName take the text after the last "/", so
                        // upZipResource opens the same file name.
                        String name = downUrl.substring(downUrl.lastIndexOf("/") + 1);
                        // MODE_PRIVATE replaces any earlier file with this name.
                        FileOutputStream out = ZenriRio.mContext.openFileOutput(name, Context.MODE_PRIVATE);
                        // 得到网络资源的字节数组,并写入文件
                        InputStream is = connection.getInputStream();
                        byte[] b = new byte[4096];
                        int len;
                        while ((len = is.read(b)) != -1) {
                            out.write(b, 0, len);
                        }
                        out.flush();
                        Log.i("devuser", "downResourceSuccess!" + downUrl);
                        // The original descriptor travels as msg.obj so the handler can read its
                        // id and md5.
                        Message msg = handler.obtainMessage(RESOURCE_DOWN_SUCCESS, jsonObject);
                        handler.sendMessage(msg);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        Log.i("devuser", "service IOException=" + e);
                        e.printStackTrace();
                        // On read or write failure the saved log "TinGameResource<id>" is removed,
                        // so the next run finds no log; optInt yields 0 if "id" is absent.
                        String failedId = "" + jsonObject.optInt("id");
                        ZenriRio.mContext.deleteFile("TinGameResource" + failedId);
                        ResourceModel failedModel = zipModelMap.get(failedId);
                        implMap.get(failedModel.getResourceTypeId()).onGetResourceFail(failedModel.getResourceTypeId());
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, and
     * every case below runs on that thread.
     */
    public static Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg){
            switch (msg.what){
                case RESOURCE_DOWN_SUCCESS:
                    JSONObject jsonObject = (JSONObject)msg.obj;
                    try {
                        Log.i("devuser", "enter handler");
                        int id = jsonObject.getInt("id");
                        String md5 = jsonObject.getString("md5");
                        Log.i("devuser","解压zip文件:" + id);
                        // Unzip runs on its own thread, so the upload log is sent without waiting
                        // for extraction to finish.
                        upZipResource("" + id);
                        uploadLog(id, md5);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // msg.obj holds the saved ResourceData or null, and msg.arg1 the resource id.
                case READ_RESOURCE_LOG:

                    Log.i("devuser","在data/data中读取资源log信息，handler接受");
                    ResourceData oldResourceData = (ResourceData) msg.obj;
                    int ID = msg.arg1;
                    String resourceId = "" + ID;

                    ResourceModel oldResourceModel = zipModelMap.get(resourceId);

                    // With no saved log the resource is fetched again and its log rewritten;
                    // return ends handleMessage just as break would.
                    if(oldResourceData == null){
                        Log.i("devuser", "用户已删除Log信息");
                        downloadResourceFile(oldResourceModel.getDetailJsonObject());
                        ResourceData.savaResourceLog(oldResourceModel.getDownloadResponse(), oldResourceModel.getDownloadPath(), "TinGameResource" + oldResourceModel.getResourceId());
                        return;
                    }

                    Log.i("devuser", "取出下载log信息oldResourceData=" + oldResourceData.toString());
                    String oldMD5 = oldResourceData.getMd5();

                    // If the md5s differ, the old log is deleted and the file downloaded again. If
                    // they match, success is reported at once with the stored server response and
                    // nothing is downloaded.
                    if(!oldResourceModel.getMD5().equals(oldMD5)){    //比较服务器返回的资源MD5与本地Log信息中的MD5是否一致
                        boolean result = ZenriRio.mContext.deleteFile("TinGameResource" + resourceId);
                        Log.i("devuser", "delete log: TinGameResource" + resourceId + "----" + result);

                        Log.i("devuser","md5不相同,下载资源");
                        downloadResourceFile(oldResourceModel.getDetailJsonObject());
                        ResourceData.savaResourceLog(oldResourceModel.getDownloadResponse(), oldResourceModel.getDownloadPath(), "TinGameResource" + resourceId);
                    } else {
                        Log.i("devuser","和本地资源的md5码相同");
                        implMap.get(oldResourceModel.getResourceTypeId()).onGetResourceSuccess(oldResourceModel.getDownloadResponse());
                    }
                    break;
                case RESOURCE_LOG_NOT_FOUND:

                    // Here msg.obj carries the resource id, whose model must already be in
                    // zipModelMap.
                    String resourceId3 = msg.obj.toString();
                    ResourceModel oldResourceModel3 = zipModelMap.get(resourceId3);
                    ZenriRio.mContext.deleteFile("TinGameResource" + oldResourceModel3.getResourceId());
                    Log.i("devuser", "下载资源的log找不到," + "删除log文件:TinGameResource"+oldResourceModel3.getResourceId());

                    Log.i("devuser","downloadResourceFile:" + oldResourceModel3.getDownloadUrl());
                    // Same recovery as a missing log: drop the stale log, download again and
                    // record a new log.
                    downloadResourceFile(oldResourceModel3.getDetailJsonObject());
                    ResourceData.savaResourceLog(oldResourceModel3.getDownloadResponse(), oldResourceModel3.getDownloadPath(), "TinGameResource" + oldResourceModel3.getResourceId());
                    break;
            }
        }
    };
    /**
     * Unpacks the downloaded zip for the given resource id into the model's download path, then
     * deletes the zip and reports success.
     */
    private static void upZipResource(final String id){
        Log.i("devuser", "zipFile=" + zipModelMap.get(id).getZipFileName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("devuser", "new Thread....upZipResource");
                    ResourceModel resourceModel = zipModelMap.get(id);
                    FileInputStream fInput  = ZenriRio.mContext.openFileInput(resourceModel.getZipFileName());
                    ZipInputStream inZip = new ZipInputStream(fInput);//输入源zip路径
                    ZipEntry zipEntry;
                    String szName = "";
                    boolean deleteDirectoryFinished = false;
                    while ((zipEntry = inZip.getNextEntry()) != null) {
                        // Entry names are joined straight onto the download path, so that path's
                        // trailing "/" from the model constructor is what separates the two.
                        szName = zipEntry.getName();
                        // 跳过解压目标目录之外的条目
                        if (!new File(resourceModel.getDownloadPath() + szName).getCanonicalPath()
                                .startsWith(new File(resourceModel.getDownloadPath()).getCanonicalPath() + File.separator)) {
                            // An entry is skipped when its canonical path does not lie strictly
                            // inside the download directory. For example "../x" resolves outside
                            // it. Requiring the separator after the prefix also rejects a sibling
                            // such as "/d/res2/a" for the directory "/d/res".
                            continue;
                        }
                        if (zipEntry.isDirectory()) {
                            // Only the first directory entry is wiped before extraction. For
                            // example, if "pack/" comes first, the whole existing "pack" tree is
                            // deleted recursively once, and later directory entries are just
                            // created.
                            if (!deleteDirectoryFinished) {
                                //覆盖安装时,删除文件夹
                                deleteFile(new File(resourceModel.getDownloadPath() + szName));
                                Log.i("devuser", "===deleteDirectory====" + resourceModel.getDownloadPath() + szName);
                                deleteDirectoryFinished = true;
                            }
                            //在下载目录下创建文件夹
                            szName = szName.substring(0, szName.length() - 1);
                            Log.i("devuser", "===mkdir==" + resourceModel.getDownloadPath() + szName);
                            // The trailing "/" of a directory entry name is dropped before
                            // creating it.
                            File folder = new File(resourceModel.getDownloadPath() + szName);
                            folder.mkdirs();
                        } else {
                            //在下载目录下创建文件
                            File file = new File(resourceModel.getDownloadPath() + szName);
                            // Parent directories are created here too, since a file entry can come
                            // before the entry for its directory.
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                            FileOutputStream out = new FileOutputStream(file);
                            int len;
                            byte[] buffer = new byte[1024];
                            // ZipInputStream.read returns -1 at the end of the current entry, so
                            // each file receives only its own bytes.
                            while ((len = inZip.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                                out.flush();
                            }
                            out.close();
                        }
                    }
                    inZip.close();
                    //删除zip文件
                    boolean result = ZenriRio.mContext.deleteFile(resourceModel.getZipFileName());
                    Log.i("devuser", "删除zip文件:" + resourceModel.getZipFileName() + "==result==" + result);
                    implMap.get(resourceModel.getResourceTypeId()).onGetResourceSuccess(resourceModel.getDownloadResponse());
                } catch (ZipException e) {
                    Log.e("devuser", "ZipException=" + e);
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.e("devuser", "error" + e);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Deletes children first because File.delete fails on a non-empty directory; returns false for
     * a missing file, otherwise the result of deleting the top-level file.
     */
    static boolean deleteFile(File file) {
        if (!file.exists())
            return false;
        if (file.isDirectory()) {
            for (File f : file.listFiles())
                deleteFile(f);
        }
        return file.delete();
    }
}

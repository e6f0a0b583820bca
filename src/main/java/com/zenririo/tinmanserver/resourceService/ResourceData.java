/*
 * Holds one resource entry and moves resource lists between a JSON response and app-private files,
 * each on a new thread. savaResourceLog writes a response to a named private file. getResourceData
 * reads the file named TinGameResource plus the resource id, builds a ResourceData for each
 * element of its data array and sends each one to TinResourceService.handler as message 101. When
 * that file does not exist it sends message 102 instead, so a save meant for getResourceData must
 * use that file name.
 */
package com.zenririo.tinmanserver.resourceService;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.zenririo.common.ZenriRio;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceData {
	private int id;
	private String title;
	private String customId;
	private String md5;
	private String introduce;
	private String fileUrl;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCustomId() {
		return customId;
	}
	public void setCustomId(String customId) {
		this.customId = customId;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getFileUrl() {
		return fileUrl;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	@Override
	public String toString() {
		return "ResourceData [id=" + id + ", title=" + title + ", customId="
				+ customId + ", md5=" + md5 + ", introduce=" + introduce
				+ ", fileUrl=" + fileUrl + "]";
	}
	

	/**
	 * openFileOutput in MODE_PRIVATE creates or truncates the file before the response is parsed,
	 * so a JSONException leaves it empty; otherwise the re-serialized JSON is written.
	 */
	public static void savaResourceLog(final String response, final String data, final String fileName) {
		Log.i("dev_log", "saveLog" + fileName);
		new Thread(new Runnable() {
			@Override
			public void run() {
				FileOutputStream out = null;
				try {
					out = ZenriRio.mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
					JSONObject logObject = new JSONObject(response);
					out.write(logObject.toString().getBytes());
					Log.i("dev_log", "saveLogSuccess");
				} catch (IOException e1) {
					Log.i("dev_log", "IOException" + e1);
					e1.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// out stays null when openFileOutput itself failed, so only a stream that was
					// opened gets flushed and closed.
					if (out != null) {
						try {
							out.flush();
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	/**
	 * 读取data目录下的log文件，实例化ResourceData对象并发送给TinResourceService.handler
	 */
	public static void getResourceData(final int resourceId) {
		// The read runs on its own thread so the caller never waits on file IO; results arrive
		// only through the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String getLog = "TinGameResource" + resourceId;
				Log.i("dev_log", "getLog=" + getLog);
				BufferedReader reader = null;
				try {
					FileInputStream in = ZenriRio.mContext.openFileInput(getLog);
					reader = new BufferedReader(new InputStreamReader(in));
					StringBuilder content = new StringBuilder();
					String line;
					// readLine drops line breaks, which parsing tolerates because the saved file
					// holds one serialized JSON object.
					while ((line = reader.readLine()) != null) {
						content.append(line);
					}
					Log.i("dev_log", "存入data/data的log信息=" + content.toString());
					JSONObject logObject = new JSONObject(content.toString());
					JSONArray dataJsonArray = logObject.getJSONArray("data");
					for (int i = 0; i < dataJsonArray.length(); i++) {
						 JSONObject jsonObject = dataJsonArray.getJSONObject(i);
						 ResourceData resourceData = new ResourceData();
						 resourceData.setId(jsonObject.getInt("id"));
						 resourceData.setTitle(jsonObject.getString("title"));
						 resourceData.setCustomId(jsonObject.getString("customId"));
						 resourceData.setMd5(jsonObject.getString("md5"));
						 resourceData.setIntroduce(jsonObject.getString("introduce"));
						 resourceData.setFileUrl(jsonObject.getString("fileUrl"));
						 // Sends message 101 with arg1 = resourceId, arg2 = 0 and the entry as
						 // obj, one message per array element; an empty data array sends none.
						 Message msg = TinResourceService.handler.obtainMessage(101, resourceId, 0, resourceData);
						 TinResourceService.handler.sendMessage(msg);
					}
				} catch (FileNotFoundException e) {
					Log.i("dev_log", "FileNotFoundException=" + e);
					// Here the id travels as an Integer in obj, not as arg1 as in the 101
					// messages.
					Message msg = TinResourceService.handler.obtainMessage(102, Integer.valueOf(resourceId));
					TinResourceService.handler.sendMessage(msg);
				} catch (JSONException e) {
					// Malformed JSON or a missing field ends the loop without a message, but
					// messages already sent for earlier elements still stand.
					e.printStackTrace();
				} catch (IOException e) {
					Log.i("dev_log", "IOException=" + e);
					e.printStackTrace();
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}
}

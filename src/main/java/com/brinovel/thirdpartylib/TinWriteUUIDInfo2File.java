/*
 * Keeps a small key-value text file on external storage, with one key and value per line separated
 * by a single space. write2file merges a map into the file: it updates the values of existing
 * keys, keeps other lines, appends new pairs, then overwrites the whole file. readFromFile parses
 * the same format back into a map. Both build the path from the static dstPath and uuidInfoFile,
 * so changing either moves the file for reader and writer alike.
 */
package com.brinovel.thirdpartylib;

import android.os.Environment;
import android.util.Log;

import com.zenririo.common.SDCardManger;
import com.zenririo.common.TinInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TinWriteUUIDInfo2File {
    private static String TAG = "TinWriteUUIDInfo2File";
    /**
     * Computed once when the class loads, from the external storage root and the bundle id; it
     * ends in a slash so the file name can be appended directly.
     */
    public static String dstPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + TinInfo.bundleID() + "/";
    public static String uuidInfoFile = "uuidInfo.txt";

    /**
     * Returns without writing when no SD card is reported. Exceptions from creating the file or
     * closing the writers propagate to the caller.
     */
    public static void write2file(HashMap<String, String> map) throws Exception {
        if (!SDCardManger.CheckHasSDCard()) {
            Log.e(TAG, "SDCard has not find!!");
            return;
        }
        // Holds the complete new file content in order; the file is rewritten from this list
        // alone.
        ArrayList<String> fullList = new ArrayList<String>();
        File oldFolder = new File(dstPath);
        if (!oldFolder.exists()) {
            oldFolder.mkdirs();
        }

        File file = new File(dstPath + uuidInfoFile);

        if (!file.exists()) {
            file.createNewFile();
        }

        if (file.isDirectory()) {
            Log.d(TAG, "writeFile== isDirectory.");
        } else {
            try {
                InputStream instream = new FileInputStream(file);

                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = null;
                while ((line = buffreader.readLine()) != null) {
                    // Empty lines are kept as they are, and lines of only whitespace are dropped.
                    // Only lines that split into exactly two items on a single space can have
                    // their value replaced.
                    if (!line.isEmpty()) {
                        if (line.trim().length() > 0) {
                            String[] items = line.split(" ");
                            if (items.length == 2) {
                                // With file lines a 1 and b 2 and map {a=3, c=4}, this loop yields
                                // a 3 and b 2. The loop further down then finds a 3 already
                                // present and appends only c 4.
                                for (Map.Entry<String, String> entry : map.entrySet()) {
                                    if (items[0].equals(entry.getKey())) {
                                        items[1] = entry.getValue();
                                        line = items[0] + " " + items[1];
                                    }
                                }
                            }
                        } else {
                            continue;
                        }
                    }
                    fullList.add(line);
                }
                instream.close();

                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String wrLine = entry.getKey() + " " + entry.getValue();

                    // Updated lines read back exactly as key, space, value, so this exact-line
                    // check stops updated keys from being added twice. Appended lines follow the
                    // HashMap's iteration order.
                    if (!fullList.contains(wrLine)) {
                        fullList.add(wrLine);
                    }
                }

            } catch (FileNotFoundException e) {
                Log.d(TAG, "FileNotFoundException write The File doesn't not exist.");
            } catch (IOException e) {
                Log.d(TAG, e.getMessage() + "!!!!!");
            }

            FileWriter fw = null;
            BufferedWriter bw = null;

            try {
                // FileWriter without the append flag truncates the file, so the old content
                // survives only through fullList.
                fw = new FileWriter(dstPath + uuidInfoFile);
                bw = new BufferedWriter(fw);
                Iterator<String> lines = fullList.iterator();

                while (lines.hasNext()) {
                    bw.write(lines.next() + "\n");
                }
            } catch (Exception e) {
                Log.d(TAG, e.getMessage() + "!!!!!");
            } finally {
                if (bw != null) {
                    bw.flush();
                    bw.close();
                }

                if (fw != null) {
                    fw.close();
                }
            }
        }
    }

    /**
     * Returns null when the file does not exist, and an empty map when the path is a directory or
     * no line parses. On a read error it returns the pairs read before the error. A repeated key
     * keeps the value from its last line.
     */
    public static HashMap<String, String> readFromFile() {
        HashMap<String, String> map = new HashMap<String, String>();
        File file = new File(dstPath + uuidInfoFile);
        if (!file.exists()) {
            Log.i(TAG, "readFromFile The File is not exists.");
            return null;
        }

        if (file.isDirectory()) {
            Log.i(TAG, "The File isDirectory.");
        } else {
            try {
                InputStream instream = new FileInputStream(file);

                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = null;
                while ((line = buffreader.readLine()) != null) {
                    if (!line.isEmpty()) {
                        if (line.trim().length() > 0) {
                            String[] items = line.split(" ");
                            // Lines with more or fewer than two space-separated items, such as a
                            // value that contains a space, are skipped.
                            if (items.length == 2) {
                                map.put(items[0], items[1]);
                            }
                        }
                    }
                }
                instream.close();
            } catch (FileNotFoundException e) {
                Log.e(TAG, "The read File doesn't not exist.");
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }

        return map;
    }
}
